/*
 * Converts Gson JSON into MenuProduct values, singly or as an array in element order, nesting each
 * product's config steps through ConfigStepConverter, which returns them sorted by index. The menu
 * category is left null here; MenuCategoryConverter sets it afterwards for the products it reads.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.MenuProduct;

public class MenuProductConverter {
    public static List<MenuProduct> fromJson(JsonArray array) {
        if (array == null) {
            return null;
        }

        List<MenuProduct> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(MenuProductConverter.fromJson(array.get(i).getAsJsonObject()));
        }

        return list;
    }

    public static MenuProduct fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }

        // The price is read as a string and parsed, so a JSON number 12.5 or a string "12.5" both
        // give 12.5f; text that does not parse throws NumberFormatException.
        String priceStr = object.has("price") ? object.get("price").getAsString() : null;
        // NaN, not 0, marks a product with no price, so callers can tell it apart from a free one;
        // test it with Float.isNaN, since NaN never equals itself.
        float price = Float.NaN;
        if (priceStr != null) {
            price = Float.valueOf(priceStr);
        }

        // objectId and name are read without a has check, so every product object must carry both.
        return new MenuProduct(
                // Id
                object.get("objectId").getAsString(),
                // Name
                object.get("name").getAsString(),
                // Description
                object.has("description") ? object.get("description").getAsString() : null,
                // Ingredients
                object.has("ingredients") ? object.get("ingredients").getAsString() : null,
                // Price
                price,
                // Unit
                object.has("unit") ? object.get("unit").getAsString() : null,
                // Quantity
                object.has("quantity") ? object.get("quantity").getAsFloat() : 0,
                // Position
                object.has("position") ? object.get("position").getAsInt() : -1,
                // Photo Url
                object.has("photoURL") ? object.get("photoURL").getAsString() : null,
                // Config Steps
                object.has("configSteps") ? ConfigStepConverter.fromJson(object.get("configSteps").getAsJsonArray()) : null,
                //Menu Category
                null,
                // Created At
                object.has("createdAt") ? object.get("createdAt").getAsLong() : 0,
                // Updated At
                object.has("updatedAt") ? object.get("updatedAt").getAsLong() : 0
        );
    }
}
