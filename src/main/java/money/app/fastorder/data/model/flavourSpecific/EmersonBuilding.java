/*
 * Serializable value holding a building id, name, delivery time as text and a delivery timestamp;
 * the constructor sets all four once, and only getters follow.
 */
package money.app.fastorder.data.model.flavourSpecific;

import java.io.Serializable;

public class EmersonBuilding implements Serializable {

    private String mId;

    private String mBuildingName;

    private String mBuildingDeliveryTime;

    /**
     * Set independently of mBuildingDeliveryTime; nothing here derives one from the other.
     */
    private long mBuildingDeliveryTimestamp;

    public EmersonBuilding(String id, String buildingName, String buildingDeliveryTime, long buildingDeliveryTimestamp) {
        mId = id;
        mBuildingName = buildingName;
        mBuildingDeliveryTime = buildingDeliveryTime;
        mBuildingDeliveryTimestamp = buildingDeliveryTimestamp;
    }

    public String getId() {
        return mId;
    }

    public String getBuildingName() {
        return mBuildingName;
    }

    public String getBuildingDeliveryTime() {
        return mBuildingDeliveryTime;
    }

    public long getBuildingDeliveryTimestamp() {
        return mBuildingDeliveryTimestamp;
    }
}
