package money.app.fastorder.analytics;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

/**
 * Records what the user views and orders. No analytics service is here, so each event is written
 * to the Android log.
 */
@Singleton
public class FOAnalytics {

    private static final String TAG = "FOAnalytics";

    @Inject
    public FOAnalytics() {
    }

    public void logEventViewRestaurantMenu() {
        Log.i(TAG, "view_restaurant_menu");
    }

    /**
     * The item may be null when the product screen could not read it.
     */
    public void logEventViewProductDetails(OrderItem orderItem) {
        Log.i(TAG, "view_product_details: " + (orderItem != null ? orderItem.getRemoteId() : null));
    }

    public void logEventAddToCart(OrderItem orderItem) {
        Log.i(TAG, "add_to_cart: " + (orderItem != null ? orderItem.getRemoteId() : null));
    }

    public void logEventStartCheckout(CartOrder cartOrder) {
        Log.i(TAG, "start_checkout: " + (cartOrder != null ? cartOrder.getPrice() : null));
    }
}
