/*
 * Converts between Gson JSON and EmersonBuilding objects. Reading takes an object's id, name,
 * readable delivery time and delivery timestamp, and the array form reuses the single-object
 * reader for each element. Writing emits only the building id, under the key "buildingId", so a
 * written object cannot be read back into a full building.
 */
package money.app.fastorder.data.converters.flavourSpecific;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;

public class EmersonBuildingConverter {

    public static EmersonBuilding fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // A key that is absent gives null for the three strings and 0L for the timestamp, so a
        // partial object still builds.
        return new EmersonBuilding(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("name") ? jsonObject.get("name").getAsString() : null,
                jsonObject.has("deliveryTimeReadable") ? jsonObject.get("deliveryTimeReadable").getAsString() : null,
                jsonObject.has("deliveryTimestamp") ? jsonObject.get("deliveryTimestamp").getAsLong() : 0L
        );
    }

    public static ArrayList<EmersonBuilding> fromJson(JsonArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<EmersonBuilding> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each element must be a JSON object, because Gson's getAsJsonObject throws
            // IllegalStateException otherwise. List order follows the array, and an empty array
            // gives an empty list.
            list.add(fromJson(jsonArray.get(i).getAsJsonObject()));
        }

        return list;
    }

    public static JsonObject toJsonObject(EmersonBuilding emersonBuilding) {
        if (emersonBuilding == null) {
            return null;
        }

        JsonObject jsonObject = new JsonObject();
        // The id goes out under "buildingId", while fromJson reads it from "objectId".
        jsonObject.addProperty("buildingId", emersonBuilding.getId());
        return jsonObject;
    }

}
