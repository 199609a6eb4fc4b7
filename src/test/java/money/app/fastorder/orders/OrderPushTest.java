/*
 * Feeds push payloads straight into FOPushNotificationReceiver and checks the notifications it
 * posts and the home screen updates they cause. The backend calls that change an order return the
 * matching push data, which push() hands to the receiver after clearing all notifications, so
 * notification() and notified() see only what the latest push posted. Pickup and table flows check
 * each status text; the last test covers payloads that are ignored, the notification for an order
 * the customer does not have, and a push arriving after unsubscribing.
 */
package money.app.fastorder.orders;

import static money.app.fastorder.AppRun.texts;
import static money.app.fastorder.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderPushTest {

    @Test
    public void pickupPushesNotifyAndRefreshTheOpenOrder() throws Exception {
        OrdersRun.subscribed("Pickup", "Cafe Plaza");
        Activity home = OrdersRun.placeOrder(Venue.PaymentOption.IN_PERSON_CASH, null, "prdCroissant");
        String id = BackendServer.latestOrderId();
        waitUntil(() -> home.findViewById(R.id.container_order_placed).isShown());

        push(BackendServer.confirmOrder(id, 15));
        // The ready time may read 14 or 15, depending on whether a minute has passed since
        // confirmation.
        waitUntil(() -> notified().matches("Order confirmed, ready in 1[45] min"));
        waitUntil(() -> home.findViewById(R.id.container_order_confirmed).isShown());
        push(BackendServer.extendOrder(id, 25));
        waitUntil(() -> notified().matches("Your order needs more time, ready in 2[45] min"));
        // The home's ETA text updates from the push alone, with no pull.
        waitUntil(() -> texts(home.findViewById(R.id.txt_order_eta)).matches("Ready in 2[45] min\\n"));
        push(BackendServer.prepareOrder(id));
        waitUntil(() -> notified().equals("Your order is ready for pickup"));
        waitUntil(() -> home.findViewById(R.id.container_order_ready).isShown());
        push(BackendServer.deliverOrder(id));
        waitUntil(() -> notified().equals("Order picked up, enjoy"));
        // The notification's title is the venue's name.
        assertEquals("Cafe Plaza", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void tablePushesNotifyAndCloseTheTable() throws Exception {
        OrdersRun.subscribed("At the table", "Cafe Plaza");
        Activity home = OrdersRun.placeOrder(Venue.PaymentOption.NONE, null, "prdCroissant");
        String id = BackendServer.latestOrderId();
        waitUntil(() -> home.findViewById(R.id.container_table_full_order).isShown());

        push(BackendServer.confirmOrder(id, 10));
        waitUntil(() -> notified().matches("Order confirmed, at your table in (9|10) min"));
        // The waiter call and the bill request go through OrderManager directly rather than the
        // speed dial.
        OrderManager orders = AppRun.graph("orderManager");
        Subscription table = AppRun.graph("subscription");
        orders.callWaiter(table);
        // Each quick action is the backend's latest order id, so it is read only after the request
        // has been made.
        push(BackendServer.confirmQuickAction(BackendServer.latestOrderId()));
        waitUntil(() -> notified().equals("A waiter is coming"));
        orders.askCheckout(table, Venue.PaymentOption.IN_PERSON_CARD);
        push(BackendServer.confirmQuickAction(BackendServer.latestOrderId()));
        waitUntil(() -> notified().equals("The bill is on its way"));
        push(BackendServer.closeOrder(id));
        waitUntil(() -> notified().equals("Your table order is closed"));
        // Closing the table order takes the home back to the order type tabs.
        waitUntil(() -> home.findViewById(R.id.tab_order_type) != null);
    }

    @Test
    public void pushDataRules() throws Exception {
        OrdersRun.subscribed("Pickup", "Cafe Plaza");
        // An unknown type is ignored, and so is a message without one.
        push(data("99", "Ord1", "0"));
        assertTrue(manager().getAllNotifications().isEmpty());
        push(new HashMap<>());
        assertTrue(manager().getAllNotifications().isEmpty());
        // A promo, then an order the customer does not have: the venue's name alone, and each
        // notification keeps its own pending intent, so the promo's still opens the promo.
        Map<String, String> promo = new HashMap<>();
        promo.put("notificationType", "11");
        promo.put("notification", "{\"id\": \"PromoOne\", \"title\": \"Free coffee\", \"createdAt\": 1, \"updatedAt\": 1}");
        push(promo);
        // The promo's notification is kept before the next push clears the manager, so its intent
        // can be compared afterwards.
        Notification promoShown = notification();
        push(data("9", "OrdUnknown", "0"));
        waitUntil(() -> notification() != null);
        assertNotSame(promoShown.contentIntent, notification().contentIntent);
        // The unknown order's notification exists, as found just above, but carries an empty text.
        assertEquals("", notified());
        assertEquals("Cafe Plaza", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Without a subscription, order pushes are dropped.
        nm().cancelAll();
        ((SubscribeManager) AppRun.graph("subscribeManager")).unsubscribe(AppRun.accountService().getCurrentAccount());
        // A delivery time 600000 ms, ten minutes, ahead of now.
        push(data("7", "Ord1", String.valueOf(System.currentTimeMillis() + 600000)));
        assertTrue(manager().getAllNotifications().isEmpty());
    }

    private static void push(Map<String, String> data) {
        // Clearing first means the manager then holds only what this push posts; the receiver is
        // called directly on the test's thread.
        nm().cancelAll();
        new FOPushNotificationReceiver().onMessageReceived(new RemoteMessage(data));
    }

    private static Map<String, String> data(String type, String commandId, String deliveryTime) {
        Map<String, String> data = new HashMap<>();
        data.put("notificationType", type);
        data.put("commandId", commandId);
        data.put("deliveryTime", deliveryTime);
        return data;
    }

    private static NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static org.robolectric.shadows.ShadowNotificationManager manager() {
        return shadowOf(nm());
    }

    private static Notification notification() {
        // The first posted notification, or null when there is none; push() clears beforehand, so
        // this is the latest push's.
        return manager().getAllNotifications().isEmpty() ? null : manager().getAllNotifications().get(0);
    }

    private static String notified() {
        Notification notification = notification();
        // An empty string when nothing is posted; otherwise the notification's text extra.
        return notification == null ? "" : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
