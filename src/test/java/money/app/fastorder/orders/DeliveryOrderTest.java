/*
 * Follows a delivery order from placement to receipt against the local backend, which the test
 * drives directly to confirm, prepare and deliver the order. After each backend step the home
 * screen is refreshed by a pull, and the test waits for the matching status container. A cancel
 * attempted after the venue has confirmed must fail with the generic error toast and leave the
 * order in place.
 */
package money.app.fastorder.orders;

import static money.app.fastorder.AppRun.texts;
import static money.app.fastorder.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest {

    @Test
    public void deliveryOrderMovesOnAndIsReceived() throws Exception {
        OrdersRun.subscribed("Delivery", "Pizzeria Roma");
        AccountManager accounts = AppRun.graph("accountManager");
        // The saved address is handed to placeOrder, which sends it with the order.
        Address address = accounts.saveAddress(new Address(null, 0, 0, "Santiago", "Avenida Providencia", "1234",
                null, null, null, true, "Home", false, 0, 0));
        // The same product id twice yields two order items.
        Activity home = OrdersRun.placeOrder(Venue.PaymentOption.IN_PERSON_CASH, address, "prdMargherita", "prdMargherita");
        String id = BackendServer.latestOrderId();
        View screen = home.findViewById(R.id.swipe_refresh_container);
        waitUntil(() -> home.findViewById(R.id.container_order_placed).isShown());
        assertTrue(texts(screen).contains("Pizzeria Roma"));

        // The venue confirms before the customer cancels: the cancel fails and the order stays.
        BackendServer.confirmOrder(id, 40);
        // The backend has already confirmed when the cancel is accepted in the dialog, so the
        // generic error is expected rather than a closed order.
        home.findViewById(R.id.btn_cancel_order).performClick();
        OrdersRun.answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());

        // The screen learns of the confirmation only through this pull, as no push is sent here.
        OrdersRun.pull(home);
        waitUntil(() -> home.findViewById(R.id.container_order_confirmed).isShown());
        // Either 39 or 40 is accepted, since the shown time may already be a minute below the 40
        // given at confirmation.
        assertTrue(texts(screen).matches("(?s).*Arrives in (39|40) min.*"));
        BackendServer.prepareOrder(id);
        OrdersRun.pull(home);
        // Preparing does not change a delivery order's screen: it stays on the confirmed state,
        // where a pickup order would show ready.
        assertTrue(home.findViewById(R.id.container_order_confirmed).isShown());
        BackendServer.deliverOrder(id);
        OrdersRun.pull(home);
        // For this order type, delivery, not preparation, brings up the ready state.
        waitUntil(() -> home.findViewById(R.id.container_order_ready).isShown());

        home.findViewById(R.id.btn_view_order).performClick();
        Activity details = AppRun.follow();
        assertTrue(texts(details.getWindow().getDecorView()).contains("Margherita"));

        home.findViewById(R.id.btn_confirm_pickup).performClick();
        // Confirming receipt ends the order, and the home returns to the order type tabs.
        waitUntil(() -> home.findViewById(R.id.tab_order_type) != null);
    }
}
