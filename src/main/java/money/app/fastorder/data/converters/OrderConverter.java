package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.model.order.BaseOrder;

/**
 * Converter for Orders
 */

public class OrderConverter {

    /**
     * Converts a whole list of {@link JsonObject} into a list of {@link BaseOrder} subclass instances.
     * @param json The list of orders as json
     * @param clazz Class of the order type
     * @return The list of orders as instances of the given class.
     */
    public static  <E extends BaseOrder> List<E> fromJson(JsonArray json, Class<E> clazz) {
        // A null array maps to null; an empty array maps to an empty list.
        List<E> list = new ArrayList<>();
        if (json == null) {
            return null;
        }
        for (int i = 0; i < json.size(); i++) {
            JsonElement element = json.get(i);
            E order = OrderConverter.fromJson(element.getAsJsonObject(), clazz);
            list.add(order);
        }

        return list;
    }

    /**
     * Converts the order response into an instance of the given {@link BaseOrder} subclass.
     * @param object This is the order as JSON
     * @param clazz Class of the order type
     * @return The order instance
     */
    public static  <E extends BaseOrder> E fromJson(JsonObject object, Class<E> clazz) {
        // clazz needs an accessible no-argument constructor. If instantiation fails, the exception
        // is logged and null is returned instead of being thrown.
        if (object == null) {
            return null;
        }
        E order = null;
        try {
            order = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            FOCrashlytics.logException(e);
        } catch (IllegalAccessException e) {
            FOCrashlytics.logException(e);
        }
        if (order == null) {
            return null;
        }
        order.setRemoteId(object.has("objectId") ? object.get("objectId").getAsString() : null);
        order.setVenue(object.has("venue") ? VenueConverter.fromJson(object.get("venue").getAsJsonObject()) : null);
        order.setCustomer(object.has("submittedBy") ? AccountConverter.fromJson(object.get("submittedBy").getAsJsonObject()) : null);
        order.setOrderType(object.has("type") ? object.get("type").getAsInt() : 0);
        order.setOrderNumber(object.has("orderNumber") ? object.get("orderNumber").getAsString() : null);
        // The timestamp fields default to 0 when absent.
        order.setDeliveryTime(object.has("deliveryETA") ? object.get("deliveryETA").getAsLong() : 0);
        // The server state is shifted by one into the enum, so state 0 maps to values()[1]. A
        // missing state defaults to 1, which maps to values()[2]. A state at or beyond
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        order.setState(BaseOrder.OrderStatus.values()[1 + (object.has("state") ? object.get("state").getAsInt() : 1)]);
        order.setPrice(object.has("price") ? object.get("price").getAsFloat() : 0);
        order.setFullPrice(object.has("fullPrice") ? object.get("fullPrice").getAsFloat() : 0);
        order.setDeliveryFee(object.has("deliveryFee") ? object.get("deliveryFee").getAsFloat() : 0);
        order.setPackagingFee(object.has("packagingFee") ? object.get("packagingFee").getAsFloat() : 0);
        order.setOrderItems(object.has("orderItems") ? OrderItemConverter.fromJson(object.get("orderItems").getAsJsonArray()) : null);
        order.setVoucher(object.has("voucher") ? VoucherConverter.fromJson(object.get("voucher").getAsJsonObject()) : null);
        order.setDeliveryAddress(object.has("address") ? AddressConverter.fromJson(object.get("address").getAsJsonObject()) : null);
        order.setCreatedAt(object.has("createdAt") ? object.get("createdAt").getAsLong() : 0);
        order.setUpdatedAt(object.has("updatedAt") ? object.get("updatedAt").getAsLong() : 0);
        return order;
    }
}
