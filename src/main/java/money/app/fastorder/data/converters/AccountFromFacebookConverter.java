package money.app.fastorder.data.converters;

import money.app.fastorder.data.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a utility class we use to convert
 * the information received from the Facebook api into an {@link Account}
 * object.
 */
public class AccountFromFacebookConverter {

    /**
     * This method allows to convert a JSON object to Account given
     * that it has the same properties the Facebook API uses.
     * @param object The object we want to deserialise as {@link Account}
     * @return The instance of account
     */
    public static Account fromJson(JSONObject object) throws JSONException {
        // Id, phone, rut, Google id and membership are always null here, and verification is
        // always false. Both timestamps are taken from the device clock at conversion time, not
        // from the server.
        if (object == null) {
            return null;
        }

        return new Account(
                // Id
                null,
                // First name
                object.has("first_name") ? object.getString("first_name") : null,
                // Last name
                object.has("last_name") ? object.getString("last_name") : null,
                // Phone number
                null,
                // Email
                object.has("email") ? object.getString("email") : null,
                // Rut
                null,
                // Photo URL
                getUrlFromPictureObject(object.has("picture") ? object.getJSONObject("picture") : null),
                // Facebook Id
                object.has("id") ? object.getString("id") : null,
                // GoogleId Id
                null,
                // Phone Number Verified
                false,
                // Membership
                null,
                // Created At
                System.currentTimeMillis(),
                // Updated At
                System.currentTimeMillis()
        );
    }

    /**
     * Reads picture.data.url as the profile photo. A missing picture, data or url at any level
     * gives null instead of an exception.
     */
    private static String getUrlFromPictureObject(JSONObject pictureObject) throws JSONException {
        if (pictureObject == null) {
            return null;
        }

        if (pictureObject.has("data")) {
            JSONObject dataObject = pictureObject.getJSONObject("data");

            if (dataObject.has("url")) {
                return dataObject.getString("url");
            }
        }

        return null;
    }
}
