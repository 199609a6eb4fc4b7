/*
 * Drives MainActivity_ against the local BackendServer, starting each test from the home that
 * MenuRun.home() opens. A promo push is handed straight to FOPushNotificationReceiver, and the
 * test checks the notification it posts, the home its intent opens and the opening the server
 * records. One test swaps the app's Dagger component for a single-merchant flavour. In that
 * flavour the home shows one venue without a map, and pickup or delivery opens its menu. The other
 * tests check the intents the drawer and the toolbar start. AppRun.waitUntil polls each
 * asynchronous result instead of the test assuming it has already arrived.
 */
package money.app.fastorder.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.AppRun;
import money.app.fastorder.FastOrderApp;
import money.app.fastorder.FlavourConfig;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.injection.DaggerFastOrderComponent;
import money.app.fastorder.injection.FastOrderModule;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;
import server.BackendServer;

/** The promo push, the single-merchant home, the drawer and toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void promoPushShowsAndOpensThePromo() throws Exception {
        MenuRun.home();
        Map<String, String> data = new HashMap<>();
        // The data map takes the same shape as a push: a notificationType key and a JSON promo in
        // "notification". The notification shows descriptionShort, while the opened home shows
        // descriptionLong.
        data.put("notificationType", "11");
        data.put("notification", "{\"id\": \"PromoTwo\", \"title\": \"Two for one\", \"descriptionShort\": \"Pizzas today\","
                + " \"descriptionLong\": \"Every pizza comes with a second one\", \"createdAt\": 1, \"updatedAt\": 1}");
        // Robolectric builds and creates the service, which gives it a context. onMessageReceived
        // is then called directly with a RemoteMessage built from the map.
        Robolectric.buildService(FOPushNotificationReceiver.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 assumes this push posted the first notification seen in the run.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Two for one", shadowOf(shown).getContentTitle().toString());
        assertEquals("Pizzas today", shadowOf(shown).getContentText().toString());

        // The intent saved in the content PendingIntent is what a tap would fire, so opening the
        // home with it stands in for the user tapping the notification.
        Intent opening = shadowOf(shown.contentIntent).getSavedIntent();
        Activity home = AppRun.open(MainActivity_.class, opening);
        AppRun.waitUntil(() -> AppRun.texts(home.getWindow().getDecorView()).contains("Two for one\nEvery pizza comes with a second one"));
        // The server records the opening keyed as customerId/promoId.
        AppRun.waitUntil(() -> BackendServer.promoOpenings().contains(MenuRun.customerId() + "/PromoTwo"));

        // Closing the promo replaces it with the venue map, and the promo title view leaves the
        // hierarchy.
        home.findViewById(R.id.btn_close_promo).performClick();
        AppRun.waitUntil(() -> home.findViewById(R.id.venues_map) != null);
        assertTrue(home.findViewById(R.id.txt_promo_title) == null);
    }

    @Test
    public void singleMerchantHomeShowsTheVenueAndPickupOrDeliveryOpensItsMenu() throws Exception {
        // Only isSingleMerchant is overridden. Every other flavour setting keeps the FlavourConfig
        // behaviour.
        IFlavourConfig singleMerchant = new FlavourConfig() {
            @Override
            public boolean isSingleMerchant() {
                return true;
            }
        };
        // The static sComponent field is replaced through reflection with a component whose module
        // returns the single-merchant config. This happens before MenuRun.home() so that the home
        // built next receives it.
        Field component = FastOrderApp.class.getDeclaredField("sComponent");
        component.setAccessible(true);
        component.set(null, DaggerFastOrderComponent.builder().fastOrderModule(new FastOrderModule(RuntimeEnvironment.getApplication()) {
            @Override
            public IFlavourConfig provideFlavourConfig() {
                return singleMerchant;
            }
        }).build());

        Activity home = MenuRun.home();
        AppRun.waitUntil(() -> AppRun.texts(home.getWindow().getDecorView()).contains("Avenida Providencia 1200, Santiago"));
        assertTrue(home.findViewById(R.id.venues_map) == null);
        home.findViewById(R.id.container_order_type_pickup).performClick();
        // AppRun.follow returns the activity that the click started. Here it is the subscribed
        // venue's menu.
        Activity menu = AppRun.follow();
        assertEquals(RestaurantMenuActivity_.class, menu.getClass());
        AppRun.waitUntil(() -> AppRun.texts(menu.getWindow().getDecorView()).contains("Pizzeria Roma\nOrder for pickup"));
        // Choosing pickup also subscribes the customer to that venue on the server.
        assertEquals("VnPizza002", BackendServer.subscribedVenue(MenuRun.customerId()));

        // The home opened again with no active order leaves the venue (this home has no
        // map, whose own resume would also unsubscribe).
        Activity again = AppRun.open(MainActivity_.class, new Intent());
        AppRun.waitUntil(() -> BackendServer.subscribedVenue(MenuRun.customerId()) == null);
        assertNull(MenuRun.localSubscription());

        AppRun.waitUntil(() -> AppRun.texts(again.getWindow().getDecorView()).contains("Avenida Providencia 1200, Santiago"));
        again.findViewById(R.id.container_order_type_delivery).performClick();
        Activity deliveryMenu = AppRun.follow();
        AppRun.waitUntil(() -> AppRun.texts(deliveryMenu.getWindow().getDecorView()).contains("Pizzeria Roma\nOrder for delivery"));

        // Left while its venue loads, or while it subscribes: the late answers show and open nothing.
        ActivityController<MainActivity_> loading = Robolectric.buildActivity(MainActivity_.class, new Intent());
        // setup() brings the activity up to resumed. The same block then pauses, stops and
        // destroys it before the venue answer is delivered.
        AppRun.answerAfter(() -> loading.setup().pause().stop().destroy());
        // This one is fully set up and shows the venue before the block runs, so the pickup click
        // lands on a real button. The teardown follows in the same block, before the subscribe
        // answer arrives.
        ActivityController<MainActivity_> subscribing = Robolectric.buildActivity(MainActivity_.class, new Intent()).setup();
        AppRun.waitUntil(() -> AppRun.texts(subscribing.get().getWindow().getDecorView()).contains("Avenida Providencia 1200, Santiago"));
        AppRun.answerAfter(() -> {
            subscribing.get().findViewById(R.id.container_order_type_pickup).performClick();
            subscribing.pause().stop().destroy();
        });
        // No activity is queued, so neither late answer went on to open the menu.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void drawerOpensFeedbackMailAboutAndPrivacyPages() throws Exception {
        Activity home = MenuRun.home();
        // The drawer's feedback entry starts an ACTION_SENDTO mail intent. About and privacy each
        // start an intent that carries a web address as its data.
        home.findViewById(R.id.tab_feedback).performClick();
        Intent mail = AppRun.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        home.findViewById(R.id.btn_about_us).performClick();
        assertEquals("https://example.com/about", AppRun.nextStarted().getDataString());
        home.findViewById(R.id.btn_privacy_policy).performClick();
        Intent privacy = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.com/terms", privacy.getDataString());
    }

    @Test
    public void toolbarCallsTheVenueOfTheCurrentOrder() throws Exception {
        Activity home = MenuRun.home();
        TabLayout tabs = home.findViewById(R.id.tab_order_type);
        // The home must offer more than one order-type tab before index 1 can be selected.
        // waitForVenues lets menuOf find "Cafe Plaza" in the loaded list.
        AppRun.waitUntil(() -> tabs.getTabCount() > 1);
        AppRun.waitForVenues(home);
        tabs.selectTab(tabs.getTabAt(1));
        Activity menu = MenuRun.menuOf(home, "Cafe Plaza");
        // A pickup order placed as checkout places it, then home with the current order.
        Subscription subscription = AppRun.graph("subscription");
        CartOrder cart = new CartOrder(subscription.getVenue(), subscription.getSubscriptionType());
        // This is a one-item cart: a Croissant priced 1.5, with its other constructor arguments
        // left empty or zero.
        MenuProduct croissant = new MenuProduct("prdCroissant", "Croissant", null, null, 1.5f, null, 0f, 0, null, null, null, 0, 0);
        cart.setOrderItems(new ArrayList<>(Collections.singletonList(new OrderItem(croissant))));
        Account account = AppRun.accountService().getCurrentAccount();
        // openOrder turns the cart into a DraftOrder for the signed-in account. Checkout is then
        // started with in-person cash payment.
        DraftOrder draft = ((OrderManager) AppRun.graph("orderManager")).openOrder(cart, account);
        SendOrderActivity.startActivity(menu, new OrderCheckoutConfigViewModel(draft, Venue.PaymentOption.IN_PERSON_CASH, null, null));
        // There are two follow() calls. The first takes the send-order screen, and the second
        // takes the screen it opens next, which shows the placed order.
        AppRun.follow();
        Activity current = AppRun.follow();
        AppRun.waitUntil(() -> current.findViewById(R.id.container_order_placed) != null);

        // The toolbar's call item starts an ACTION_DIAL with the venue's phone as a tel: URI.
        shadowOf(current).clickMenuItem(R.id.call_support);
        Intent call = AppRun.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+56222220001", call.getDataString());
    }
}
