/*
 * Copies seven string fields of a wallet account, including client id and session token, from a
 * JSON object into a WalletAccount. Each missing key leaves null, and a null object gives null.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.wallet.WalletAccount;

public class WalletAccountConverter {

    public static WalletAccount fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Values are read with getAsString, so a numeric phone comes back as its text form. A key
        // holding JSON null still passes has() and then throws.
        return new WalletAccount(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("clientId") ? jsonObject.get("clientId").getAsString() : null,
                jsonObject.has("sessionToken") ? jsonObject.get("sessionToken").getAsString() : null,
                jsonObject.has("firstName") ? jsonObject.get("firstName").getAsString() : null,
                jsonObject.has("lastName") ? jsonObject.get("lastName").getAsString() : null,
                jsonObject.has("phone") ? jsonObject.get("phone").getAsString() : null,
                jsonObject.has("email") ? jsonObject.get("email").getAsString() : null
        );
    }
}
