/*
 * Converts card JSON, either one object or an array, into WalletCard objects. Id, type, last
 * digits, alias, expiry month, expiry year and status are all kept as strings, with null for any
 * missing key. The array form runs the object form on each element in order.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.wallet.WalletCard;

public class WalletCardConverter {

    public static WalletCard fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Expiry month and year stay strings; getAsString turns a numeric 7 into "7", not "07".
        return new WalletCard(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("cardType") ? jsonObject.get("cardType").getAsString() : null,
                jsonObject.has("lastDigits") ? jsonObject.get("lastDigits").getAsString() : null,
                jsonObject.has("cardAlias") ? jsonObject.get("cardAlias").getAsString() : null,
                jsonObject.has("expMonth") ? jsonObject.get("expMonth").getAsString() : null,
                jsonObject.has("expYear") ? jsonObject.get("expYear").getAsString() : null,
                jsonObject.has("cardStatus") ? jsonObject.get("cardStatus").getAsString() : null
        );
    }

    /**
     * A null array returns null and an empty one an empty list. Every element must be a JSON
     * object.
     */
    public static List<WalletCard> fromJson(JsonArray jsonArray) {
        if (jsonArray == null)
            return null;

        List<WalletCard> walletCards = new ArrayList<>();
        for (int index = 0; index < jsonArray.size(); index++)
            walletCards.add(fromJson(jsonArray.get(index).getAsJsonObject()));
        return walletCards;
    }
}
