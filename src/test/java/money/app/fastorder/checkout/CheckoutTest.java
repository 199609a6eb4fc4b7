/*
 * Exercises the cart and checkout against the backend replacement, from a venue's menu to the
 * order stored on the server. subscribe builds the app's managers by hand to create a customer,
 * optionally log in and verify with the backend's PIN, and subscribe to a venue with an order
 * type, leaving mAccount set. menu, add, cart, checkout and send then drive the screens in that
 * order, and each waits for its screen's answer before returning. The cart and checkout screens
 * are kept as ActivityControllers so tests can pause and resume them, which makes them fetch
 * again. placed follows the sending and home screens, reads the stored order, checks that the cart
 * was emptied, and keeps the home screen in mHome.
 */
package money.app.fastorder.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.dal.local.AccountRepository;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.local.VenueRepository;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.dal.remote.RemoteAccountRepository;
import money.app.fastorder.dal.remote.requestInterceptors.AuthRequestInterceptor;
import money.app.fastorder.dal.remote.restClients.FacebookApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.cart.CartActivity_;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;
import server.BackendServer;

/**
 * Cart and checkout jobs, from the venue's menu (where the cart button starts them) to the
 * placed order, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Most tests order from this venue id; the others pass their own ids to subscribe.
     */
    private static final String ROMA = "VnPizza002";

    /**
     * Set by subscribe after any login; placed checks that each stored order belongs to this
     * account.
     */
    private Account mAccount;
    /**
     * Set by placed so a test can inspect the home screen after the order.
     */
    private Activity mHome;

    @Before
    public void startBackend() {
        // Runs before each test so the backend is up before subscribe calls it.
        AppRun.startBackend();
    }

    /** The app as the venue sheet leaves it: a customer (phone verified or not) subscribed to a venue. */
    private void subscribe(String venueId, Venue.OrderType type, boolean verified) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FastOrderApiClient api = new FastOrderApiClient(context, new AuthRequestInterceptor());
        SharedPrefsManager prefs = new SharedPrefsManager(context);
        AccountService accounts = new AccountService(context, prefs);
        // Wires AccountManager with its local database, remote repository, API client and
        // preferences, the same collaborators the screens use.
        AccountManager accountManager = new AccountManager(new AccountRepository(new FastOrderSqlHelper(context), accounts, prefs),
                new RemoteAccountRepository(context, api, new FacebookApiClient()), api, prefs, accounts);
        // The account is created first; when verified is false the setup stops here and leaves a
        // customer whose phone is not verified.
        accountManager.createAccount();
        if (verified) {
            Account profile = new Account();
            profile.setFirstName("Ana");
            profile.setLastName("Diaz");
            // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998.
            // It always has eight digits and is unlikely to repeat a number already on the
            // backend.
            profile.setPhoneNumber("+569" + (10000000 + new Random().nextInt(89999999)));
            accountManager.login(profile);
            // The PIN is read from the backend for the same number, and verifyAuthPin must accept
            // it.
            assertTrue(accountManager.verifyAuthPin(BackendServer.lastPin(profile.getPhoneNumber())));
        }
        // The account is read after any login, so mAccount is the account the order will be placed
        // under.
        mAccount = accounts.getCurrentAccount();
        Venue venue = new Venue();
        venue.setRemoteId(venueId);
        // Subscribes with fixed coordinates. Only AT_THE_TABLE gets a table value, 100 +
        // nextInt(900), which is always three digits from 100 to 999; other order types pass null.
        new SubscribeManager(api, new SubscriptionRepository(new FastOrderSqlHelper(context),
                new VenueRepository(new FastOrderSqlHelper(context)))).subscribeVenue(venue, mAccount, type, -33.4265, -70.614,
                        type == Venue.OrderType.AT_THE_TABLE ? String.valueOf(100 + new Random().nextInt(900)) : null, null);
    }

    private Activity menu() {
        // The menu gets an empty intent, so it depends on the subscription that subscribe stored.
        Activity menu = AppRun.open(RestaurantMenuActivity_.class, new Intent());
        // The menu counts as loaded once a product from either venue's menu, Margherita or
        // Espresso, is on screen.
        AppRun.waitUntil(() -> AppRun.find(menu.getWindow().getDecorView(), "Margherita") != null
                || AppRun.find(menu.getWindow().getDecorView(), "Espresso") != null);
        return menu;
    }

    /** Opens a product from the menu and adds it to the cart, count times. */
    private void add(Activity menu, String product, int count) throws Exception {
        // A product can sit below the visible part of the first category page, so that page is
        // scrolled by 400 pixels up to five times until the product's text appears.
        View root = menu.getWindow().getDecorView();
        for (int i = 0; i < 5 && AppRun.find(root, product) == null; i++) {
            ((ViewGroup) ((ViewPager) menu.findViewById(R.id.vp_categories)).getChildAt(0)).getChildAt(0).scrollBy(0, 400);
        }
        AppRun.tap(root, product);
        // Tapping the product opens its details screen, which is followed here.
        Activity details = AppRun.follow();
        // Presses add count - 1 times, so count 2 presses once.
        for (int i = 1; i < count; i++) {
            details.findViewById(R.id.btn_add_count).performClick();
        }
        details.findViewById(R.id.btn_primary_action).performClick();
        // Waiting for the details screen to finish makes sure the item is in the cart before the
        // next step.
        AppRun.waitUntil(details::isFinishing);
    }

    /** Opens the cart with the menu's cart button and waits for the server's preview. */
    private ActivityController<Activity> cart(Activity menu) throws Exception {
        menu.findViewById(R.id.btn_cart).performClick();
        // The started intent is turned into a controller instead of simply being followed, so
        // tests can later pause and resume the cart.
        ActivityController<Activity> cart = AppRun.controller(AppRun.nextStarted());
        waitForCart(cart.get());
        return cart;
    }

    private static void waitForCart(Activity cart) {
        // Idling first lets the screen start its preview request and show loading. Idling again
        // after loading hides runs the UI updates posted with the preview.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.waitUntil(() -> cart.findViewById(R.id.container_loading).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PriceView's amount as it reads, e.g. "12.30". */
    static String price(Activity screen, int id) {
        // The amount's texts are split over lines: the "$" line is dropped, and the line break
        // between whole and cents becomes the decimal point, so "19\n00" reads "19.00".
        String texts = AppRun.texts(screen.findViewById(id)).replace("$\n", "").trim();
        return texts.replace("\n", ".");
    }

    @Test
    public void cartShowsTheServersPreview() throws Exception {
        subscribe(ROMA, Venue.OrderType.PICKUP, true);
        Activity menu = menu();
        add(menu, "Margherita", 2);
        add(menu, "Salmon roll", 1);
        Activity cart = cart(menu).get();
        String texts = AppRun.texts(cart.getWindow().getDecorView());
        // Two Margheritas show as x2 priced 19.00; the whole screen text is the failure message.
        assertTrue(texts, texts.contains("Margherita\nx2\n19\n00") && texts.contains("Salmon roll"));
        assertEquals("26.50", price(cart, R.id.txt_items_final_price));
        assertEquals("1.50", price(cart, R.id.price_packaging_fee));
        // The total is items plus packaging: 26.50 + 1.50 = 28.00.
        assertEquals("28.00", price(cart, R.id.txt_total_sum));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.btn_send_order).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.container_warning_restaurant_closed).getVisibility());
    }

    @Test
    public void cartWarnsWhenEmptyBelowTheDeliveryMinimumAndClosed() throws Exception {
        subscribe(ROMA, Venue.OrderType.DELIVERY, true);
        Activity menu = menu();
        // The cart is opened before anything is added, so it must show the empty view in place of
        // its content.
        Activity cart = cart(menu).get();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.txt_empty_cart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.container_cart_content).getVisibility());

        add(menu, "Margherita", 1);
        // Each call to cart opens a new cart screen from the menu.
        cart = cart(menu).get();
        assertEquals(View.GONE, cart.findViewById(R.id.btn_send_order).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.container_warning_min_delivery_order).getVisibility());
        // One Margherita is below the delivery minimum of 12.00, so the send button hides and the
        // minimum warning shows.
        assertEquals("12.00", price(cart, R.id.price_delivery_min_order));
        assertEquals("2.50", price(cart, R.id.price_delivery_fee));

        // Subscribing to another venue replaces the current one; this venue is closed, so the send
        // button hides behind the closed warning.
        subscribe("VnGrill005", Venue.OrderType.PICKUP, true);
        menu = menu();
        add(menu, "Margherita", 2);
        cart = cart(menu).get();
        assertEquals(View.GONE, cart.findViewById(R.id.btn_send_order).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.container_warning_restaurant_closed).getVisibility());
        assertTrue(AppRun.texts(cart.findViewById(R.id.container_warning_restaurant_closed)).contains("Temporarily closed"));
    }

    /** Comes back to the cart from another screen: it fetches the preview again. */
    private static void resume(ActivityController<Activity> cart) {
        // A pause followed by a resume acts like returning from another screen, and it triggers a
        // new preview request.
        cart.pause().resume();
        waitForCart(cart.get());
    }

    @Test
    public void cartItemsCanBeChangedAndRemoved() throws Exception {
        subscribe(ROMA, Venue.OrderType.PICKUP, true);
        Activity menu = menu();
        add(menu, "Margherita", 1);
        add(menu, "Salmon roll", 1);
        ActivityController<Activity> cart = cart(menu);
        // The list view is kept, because resume reuses the same activity and the same views.
        View items = cart.get().findViewById(R.id.rv_order_items);

        AppRun.tap(items, "Margherita");
        Activity edit = AppRun.follow();
        edit.findViewById(R.id.btn_add_count).performClick();
        ((EditText) edit.findViewById(R.id.edt_instructions)).setText("No basil");
        edit.findViewById(R.id.btn_primary_action).performClick();
        // Unlike add, the edit screen must already be finishing right after the click, without any
        // wait.
        assertTrue(edit.isFinishing());
        resume(cart);
        // One more Margherita with an instruction gives x2, the note and 19.00, and the items
        // total returns to the 26.50 seen with two Margheritas and the roll.
        assertTrue(AppRun.texts(items), AppRun.texts(items).contains("Margherita\nx2\nNo basil\n19\n00"));
        assertEquals("26.50", price(cart.get(), R.id.txt_items_final_price));

        // The list is scrolled so the roll's row is on screen before it is tapped.
        items.scrollBy(0, 400);
        AppRun.tap(items, "Salmon roll");
        edit = AppRun.follow();
        // The secondary action on the item screen removes the item from the cart.
        edit.findViewById(R.id.btn_secondary_action).performClick();
        assertTrue(edit.isFinishing());
        resume(cart);
        assertFalse(AppRun.texts(items).contains("Salmon roll"));
        // Without the roll the total is 20.00, the same as two Margheritas with no voucher below.
        assertEquals("20.00", price(cart.get(), R.id.txt_total_sum));
    }

    /** Enters a code in the voucher dialog and waits for its answer. */
    private static Dialog voucher(ActivityController<Activity> cart, String code) {
        cart.get().findViewById(R.id.btn_enter_voucher_code).performClick();
        // The voucher dialog is not a separate activity, so it is taken from the shadow's latest
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_voucher_code)).setText(code);
        dialog.findViewById(R.id.btn_validate_voucher).performClick();
        // An accepted code closes the dialog and a rejected one shows the invalid label, so either
        // state ends the wait. The cart then refreshes its prices.
        AppRun.waitUntil(() -> !dialog.isShowing() || dialog.findViewById(R.id.txt_invalid_voucher).getVisibility() == View.VISIBLE);
        waitForCart(cart.get());
        return dialog;
    }

    @Test
    public void vouchersDiscountTheCartAndCanBeRemoved() throws Exception {
        subscribe(ROMA, Venue.OrderType.PICKUP, true);
        Activity menu = menu();
        add(menu, "Margherita", 2);
        ActivityController<Activity> cart = cart(menu);
        Activity screen = cart.get();

        Dialog invalid = voucher(cart, "NOPE");
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.txt_invalid_voucher).getVisibility());
        // A rejected code leaves the dialog open, so it is dismissed by hand before the next code
        // is tried.
        invalid.dismiss();

        assertFalse(voucher(cart, "WELCOME10").isShowing());
        // WELCOME10 takes 10% off 19.00, leaving 17.10, and the total of 18.10 keeps the 1.00
        // charged on top.
        assertEquals("17.10", price(screen, R.id.txt_items_final_price));
        assertEquals("19.00", price(screen, R.id.txt_items_full_price));
        assertEquals("18.10", price(screen, R.id.txt_total_sum));
        assertEquals("10.0% off", ((TextView) screen.findViewById(R.id.txt_voucher_info)).getText().toString());

        screen.findViewById(R.id.btn_clear_voucher).performClick();
        // Clearing the voucher triggers a new preview, which is awaited before checking that the
        // enter-code button is back.
        waitForCart(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_enter_voucher_code).getVisibility());
        assertEquals("20.00", price(screen, R.id.txt_total_sum));

        voucher(cart, "PIZZA3");
        // PIZZA3 takes a fixed 3.00 off: 19.00 - 3.00 = 16.00 items, 17.00 in total.
        assertEquals("16.00", price(screen, R.id.txt_items_final_price));
        assertEquals("17.00", price(screen, R.id.txt_total_sum));
        assertEquals("$3.0 off", ((TextView) screen.findViewById(R.id.txt_voucher_info)).getText().toString());
    }

    /** Starts checkout from the cart and waits for the draft order. */
    private static ActivityController<Activity> checkout(ActivityController<Activity> cart) throws Exception {
        cart.get().findViewById(R.id.btn_send_order).performClick();
        // Checkout is also held as a controller, so the delivery test can pause and resume it.
        ActivityController<Activity> checkout = AppRun.controller(AppRun.nextStarted());
        AppRun.waitUntil(() -> checkout.get().findViewById(R.id.container_loading).getVisibility() != View.VISIBLE);
        return checkout;
    }

    /** A view of the checkout step on show, once the pager has it. */
    private static View step(Activity checkout, int id) {
        // The one-element array lets the lambda keep the view it found. Pager pages can exist
        // before they are visible, so the view must also be shown.
        View[] view = new View[1];
        AppRun.waitUntil(() -> (view[0] = checkout.findViewById(id)) != null && view[0].isShown());
        return view[0];
    }

    /** The step's button: SendOrderActivity places the order and opens the home screen. */
    private JsonObject send(Activity checkout) throws Exception {
        Button action = checkout.findViewById(R.id.btn_make_payment);
        // The payment button must already be enabled, which proves the step's required choices
        // were made.
        assertTrue(action.isEnabled());
        action.performClick();
        return placed();
    }

    private JsonObject placed() throws Exception {
        // Sending opens two screens in order: the sending screen, and then the home screen it
        // starts.
        Activity sending = AppRun.follow();
        Activity home = AppRun.follow();
        assertTrue(sending.isFinishing());
        assertEquals(MainActivity_.class, home.getClass());
        // The order is read back from the backend by the latest order id, not from the app.
        JsonObject order = BackendServer.placedOrder(BackendServer.latestOrderId());
        assertEquals(mAccount.getId(), order.get("_customerId").getAsString());
        // The cart is emptied.
        Activity cart = AppRun.open(CartActivity_.class, new Intent());
        AppRun.waitUntil(() -> cart.findViewById(R.id.txt_empty_cart).isShown());
        mHome = home;
        return order;
    }

    @Test
    public void pickupCheckoutPlacesTheOrderAndShowsIt() throws Exception {
        subscribe(ROMA, Venue.OrderType.PICKUP, true);
        Activity menu = menu();
        add(menu, "Margherita", 2);
        Activity checkout = checkout(cart(menu)).get();
        assertEquals("20.00", price(checkout, R.id.txt_items_final_price));
        Button action = checkout.findViewById(R.id.btn_make_payment);
        step(checkout, R.id.option_pay_card);
        // The payment button stays disabled until a payment option is chosen.
        assertFalse(action.isEnabled());
        step(checkout, R.id.option_pay_card).performClick();
        JsonObject order = send(checkout);
        // The card option is stored as payment option 1, and the stored price is the 20.00 shown
        // on checkout.
        assertEquals(1, order.get("_paymentOption").getAsInt());
        assertEquals(20.0, order.get("price").getAsDouble(), 0.001);
        // The home screen shows the venue name once the order has loaded; the order number is
        // compared digit by digit with all other characters removed.
        AppRun.waitUntil(() -> AppRun.find(mHome.getWindow().getDecorView(), "Pizzeria Roma") != null);
        assertEquals(order.get("orderNumber").getAsString(),
                ((TextView) mHome.findViewById(R.id.txt_order_number)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void aisbCheckoutSendsTheStudentGradeAndPickupPoint() throws Exception {
        // This venue's checkout asks for a student name, grade and pickup point before payment.
        subscribe("SMukmX55wF", Venue.OrderType.PICKUP, true);
        Activity menu = menu();
        add(menu, "Lemonade", 1);
        Activity checkout = checkout(cart(menu)).get();
        Button action = checkout.findViewById(R.id.btn_make_payment);
        ((EditText) step(checkout, R.id.edt_aisb_student_name)).setText("Tomas Rojas");
        ((EditText) checkout.findViewById(R.id.edt_aisb_grade)).setText("5B");
        // With two of the three fields filled the button stays disabled; the pickup point enables
        // it.
        assertFalse(action.isEnabled());
        ((EditText) checkout.findViewById(R.id.edt_aisb_pickup_point)).setText("ELC - Pick-up point 1");
        assertTrue(action.isEnabled());
        // This click moves on to the payment step, where cash is chosen before the order is sent.
        action.performClick();
        step(checkout, R.id.option_pay_cash).performClick();
        JsonObject order = send(checkout);
        assertEquals(0, order.get("_paymentOption").getAsInt());
        // _extraInfo holds JSON as a string, so it is parsed again to read the three fields.
        JsonObject aisb = JsonParser.parseString(order.get("_extraInfo").getAsString()).getAsJsonObject();
        assertEquals("Tomas Rojas", aisb.get("studentName").getAsString());
        assertEquals("5B", aisb.get("studentGrade").getAsString());
        assertEquals("ELC - Pick-up point 1", aisb.get("pickupPoint").getAsString());
    }

    @Test
    public void deliveryCheckoutSendsTheAddressAddedAndChosen() throws Exception {
        subscribe(ROMA, Venue.OrderType.DELIVERY, true);
        Activity menu = menu();
        add(menu, "Margherita", 2);
        ActivityController<Activity> checkout = checkout(cart(menu));
        Button action = checkout.get().findViewById(R.id.btn_make_payment);
        // The address is added from inside checkout, using the step's add-address button.
        step(checkout.get(), R.id.btn_add_address).performClick();
        Activity address = AppRun.follow();
        ((EditText) address.findViewById(R.id.edt_city)).setText("Santiago");
        ((EditText) address.findViewById(R.id.edt_street_name)).setText("Avenida Providencia");
        ((EditText) address.findViewById(R.id.edt_street_number)).setText("1300");
        address.findViewById(R.id.btn_save_address).performClick();
        AppRun.waitUntil(address::isFinishing);
        // Pausing and resuming checkout makes it reload the addresses, including the new one.
        checkout.pause().resume();
        AppRun.waitUntil(() -> AppRun.texts(checkout.get().findViewById(R.id.lst_addresses)).contains("Providencia"));
        // A newly added address is not selected on its own, so payment stays disabled until its
        // row's root is tapped.
        assertFalse(action.isEnabled());
        ViewGroup addresses = checkout.get().findViewById(R.id.lst_addresses);
        addresses.getChildAt(0).findViewById(R.id.root).performClick();
        assertTrue(action.isEnabled());
        action.performClick();
        step(checkout.get(), R.id.option_pay_cash).performClick();
        JsonObject order = send(checkout.get());
        assertEquals("Avenida Providencia", order.getAsJsonObject("address").get("street").getAsString());
        // The stored delivery fee matches the 2.50 shown in the cart for this venue.
        assertEquals(2.5, order.get("deliveryFee").getAsDouble(), 0.001);
    }

    @Test
    public void atTheTableTheOrderIsSentStraightAway() throws Exception {
        subscribe("VnCafe0001", Venue.OrderType.AT_THE_TABLE, true);
        Activity menu = menu();
        add(menu, "Lemonade", 1);
        menu.findViewById(R.id.btn_cart).performClick();
        // Here the cart is simply followed, because it is never paused or resumed.
        Activity cart = AppRun.follow();
        waitForCart(cart);
        cart.findViewById(R.id.btn_send_order).performClick();
        // The screen started by the send button is followed without any input; placed then follows
        // the sending and home screens.
        AppRun.follow();
        JsonObject order = placed();
        assertEquals(5, order.get("_paymentOption").getAsInt());
        // The order is stored with payment option 5 and type 2, and no payment step is shown.
        assertEquals(2, order.get("type").getAsInt());
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Intent started, Activity finished) {
        // Each finished screen must end with RESULT_OK, and that OK, with no data, is delivered
        // through the shadow to the screen that started it.
        AppRun.waitUntil(finished::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, null);
    }

    @Test
    public void checkoutWithAnUnverifiedPhoneLogsInFirstAndComesBack() throws Exception {
        subscribe(ROMA, Venue.OrderType.PICKUP, false);
        Activity menu = menu();
        add(menu, "Margherita", 1);
        Activity cart = cart(menu).get();
        Button send = cart.findViewById(R.id.btn_send_order);
        // For an unverified customer the send button asks to log in instead of offering checkout.
        assertEquals("Log in to send the order", send.getText().toString());
        send.performClick();

        // Login, sign-up and the SMS code, each started for a result that goes back up.
        AppRun.chileanPhone();
        // Each screen is opened from the intent its predecessor started, and the intent is kept so
        // the result can be returned through it.
        Intent toLogin = AppRun.nextStarted();
        Activity login = AppRun.open(LoginActivity_.class, toLogin);
        // As in subscribe, this is always 9 followed by eight digits, and it is unlikely to be on
        // the backend already.
        String digits = "9" + (10000000 + new Random().nextInt(89999999));
        AppRun.phoneLogin(login, digits);
        Intent toSetup = AppRun.nextStarted();
        Activity setup = AppRun.controller(toSetup).get();
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", true);
        Intent toSms = AppRun.nextStarted();
        Activity sms = AppRun.controller(toSms).get();
        AppRun.verifyPin(sms, BackendServer.lastPin("+56" + digits));
        // Results go back innermost first: SMS to setup, setup to login, and login to the cart.
        returnResult(setup, toSms, sms);
        returnResult(login, toSetup, setup);
        returnResult(cart, toLogin, login);

        // Once the login result arrives, the same button reads Checkout and starts
        // OrderCheckoutActivity.
        assertEquals("Checkout", send.getText().toString());
        send.performClick();
        assertEquals(OrderCheckoutActivity_.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
