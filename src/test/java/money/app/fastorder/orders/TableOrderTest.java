/*
 * Checks a shared table order seen from the app while a second guest orders through a separate API
 * client. The guest registers, subscribes to the same venue at a table and sends an order before
 * this phone places its own, so the table view must list both guests. The speed dial then calls
 * and cancels a waiter, asks for and cancels the bill through a payment dialog, and starts a new
 * order from the menu.
 */
package money.app.fastorder.orders;

import static money.app.fastorder.AppRun.texts;
import static money.app.fastorder.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.dal.remote.requestInterceptors.AuthRequestInterceptor;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderService;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;

@RunWith(RobolectricTestRunner.class)
public class TableOrderTest {

    @Test
    public void tableShowsEachGuestAndAsksForWaiterAndBill() throws Exception {
        OrdersRun.subscribed("At the table", "Cafe Plaza");
        // A second guest at the same table orders from another phone.
        FastOrderService other = new FastOrderApiClient(RuntimeEnvironment.getApplication(), new AuthRequestInterceptor()).getService();
        // The second guest's customer id is the objectId in the registration result.
        String guest = result(other.registerCustomer("Android", "other-phone")).get("objectId").getAsString();
        String subscription = result(other.subscribeVenue("VnCafe0001", guest, 2, -33.4372, -70.6506, AppRun.TABLE, null))
                .get("objectId").getAsString();
        // The guest's order goes out as a JSON list of product, quantity and instructions: two
        // lemonades here.
        other.openOrder(guest, "[{\"menuProductId\":\"prdLemonade\",\"quantity\":2,\"instructions\":\"\"}]", null).execute();
        other.processOrder(subscription, null, 5, null, null).execute();

        Activity home = OrdersRun.placeOrder(Venue.PaymentOption.NONE, null, "prdCroissant");
        ViewGroup guests = home.findViewById(R.id.container_table_full_order);
        // One entry per guest: this phone's croissant order and the other guest's lemonades.
        waitUntil(() -> guests.getChildCount() == 2);
        String shown = texts(home.findViewById(R.id.swipe_refresh_container));
        assertTrue(shown.contains("Croissant"));
        assertTrue(shown.contains("Lemonade"));
        // The check expects the table total's label and its figures as consecutive texts.
        assertTrue(shown.contains("Table total\n5\n90"));

        OrdersRun.action(home, R.id.to_call_waiter);
        waitUntil(() -> home.findViewById(R.id.container_waiter_called).isShown());
        home.findViewById(R.id.btn_cancel_call_waiter).performClick();
        waitUntil(() -> !home.findViewById(R.id.container_waiter_called).isShown());

        OrdersRun.action(home, R.id.to_ask_checkout);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.option_pay_cash) != null);
        Dialog payment = ShadowDialog.getLatestDialog();
        // Asking for the bill stays disabled until a payment option is picked.
        assertTrue(!payment.findViewById(R.id.btn_ask_checkout).isEnabled());
        payment.findViewById(R.id.option_pay_cash).performClick();
        payment.findViewById(R.id.btn_ask_checkout).performClick();
        waitUntil(() -> home.findViewById(R.id.container_checkout_called).isShown());
        home.findViewById(R.id.btn_cancel_checkout).performClick();
        waitUntil(() -> !home.findViewById(R.id.container_checkout_called).isShown());

        OrdersRun.action(home, R.id.to_order_again);
        // Ordering again starts the menu activity.
        assertEquals(RestaurantMenuActivity_.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    private static JsonObject result(retrofit2.Call<JsonObject> call) throws Exception {
        // Executes the call at once and returns the result object from its body.
        return call.execute().body().getAsJsonObject("result");
    }
}
