/*
 * Maps a venue JSON object, or an array of them, into Venue objects. The object form reads flat
 * string, coordinate, fee and timestamp fields with null or 0 defaults. It hands the nested
 * schedule to VenueScheduleConverter and the payment option list to deserializePaymentOptions. The
 * array form applies the object form to each element in order.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueSchedule;

public class VenueConverter {

    public static Venue fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // merchantId is taken from the nested paymentTerminal object only when that object also
        // has a merchantId member; otherwise it is null. A missing schedule yields a new
        // VenueSchedule rather than null, and missing paymentOptions yield an empty int array, so
        // absent keys never leave those two arguments null.
        return new Venue(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("name") ? jsonObject.get("name").getAsString() : null,
                jsonObject.has("description") ? jsonObject.get("description").getAsString() : null,
                jsonObject.has("logoUrl") ? jsonObject.get("logoUrl").getAsString() : null,
                jsonObject.has("pinUrl") ? jsonObject.get("pinUrl").getAsString() : null,
                jsonObject.has("coverPhotoUrl") ? jsonObject.get("coverPhotoUrl").getAsString() : null,
                jsonObject.has("locationAddress") ? jsonObject.get("locationAddress").getAsString() : null,
                jsonObject.has("publicPhone") ? jsonObject.get("publicPhone").getAsString() : null,
                jsonObject.has("latitude") ? jsonObject.get("latitude").getAsDouble() : 0.,
                jsonObject.has("longitude") ? jsonObject.get("longitude").getAsDouble() : 0.,
                jsonObject.has("paymentTerminal") && jsonObject.get("paymentTerminal").getAsJsonObject().has("merchantId") ? jsonObject.get("paymentTerminal").getAsJsonObject().get("merchantId").getAsString() : null,
                jsonObject.has("paymentOptions") ? deserializePaymentOptions(jsonObject.getAsJsonArray("paymentOptions")) : new int[0],
                jsonObject.has("schedule") ? VenueScheduleConverter.fromJson(jsonObject.get("schedule").getAsJsonObject()) : new VenueSchedule(),
                jsonObject.has("orderItemPackagingFee") ? jsonObject.get("orderItemPackagingFee").getAsFloat() : 0,
                jsonObject.has("deliveryOrderMinimumAmount") ? jsonObject.get("deliveryOrderMinimumAmount").getAsFloat() : 0,
                jsonObject.has("orderDeliveryFee") ? jsonObject.get("orderDeliveryFee").getAsFloat() : 0,
                jsonObject.has("orderMinimumAmountFreeDelivery") ? jsonObject.get("orderMinimumAmountFreeDelivery").getAsFloat() : 0,
                jsonObject.has("createdAt") ? jsonObject.get("createdAt").getAsLong() : 0,
                jsonObject.has("updatedAt") ? jsonObject.get("updatedAt").getAsLong() : 0
        );
    }

    /**
     * A null array returns null, while an empty array returns an empty list. Each element must be
     * a JSON object, or getAsJsonObject throws.
     */
    public static List<Venue> fromJson(JsonArray jsonArray) {
        if (jsonArray == null)
            return null;

        List<Venue> venues = new ArrayList<>();
        for (int index = 0; index < jsonArray.size(); index++)
            venues.add(fromJson(jsonArray.get(index).getAsJsonObject()));
        return venues;
    }

    /**
     * Copies a JSON array of numbers into an int array of the same length, so [1, 3] becomes {1,
     * 3}. Every element must be readable as an int.
     */
    private static int[] deserializePaymentOptions(JsonArray jsonArray) {
        int[] paymentOptions = new int[jsonArray.size()];
        for (int index = 0; index < jsonArray.size(); index++)
            paymentOptions[index] = jsonArray.get(index).getAsInt();
        return paymentOptions;
    }
}
