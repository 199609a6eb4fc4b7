/*
 * Builds an Address from a Gson JSON object by reading each known key and using a default when the
 * key is absent, and turns a JSON array into a list by applying that conversion to each element in
 * order. Missing strings become null, missing flags false and missing numbers 0.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Address;

public class AddressConverter {
    public static Address fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }

        // Latitude and longitude both come from the nested coordinates object; when it is present
        // it must carry both keys, since get returns null for a missing key and getAsDouble would
        // then fail. Without coordinates the address sits at 0, 0.
        return new Address (
                // Id
                object.has("objectId") ? object.get("objectId").getAsString() : null,
                // Latitude
                object.has("coordinates") ? object.get("coordinates").getAsJsonObject().get("latitude").getAsDouble() : 0,
                // Longitude
                object.has("coordinates") ? object.get("coordinates").getAsJsonObject().get("longitude").getAsDouble() : 0,
                // City
                object.has("city") ? object.get("city").getAsString() : null,
                // Street
                object.has("street") ? object.get("street").getAsString() : null,
                // Street Number
                object.has("streetNumber") ? object.get("streetNumber").getAsString() : null,
                // Apartment
                object.has("apartment") ? object.get("apartment").getAsString() : null,
                // Floor
                object.has("floor") ? object.get("floor").getAsString() : null,
                // Notes
                object.has("notes") ? object.get("notes").getAsString() : null,
                // Is Saved
                object.has("isSaved") ? object.get("isSaved").getAsBoolean() : false,
                // Label
                object.has("label") ? object.get("label").getAsString() : null,
                // Is In Delivery Area
                object.has("isInDeliveryArea") ? object.get("isInDeliveryArea").getAsBoolean() : false,
                // Created At
                object.has("createdAt") ? object.get("createdAt").getAsLong() : 0,
                // Updated At
                object.has("updatedAt")? object.get("updatedAt").getAsLong() : 0
                );

    }

    /**
     * Returns null, not an empty list, for a null array; every element must be a JSON object, and
     * list order follows array order.
     */
    public static List<Address> fromJson(JsonArray array) {
        if (array == null) {
            return null;
        }

        List<Address> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(AddressConverter.fromJson(array.get(i).getAsJsonObject()));
        }

        return list;
    }
}
