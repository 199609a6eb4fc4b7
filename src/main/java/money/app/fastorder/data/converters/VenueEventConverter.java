/*
 * Converts a venue event JSON object, or an array of them, into VenueEvent objects. Text fields
 * default to null and the date to 0L when their keys are missing; a null object gives null.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.VenueEvent;

public class VenueEventConverter {

    public static VenueEvent fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // photoUrl and eventUrl are read here as flat strings, unlike the nested photo object in
        // the promo notification converter.
        return new VenueEvent(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("name") ? jsonObject.get("name").getAsString() : null,
                jsonObject.has("description") ? jsonObject.get("description").getAsString() : null,
                jsonObject.has("photoUrl") ? jsonObject.get("photoUrl").getAsString() : null,
                jsonObject.has("eventUrl") ? jsonObject.get("eventUrl").getAsString() : null,
                jsonObject.has("date") ? jsonObject.get("date").getAsLong() : 0L
        );
    }

    /**
     * Maps each element through the object form, keeping order. A null array gives null and an
     * empty one an empty list.
     */
    public static List<VenueEvent> fromJson(JsonArray jsonArray) {
        if (jsonArray == null)
            return null;

        List<VenueEvent> venueEvents = new ArrayList<>();
        for (int index = 0; index < jsonArray.size(); index++)
            venueEvents.add(fromJson(jsonArray.get(index).getAsJsonObject()));
        return venueEvents;
    }
}
