/*
 * Maps order items between Gson JSON and OrderItem in both directions. Reading takes the server's
 * item shape, with the product through MenuProductConverter and the chosen configurations through
 * ConfiguredStepConverter; writing produces a different shape, keyed by product id with quantity,
 * instructions and the selected options per step. The array methods apply the single-item methods
 * to each element in order and return null for null input.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.OrderItem;

public class OrderItemConverter {
    public static OrderItem fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }

        // Every item read here is marked CONFIRMED whatever the JSON says, and a missing
        // numberOfUnits counts as one unit. A missing product gives an empty MenuProduct instead
        // of null, so the item always holds a product.
        OrderItem orderItem = new OrderItem(
                // Id
                object.has("objectId") ? object.get("objectId").getAsString() : null,
                // Number of units
                object.has("numberOfUnits") ? object.get("numberOfUnits").getAsInt() : 1,
                // Notes
                object.has("notes") ? object.get("notes").getAsString() : null,
                // Price
                object.has("price") ? object.get("price").getAsFloat() : 0,
                // State
                OrderItem.State.CONFIRMED,
                // Menu Product
                object.has("product") ? MenuProductConverter.fromJson(object.getAsJsonObject("product")) : new MenuProduct(),
                // Selected Configurations
                object.has("configs") ? ConfiguredStepConverter.fromJson(object.get("configs").getAsJsonArray()) : null,
                // Created At
                object.has("createdAt") ? object.get("createdAt").getAsLong() : 0,
                // Updated At
                object.has("updatedAt") ? object.get("updatedAt").getAsLong() : 0
        );

        return orderItem;
    }

    public static List<OrderItem> fromJson(JsonArray array) {
        if (array == null) {
            return null;
        }

        List<OrderItem> list = new ArrayList<OrderItem>();

        for (int i = 0; i < array.size(); i++) {
            OrderItem orderItem = OrderItemConverter.fromJson(array.get(i).getAsJsonObject());
            list.add(orderItem);
        }

        return list;
    }

    /**
     * Writes only the fields needed to place the item: menuProductId, quantity and instructions,
     * with null notes sent as an empty string; price, state and timestamps are not written.
     */
    public static JsonObject toJsonObject(OrderItem orderItem) {
        if (orderItem == null) {
            return null;
        }

        JsonObject object = new JsonObject();

        object.addProperty("menuProductId", orderItem.getProductRemoteId());
        object.addProperty("quantity", orderItem.getCount());
        object.addProperty("instructions", orderItem.getNotes() != null ? orderItem.getNotes() : "");

        // When there are no selected configurations, the productConfiguration key is left out
        // entirely rather than sent as an empty array.
        if (orderItem.getSelectedConfigurations() != null) {
            JsonArray productConfigurationArray = new JsonArray();
            for (ConfigStep configStep : orderItem.getSelectedConfigurations()) {
                JsonObject selectedStepObject = new JsonObject();
                selectedStepObject.addProperty("objectId", configStep.getRemoteId());
                selectedStepObject.addProperty("title", configStep.getTitle());
                selectedStepObject.addProperty("index", configStep.getIndex());

                // Each selected step must have a non-null options list; its options go under
                // selectedOptions, the key ConfiguredStepConverter reads back, each with its id,
                // name and price.
                JsonArray selectedOptionArray = new JsonArray();
                for (ConfigStepOption configStepOption : configStep.getOptions()) {

                    JsonObject selectedOptionObject = new JsonObject();
                    selectedOptionObject.addProperty("objectId", configStepOption.getRemoteId());
                    selectedOptionObject.addProperty("name", configStepOption.getName());
                    selectedOptionObject.addProperty("price", configStepOption.getPrice());

                    selectedOptionArray.add(selectedOptionObject);
                }

                selectedStepObject.add("selectedOptions", selectedOptionArray);

                productConfigurationArray.add(selectedStepObject);
            }

            object.add("productConfiguration", productConfigurationArray);
        }

        return object;
    }

    /**
     * Keeps the collection's iteration order; a null collection gives null rather than an empty
     * array.
     */
    public static JsonArray toJsonArray(Collection<OrderItem> list) {

        if (list == null) {
            return null;
        }

        JsonArray orderItemsArray = new JsonArray();

        for (OrderItem orderItem : list) {

            JsonObject orderItemObject = OrderItemConverter.toJsonObject(orderItem);

            orderItemsArray.add(orderItemObject);
        }

        return orderItemsArray;
    }

}
