/*
 * Helpers the order tests share to reach and drive a venue's current order. home() starts the
 * backend and clears its state before a first launch that skips login, subscribed() then
 * subscribes on a tab, and placeOrder() needs that subscription in the app's graph, since it
 * builds the cart from it. pull() and answer() stand in for a swipe and a dialog tap and run the
 * main looper so their effect has landed before the test checks the screen; action() picks from
 * the table's speed dial.
 */
package money.app.fastorder.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import server.BackendServer;

/** Reaches a venue's current order the way the app does: home, a venue, an order placed, home. */
final class OrdersRun {

    private OrdersRun() {
    }

    static Activity subscribed(String tab, String venueName) throws Exception {
        return AppRun.subscribe(home(), tab, venueName);
    }

    /** First launch, "log in later": the home screen. */
    static Activity home() throws Exception {
        AppRun.startBackend();
        // Backend state is reset so orders and subscriptions from an earlier test do not show up
        // here.
        BackendServer.reset();
        AppRun.inSantiago();
        return AppRun.skipLogin().get();
    }

    /** Opens an order of these products, sends it with SendOrderActivity, and opens the home it starts. */
    static Activity placeOrder(Venue.PaymentOption payment, Address address, String... productIds) throws Exception {
        Subscription subscription = AppRun.graph("subscription");
        CartOrder cart = new CartOrder(subscription.getVenue(), subscription.getSubscriptionType());
        List<OrderItem> items = new ArrayList<>();
        for (String id : productIds) {
            // One OrderItem per id, so repeating an id adds a second item.
            items.add(new OrderItem(new MenuProduct(id, id, null, null, 1f, null, 1f, 0, null, null, null, 0, 0)));
        }
        cart.setOrderItems(items);
        OrderManager orders = AppRun.graph("orderManager");
        // The order is opened on the backend first, and that result is what SendOrderActivity
        // receives, with the payment option and an address that is null for pickup and table
        // orders in these tests.
        OrderCheckoutConfigViewModel config = new OrderCheckoutConfigViewModel(
                orders.openOrder(cart, AppRun.accountService().getCurrentAccount()), payment, null, address);
        SendOrderActivity.startActivity(RuntimeEnvironment.getApplication(), config);
        // The first follow() reaches SendOrderActivity, the second the home it starts, which is
        // returned.
        AppRun.follow();
        return AppRun.follow();
    }

    /** Pull to refresh, and wait for the refresh to end. */
    static void pull(Activity screen) throws Exception {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_container);
        // The listener is read from SwipeRefreshLayout's private field so onRefresh can be called
        // directly; setting the refreshing flag alone does not call the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Running the main looper lets work posted by the refresh run before the wait begins.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppRun.waitUntil(() -> !swipe.isRefreshing());
    }

    /** Taps a button of the dialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The looper is run so the button's handler has acted when this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks an action of the table's speed dial. */
    static void action(Activity home, int id) {
        SpeedDialView speedDial = home.findViewById(R.id.speedDial);
        // The dial is opened before its item's button is clicked.
        speedDial.open();
        ((FabWithLabelView) speedDial.findViewById(id)).getFab().performClick();
    }
}
