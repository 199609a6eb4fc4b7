/*
 * Runs the online-payment and e-wallet flows through the app's screens under Robolectric against
 * BackendServer. WalletRun signs in and brings a subscribed order with one item to checkout, and
 * AppRun follows each activity the app starts. BackendServer.setPaymentsPaid decides whether the
 * payment page answers paid; it is set back to unpaid after every test. The tests cover adding and
 * choosing a card, failed then captured payments, the wallet's transaction list with retry and
 * refund, and asking for the bill at the table.
 */
package money.app.fastorder.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import money.app.fastorder.ui.payment.AddCardActivity_;
import money.app.fastorder.ui.payment.ProcessTransactionActivity_;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import server.BackendServer;

/** The e-wallet and online payment, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @After
    public void unpaid() {
        // The paid flag is held on BackendServer and outlives a test, so it is turned off again
        // for the next test.
        BackendServer.setPaymentsPaid(false);
    }

    @Test
    public void checkoutListsTheCardAddedAndOneIsChosen() throws Exception {
        // The controller is kept so that the checkout can be restarted after a card is added.
        ActivityController<OrderCheckoutActivity_> controller =
                WalletRun.checkout(AppRun.subscribe(WalletRun.signedIn(), "Pickup", "Pizzeria Roma"), "Margherita");
        Activity checkout = controller.get();
        View button = checkout.findViewById(R.id.btn_make_payment);
        // The empty-cards placeholder shows because the signed-in account has no card yet.
        AppRun.waitUntil(() -> checkout.findViewById(R.id.placeholder_empty_cards) != null
                && checkout.findViewById(R.id.placeholder_empty_cards).isShown());
        // Webpay is offered even with no card.
        assertTrue(checkout.findViewById(R.id.container_webpay).isShown());
        // The payment button stays off until a method is chosen.
        assertFalse(button.isEnabled());

        checkout.findViewById(R.id.btn_add_card).performClick();
        Activity addCard = AppRun.follow();
        assertEquals(AddCardActivity_.class, addCard.getClass());
        // Submitting the add-card page reports the card as added, and the add-card screen then
        // finishes.
        assertTrue(WalletRun.submitPage(addCard).contains("status=added"));
        assertTrue(addCard.isFinishing());

        // Cycling the checkout through restart and resume makes it load the cards again, now with
        // one.
        controller.pause().stop().restart().resume();
        AppRun.waitUntil(() -> checkout.findViewById(R.id.cards_list).isShown());
        View card = ((android.view.ViewGroup) checkout.findViewById(R.id.cards_list)).getChildAt(0);
        // The card row shows its brand, "ending in" and its last four digits.
        assertEquals("Visa\nending in \n1111\n", AppRun.texts(card));
        assertEquals(R.drawable.ic_card_visa, shadowOf(((ImageView) card.findViewById(R.id.img_card_provider))
                .getDrawable()).getCreatedFromResId());
        // Choosing the card turns the payment button on.
        card.findViewById(R.id.root).performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(ProcessTransactionActivity_.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void unpaidComesBackToCheckoutAndPaidPlacesTheOrder() throws Exception {
        Activity checkout = WalletRun.checkout(AppRun.subscribe(WalletRun.signedIn(), "Pickup", "Pizzeria Roma"), "Margherita").get();
        View button = checkout.findViewById(R.id.btn_make_payment);
        AppRun.waitUntil(() -> checkout.findViewById(R.id.container_webpay) != null);
        // Picking the Webpay option enables payment without a card.
        checkout.findViewById(R.id.container_webpay).performClick();
        button.performClick();
        // The button turns off once payment starts.
        assertFalse(button.isEnabled());

        // The billing stand-in answers unpaid: back on the checkout, its button on again.
        Intent started = AppRun.nextStarted();
        // The started intent opens the payment screen.
        Activity pay = AppRun.open(ProcessTransactionActivity_.class, started);
        assertTrue(WalletRun.submitPage(pay).contains("status=failed"));
        assertTrue(pay.isFinishing());
        // The payment screen's result is passed to the checkout by hand, as the result of the
        // intent that started it.
        shadowOf(checkout).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // A failed payment brings the button back on, and no order is created.
        assertTrue(button.isEnabled());
        assertNull(BackendServer.latestOrderId());

        // From here the payment page answers paid, so the same button now captures the payment.
        BackendServer.setPaymentsPaid(true);
        button.performClick();
        pay = AppRun.follow();
        assertTrue(WalletRun.submitPage(pay).contains("status=captured"));
        // A captured payment leads to sending the order, then back to the home, and the server now
        // has an order.
        Activity send = AppRun.follow();
        assertEquals(SendOrderActivity.class, send.getClass());
        assertEquals(MainActivity_.class, AppRun.follow().getClass());
        assertNotNull(BackendServer.latestOrderId());
    }

    @Test
    public void walletListsTransactionsAndRetriesAfterAnError() throws Exception {
        Activity checkout = WalletRun.checkout(AppRun.subscribe(WalletRun.signedIn(), "Pickup", "Pizzeria Roma"), "Margherita").get();
        BackendServer.setPaymentsPaid(true);
        AppRun.waitUntil(() -> checkout.findViewById(R.id.container_webpay) != null);
        checkout.findViewById(R.id.container_webpay).performClick();
        checkout.findViewById(R.id.btn_make_payment).performClick();
        // The page's answer is kept because it carries the transactionId needed for the refund
        // below.
        String paid = WalletRun.submitPage(AppRun.follow());
        AppRun.follow();
        Activity home = AppRun.follow();

        // Only the wallet's first load fails, so Retry gets the data.
        BackendServer.failNextCall(500, "Down");
        home.findViewById(R.id.tab_payment).performClick();
        View screen = home.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(screen).contains(home.getString(R.string.error_loading_wallet_account)));
        AppRun.tap(screen, "Retry");
        // The row shows venue, relative time, and the amount split into whole part and cents.
        assertEquals("Pizzeria Roma\nJust now\n10\n00\n", AppRun.texts(row(home)));

        // Refunds the transaction on the server. Opening the tab again reloads the list, which now
        // shows Refunded.
        BackendServer.refundTransaction(Uri.parse(paid).getQueryParameter("transactionId"));
        home.findViewById(R.id.tab_payment).performClick();
        AppRun.waitUntil(() -> AppRun.texts(row(home)).equals("Pizzeria Roma\nJust now\nRefunded\n10\n00\n"));
    }

    @Test
    public void atTheTableTheBillIsAskedWithTheOptionChosen() throws Exception {
        WalletRun.checkout(AppRun.subscribe(WalletRun.signedIn(), "At the table", "Cafe Plaza"), "Lemonade");
        AppRun.follow();
        Activity home = AppRun.follow();
        SpeedDialView speedDial = home.findViewById(R.id.speedDial);
        // The speed dial is opened so that its ask-for-the-bill action can be clicked.
        speedDial.open();
        ((FabWithLabelView) speedDial.findViewById(R.id.to_ask_checkout)).getFab().performClick();
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.placeholder_empty_cards) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.placeholder_empty_cards).isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ask = dialog.findViewById(R.id.btn_ask_checkout);
        // In the bill dialog the ask button stays off until an option is chosen, and Webpay is not
        // offered.
        assertFalse(ask.isEnabled());
        assertFalse(dialog.findViewById(R.id.container_webpay).isShown());
        dialog.findViewById(R.id.option_pay_card).performClick();
        // Choosing to pay by card turns the ask button on.
        assertTrue(ask.isEnabled());
        ask.performClick();
        // After asking, the home shows that the bill has been called for.
        AppRun.waitUntil(() -> home.findViewById(R.id.container_checkout_called).isShown());
    }

    /** The first row of the e-wallet's transactions, once shown. */
    private static View row(Activity home) {
        // Waits until the list is shown and has at least one row.
        AppRun.waitUntil(() -> home.findViewById(R.id.transactions_list) != null
                && home.findViewById(R.id.transactions_list).isShown()
                && ((ListView) home.findViewById(R.id.transactions_list)).getChildCount() > 0);
        return ((ListView) home.findViewById(R.id.transactions_list)).getChildAt(0);
    }
}
