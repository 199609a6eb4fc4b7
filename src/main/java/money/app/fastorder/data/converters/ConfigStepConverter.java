/*
 * Turns Gson JSON into ConfigStep values, handing each step's options array to
 * ConfigOptionConverter and its constraints object to ConfigConstraintsConverter. The array form
 * converts every element and then sorts the result by step index, so callers get steps in
 * ascending index order rather than array order.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;

public class ConfigStepConverter {

    public static ConfigStep fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }
        // Options are read from the options key; a missing index falls back to 0, which places
        // such a step among the first after sorting.
        return new ConfigStep(
                // Id
                object.has("objectId") ? object.get("objectId").getAsString() : null,
                // Title
                object.has("title") ? object.get("title").getAsString() : null,
                // Description
                object.has("description") ? object.get("description").getAsString() : null,
                // Index
                object.has("index") ? object.get("index").getAsInt() : 0,
                // Options
                object.has("options") ? ConfigOptionConverter.fromJson(object.get("options").getAsJsonArray()) : null,
                // Constraints
                object.has("constraints") ? ConfigConstraintsConverter.fromJson(object.get("constraints").getAsJsonObject()) : null
                );
    }

    public static List<ConfigStep> fromJson(JsonArray array) {
        if (array == null) {
            return null;
        }

        List <ConfigStep> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(ConfigStepConverter.fromJson(array.get(i).getAsJsonObject()));
        }

        // Ascending by index; Collections.sort is stable, so steps sharing an index keep their
        // array order. For indexes 2, 0, 1 the list becomes 0, 1, 2.
        Collections.sort(list,new Comparator<ConfigStep>() {
            @Override
            public int compare(ConfigStep o1, ConfigStep o2) {
                if (o1.getIndex() > o2.getIndex()) {
                    return 1;
                } else if (o1.getIndex() < o2.getIndex()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        return list;
    }
}
