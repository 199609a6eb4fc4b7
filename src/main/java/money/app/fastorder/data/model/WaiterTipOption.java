/*
 * Wraps a tip percentage and turns it into a JSON object whose waiterTips property holds the
 * percentage as a string.
 */
package money.app.fastorder.data.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class WaiterTipOption implements Serializable {
    private float mPercentage;

    public WaiterTipOption(float percentage) {
        mPercentage = percentage;
    }

    public float getPercentage() {
        return mPercentage;
    }

    /**
     * Returns null for a null option. Otherwise String.valueOf formats the float, so 10f becomes
     * {"waiterTips": "10.0"}.
     */
    public static JsonObject toJson(WaiterTipOption option) {
        if (option == null)
            return null;

        JsonObject result = new JsonObject();
        result.addProperty("waiterTips", String.valueOf(option.getPercentage()));
        return result;
    }
}
