/*
 * Converts Gson JSON into ConfigStepOption values, one object at a time or a whole array in
 * element order, with null for a null input.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStepOption;

public class ConfigOptionConverter {
    public static ConfigStepOption fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }

        // The price is read as a float and defaults to 0, the index defaults to 0, and the final
        // constructor argument is always passed as null here.
        return new ConfigStepOption(
                object.has("objectId") ? object.get("objectId").getAsString() : null,
                object.has("name") ? object.get("name").getAsString() : null,
                object.has("description") ? object.get("description").getAsString() : null,
                object.has("price") ? object.get("price").getAsFloat() : 0,
                object.has("index") ? object.get("index").getAsInt() : 0,
                object.has("photoURL") ? object.get("photoURL").getAsString() : null,
                null
        );

    }

    /**
     * Each array element must be a JSON object; the list keeps array order.
     */
    public static List<ConfigStepOption> fromJson(JsonArray array) {
        if (array == null) {
            return null;
        }

        List<ConfigStepOption> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(ConfigOptionConverter.fromJson(array.get(i).getAsJsonObject()));
        }

        return list;
    }
}
