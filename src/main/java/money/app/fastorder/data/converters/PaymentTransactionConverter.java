/*
 * Converts Gson JSON into PaymentTransaction values, nesting the venue through VenueConverter and
 * the card through WalletCardConverter. Enum fields arrive as ordinals and timestamps as epoch
 * milliseconds; the array form converts each element in order and returns null for a null array.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.PaymentTransactionStatus;

public class PaymentTransactionConverter {

    public static PaymentTransaction fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }
        // Both objectId and id are read, as separate values. type and status index into the enum
        // constants by ordinal, so 0 picks the first constant and a number outside the range
        // throws ArrayIndexOutOfBoundsException; when absent they default to IN_PERSON_CASH and
        // Initiated. metadata is kept as its serialized JSON text. Each timestamp becomes a Date
        // only when present and is null otherwise, unlike the 0 the other converters use.
        return new PaymentTransaction(
                object.has("objectId") ? object.get("objectId").getAsString() : null,
                object.has("id") ? object.get("id").getAsString() : null,
                object.has("venue") ? VenueConverter.fromJson(object.get("venue").getAsJsonObject()) : null,
                object.has("type") ? Venue.PaymentOption.values()[object.get("type").getAsInt()] : Venue.PaymentOption.IN_PERSON_CASH,
                object.has("amount") ? object.get("amount").getAsFloat() : 0,
                object.has("card") ? WalletCardConverter.fromJson(object.get("card").getAsJsonObject()) : null,
                object.has("metadata") ? object.get("metadata").getAsJsonObject().toString() : null,
                object.has("status") ? PaymentTransactionStatus.values()[object.get("status").getAsInt()] : PaymentTransactionStatus.Initiated,
                object.has("capturedAt") ? new Date(object.get("capturedAt").getAsLong()) : null,
                object.has("failedAt") ? new Date(object.get("failedAt").getAsLong()) : null,
                object.has("refundedAt") ? new Date(object.get("refundedAt").getAsLong()) : null,
                object.has("createdAt") ? new Date(object.get("createdAt").getAsLong()) : null,
                object.has("updatedAt") ? new Date(object.get("updatedAt").getAsLong()) : null
        );
    }

    public static List<PaymentTransaction> fromJson(JsonArray array) {
        if (array == null) {
            return null;
        }

        List<PaymentTransaction> list = new ArrayList<>();

        for (int i =0 ;i < array.size(); i ++) {
            PaymentTransaction paymentTransaction = fromJson(array.get(i).getAsJsonObject());
            list.add(paymentTransaction);
        }

        return list;
    }
}
