/*
 * Builds a PromoPushNotification from a Gson JsonObject. Each field is read only when its key is
 * present. Missing text fields become null and missing timestamps become 0; a null object gives
 * null.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.PromoPushNotification;

public class PromoPushNotificationConverter {

    public static PromoPushNotification fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        String photoUrl = null;
        // The picture URL sits one level down, under photo.url. When photo is present it must be
        // an object holding a url member, or the call chain throws.
        if (jsonObject.has("photo"))
            photoUrl = jsonObject.get("photo").getAsJsonObject().get("url").getAsString();

        return new PromoPushNotification(
                jsonObject.has("id") ? jsonObject.get("id").getAsString() : null,
                jsonObject.has("title") ? jsonObject.get("title").getAsString() : null,
                jsonObject.has("descriptionShort") ? jsonObject.get("descriptionShort").getAsString() : null,
                jsonObject.has("descriptionLong") ? jsonObject.get("descriptionLong").getAsString() : null,
                photoUrl,
                jsonObject.has("createdAt") ? jsonObject.get("createdAt").getAsLong() : 0,
                jsonObject.has("updatedAt") ? jsonObject.get("updatedAt").getAsLong() : 0
        );
    }
}
