/*
 * Follows a pickup order through placed, confirmed and ready, driven by backend calls and pulls to
 * refresh, then checks the directions intent, the order details, and that confirming pickup moves
 * the order into history. A second test checks that cancelling asks first: declining keeps the
 * order, accepting closes it and leaves no active order.
 */
package money.app.fastorder.orders;

import static money.app.fastorder.AppRun.texts;
import static money.app.fastorder.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.Venue;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PickupOrderTest {

    @Test
    public void pickupOrderMovesOnAndIsPickedUp() throws Exception {
        OrdersRun.subscribed("Pickup", "Cafe Plaza");
        Activity home = OrdersRun.placeOrder(Venue.PaymentOption.IN_PERSON_CASH, null, "prdCroissant");
        String id = BackendServer.latestOrderId();
        View screen = home.findViewById(R.id.swipe_refresh_container);
        waitUntil(() -> home.findViewById(R.id.container_order_placed).isShown());
        assertTrue(texts(screen).contains("Cafe Plaza"));

        BackendServer.confirmOrder(id, 15);
        OrdersRun.pull(home);
        waitUntil(() -> home.findViewById(R.id.container_order_confirmed).isShown());
        // 14 or 15 is accepted, as the remaining time may have dropped a minute since
        // confirmation.
        assertTrue(texts(screen).matches("(?s).*Ready in 1[45] min.*"));

        // For pickup, preparing alone brings up the ready state.
        BackendServer.prepareOrder(id);
        OrdersRun.pull(home);
        waitUntil(() -> home.findViewById(R.id.container_order_ready).isShown());

        home.findViewById(R.id.btn_directions).performClick();
        // The directions button starts a maps intent whose destination is the venue's coordinates.
        Intent maps = AppRun.nextStarted();
        assertEquals("http://maps.google.com/maps?daddr=-33.4372,-70.6506", maps.getDataString());

        home.findViewById(R.id.btn_view_order).performClick();
        Activity details = AppRun.follow();
        assertTrue(texts(details.getWindow().getDecorView()).contains("Croissant"));

        home.findViewById(R.id.btn_confirm_pickup).performClick();
        waitUntil(() -> home.findViewById(R.id.tab_order_type) != null);
        OrderManager orders = AppRun.graph("orderManager");
        // The picked-up order is the first entry of the customer's history.
        assertEquals(id, orders.getHistoryOrders(AppRun.accountService().getCurrentAccount()).get(0).getRemoteId());
    }

    @Test
    public void cancelAsksFirstThenClosesTheOrder() throws Exception {
        OrdersRun.subscribed("Pickup", "Cafe Plaza");
        Activity home = OrdersRun.placeOrder(Venue.PaymentOption.IN_PERSON_CASH, null, "prdCroissant");
        waitUntil(() -> home.findViewById(R.id.container_order_placed).isShown());
        home.findViewById(R.id.btn_cancel_order).performClick();
        // Declining the dialog leaves the placed order as it was.
        OrdersRun.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.findViewById(R.id.container_order_placed).isShown());

        home.findViewById(R.id.btn_cancel_order).performClick();
        OrdersRun.answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> home.findViewById(R.id.tab_order_type) != null);
        OrderManager orders = AppRun.graph("orderManager");
        // No active order remains after the cancel.
        assertTrue(orders.syncActiveOrders(null).isEmpty());
    }
}
