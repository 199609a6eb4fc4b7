/*
 * Turns a Gson JsonObject into a Subscription, handing the nested venue to VenueConverter and the
 * participants array to AccountConverter. Absent keys fall back to null for text and objects and
 * to 0 for numbers.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Subscription;

public class SubscriptionConverter {

    public static Subscription fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Starts as an empty list, so a subscription without a participants key gets an empty list
        // rather than null.
        ArrayList<Account> participants = new ArrayList<>();
        if (jsonObject.has("participants"))
            participants = AccountConverter.fromJson(jsonObject.getAsJsonArray("participants"));

        // Arguments follow the Subscription constructor's order, so any reorder here must match
        // it. Latitude and longitude both default to 0.0 when missing.
        return new Subscription(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("venue") ? VenueConverter.fromJson(jsonObject.get("venue").getAsJsonObject()) : null,
                jsonObject.has("orderType") ? jsonObject.get("orderType").getAsInt() : 0,
                jsonObject.has("latitude") ? jsonObject.get("latitude").getAsDouble() : 0.,
                jsonObject.has("longitude") ? jsonObject.get("longitude").getAsDouble() : 0.,
                jsonObject.has("tableNumber") ? jsonObject.get("tableNumber").getAsString() : null,
                participants,
                jsonObject.has("createdAt") ? jsonObject.get("createdAt").getAsLong() : 0,
                jsonObject.has("updatedAt") ? jsonObject.get("updatedAt").getAsLong() : 0
        );
    }
}
