/*
 * Checks that a signed-in customer's order history starts empty and then lists a closed order,
 * whose row opens the order's details. The customer logs in through AccountManager with the PIN
 * the backend last issued for the phone; a pickup order is then placed, confirmed and closed on
 * the backend, and a pull brings the home back to the order type tabs before the history tab is
 * opened.
 */
package money.app.fastorder.orders;

import static money.app.fastorder.AppRun.texts;
import static money.app.fastorder.AppRun.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void historyListsPastOrdersWithDetails() throws Exception {
        Activity first = OrdersRun.home();
        AccountManager accounts = AppRun.graph("accountManager");
        accounts.login(new Account(null, "Ana", "Soto", "+56912345678", "ana@example.com", null, null, null, null, false, null, 0, 0));
        // The PIN is read from the backend for this number, completing the login begun above.
        accounts.verifyAuthPin(BackendServer.lastPin("+56912345678"));
        first.findViewById(R.id.tab_orders_history).performClick();
        // Before any order, the history tab shows its empty view.
        waitUntil(() -> first.findViewById(R.id.empty_view) != null && first.findViewById(R.id.empty_view).isShown());

        first.findViewById(R.id.tab_home).performClick();
        AppRun.subscribe(first, "Pickup", "Cafe Plaza");
        // Two items of one product make a single order, so the history later shows a single row.
        Activity home = OrdersRun.placeOrder(Venue.PaymentOption.IN_PERSON_CASH, null, "prdCroissant", "prdCroissant");
        String id = BackendServer.latestOrderId();
        BackendServer.confirmOrder(id, 10);
        // Closing on the backend moves the order into history; the pull lets the app notice it.
        BackendServer.closeOrder(id);
        OrdersRun.pull(home);
        waitUntil(() -> home.findViewById(R.id.tab_order_type) != null);

        home.findViewById(R.id.tab_orders_history).performClick();
        waitUntil(() -> home.findViewById(R.id.rv_venue_history) != null
                && ((RecyclerView) home.findViewById(R.id.rv_venue_history)).getChildCount() == 1);
        RecyclerView list = home.findViewById(R.id.rv_venue_history);
        assertTrue(texts(list).contains("Cafe Plaza"));
        list.getChildAt(0).performClick();
        Activity details = AppRun.follow();
        assertTrue(texts(details.getWindow().getDecorView()).contains("Croissant"));
    }
}
