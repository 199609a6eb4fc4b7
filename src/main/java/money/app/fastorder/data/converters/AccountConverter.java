package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import money.app.fastorder.data.model.Account;

/**
 * This is a utility class we use to convert
 * the information received from the web api into an {@link Account}
 * object.
 */
public class AccountConverter {

    /**
     * Converter DTO to Account
     * @param object The json object
     * @return The account instance
     */
    public static Account fromJson(JsonObject object) {
        // A null object yields null rather than an empty account, so callers must check the
        // result.
        if (object == null) {
            return null;
        }

        // Each missing key falls back to null, false or 0, so an absent field is indistinguishable
        // from an explicit default. A present key holding JSON null still reaches getAsString or
        // getAsBoolean, which are not guarded here.
        Account account = new Account(
                // Id
                object.has("objectId") ? object.get("objectId").getAsString() : null,
                // First name
                object.has("firstName") ? object.get("firstName").getAsString() : null,
                // Last name
                object.has("lastName") ? object.get("lastName").getAsString() : null,
                // Phone number
                object.has("phoneNumber") ? object.get("phoneNumber").getAsString() : null,
                // Email
                object.has("email") ? object.get("email").getAsString() : null,
                // Rut
                object.has("rut") ? object.get("rut").getAsString() : null,
                // Photo url
                object.has("profilePhotoUrl") ? object.get("profilePhotoUrl").getAsString() : null,
                // Facebook id
                object.has("facebookId") ? object.get("facebookId").getAsString() : null,
                // Google id
                object.has("googleId") ? object.get("googleId").getAsString() : null,
                // Phone number verified
                object.has("phoneNumberVerified") ? object.get("phoneNumberVerified").getAsBoolean() : false,
                // Membership
                object.has("membership") ? CustomerMembershipConverter.fromJson(object.getAsJsonObject("membership")) : null,
                // Created at
                object.has("createdAt") ? object.get("createdAt").getAsLong() : 0,
                // Updated at
                object.has("updatedAt") ? object.get("updatedAt").getAsLong() : 0
        );

        return account;
    }

    /**
     * Converts a json array to the list of Account
     * @param object The json array
     * @return The new list of account
     */
    public static ArrayList<Account> fromJson(JsonArray object) {
        // A null array maps to null, not to an empty list; an empty array gives an empty list.
        if (object == null) {
            return null;
        }

        ArrayList<Account> list = new ArrayList<>();
        for (int i = 0; i < object.size(); i++) {
            // Every element must be a JSON object, since getAsJsonObject throws on any other
            // element type.
            list.add(AccountConverter.fromJson(object.get(i).getAsJsonObject()));
        }

        return list;
    }
}
