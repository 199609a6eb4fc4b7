/*
 * Receives Firebase Cloud Messaging messages, reads the numeric "notificationType" entry of the
 * data payload and dispatches on it. Order status codes go to the injected OrderManager as an
 * OrderUpdateStatus for the subscription's venue, and quick-action codes go there as a
 * Venue.OrderType. The promo code is handed to PromotionManager once its JSON payload has been
 * converted. The managers and the subscription are field-injected in the constructor, so they are
 * set before either callback runs. When the messaging token changes, it is written to the current
 * Parse installation and saved.
 */
package money.app.fastorder.receivers;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseException;
import com.parse.ParseInstallation;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.converters.PromoPushNotificationConverter;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;

public class FOPushNotificationReceiver extends FirebaseMessagingService {

    /**
     * Receives order status updates and quick-action confirmations; every case except the promo
     * one calls it with the subscription's venue.
     */
    @Inject
    OrderManager mOrderManager;
    /**
     * May be null; each order and quick-action case checks it first and drops the message when it
     * is absent, because the venue is taken from it.
     */
    @Inject
    Subscription mSubscription;
    @Inject
    PromotionManager mPromotionManager;

    /**
     * Codes compared against the parsed "notificationType" value; for example a payload value of
     * "9" parses to NOTIF_ORDER_READY and is reported to OrderManager as ORDER_PREPARED.
     */
    private static final int NOTIF_ORDER_CONFIRMED = 7;
    private static final int NOTIF_ORDER_EXTENDED_TIME = 8;
    private static final int NOTIF_ORDER_READY = 9;
    private static final int NOTIF_ORDER_DELIVERED = 10;
    private static final int NOTIF_PROMO = 11;
    private static final int NOTIF_TABLE_CLOSED = 12;
    private static final int NOTIF_CALL_WAITER_CONFIRMED = 13;
    private static final int NOTIF_ASK_CHECKOUT_CONFIRMED = 14;

    public FOPushNotificationReceiver() {
        // Injection runs in the constructor, so an instance created by the platform has its fields
        // set before onMessageReceived or onNewToken can be called on it.
        FastOrderApp.component().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Messages whose key is missing or not numeric are ignored, and codes with no matching
        // case are silently ignored.
        int notificationType;
        try {
            notificationType = Integer.parseInt(message.getData().get("notificationType"));
        } catch (NumberFormatException e) {
            return;
        }
        switch (notificationType) {
            case NOTIF_ORDER_CONFIRMED:
                if (mSubscription != null) {
                    // Confirmation and time extension pass the "deliveryTime" entry parsed as a
                    // long, along with the "commandId" entry as the order id.
                    mOrderManager.onOrderUpdated(
                            mSubscription.getVenue(),
                            message.getData().get("commandId"),
                            Long.valueOf(message.getData().get("deliveryTime")),
                            OrderUpdateStatus.ORDER_CONFIRMED);
                }
                break;
            case NOTIF_ORDER_EXTENDED_TIME:
                if (mSubscription != null) {
                    mOrderManager.onOrderUpdated(
                            mSubscription.getVenue(),
                            message.getData().get("commandId"),
                            Long.valueOf(message.getData().get("deliveryTime")),
                            OrderUpdateStatus.ORDER_TIME_EXTENDED);
                }
                break;
            // Table closed, delivered and ready carry no delivery time, so 0L is passed in its
            // place.
            case NOTIF_TABLE_CLOSED:
                if (mSubscription != null) {
                    mOrderManager.onOrderUpdated(
                            mSubscription.getVenue(),
                            message.getData().get("commandId"),
                            0L,
                            OrderUpdateStatus.TABLE_CLOSED);
                }
                break;
            case NOTIF_ORDER_DELIVERED:
                if (mSubscription != null) {
                    mOrderManager.onOrderUpdated(
                            mSubscription.getVenue(),
                            message.getData().get("commandId"),
                            0L,
                            OrderUpdateStatus.ORDER_DELIVERED);
                }
                break;
            case NOTIF_ORDER_READY:
                if (mSubscription != null) {
                    mOrderManager.onOrderUpdated(
                            mSubscription.getVenue(),
                            message.getData().get("commandId"),
                            0L,
                            OrderUpdateStatus.ORDER_PREPARED);
                }
                break;
            case NOTIF_PROMO:
                // convert promo notification to promo object
                JsonObject promoNotificationData =
                        JsonParser.parseString(message.getData().get("notification"))
                                .getAsJsonObject();

                mPromotionManager.onPromoPushReceived(
                        PromoPushNotificationConverter.fromJson(promoNotificationData));
                break;
            // Quick-action confirmations carry no order id; the Venue.OrderType tells OrderManager
            // which table request was confirmed.
            case NOTIF_ASK_CHECKOUT_CONFIRMED:
                if (mSubscription != null) {
                    mOrderManager.onQuickActionConfirmed(
                            mSubscription.getVenue(),
                            Venue.OrderType.AT_THE_TABLE_ASK_CHECKOUT);
                }
                break;
            case NOTIF_CALL_WAITER_CONFIRMED:
                if (mSubscription != null) {
                    mOrderManager.onQuickActionConfirmed(
                            mSubscription.getVenue(),
                            Venue.OrderType.AT_THE_TABLE_CALL_WAITER);
                }
                break;
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is set on the installation before the blocking save() so the saved record
        // carries it; a failed save is only logged to crash reporting and is not retried here.
        ParseInstallation.getCurrentInstallation().setDeviceToken(s);

        try {
            ParseInstallation.getCurrentInstallation().save();
        } catch (ParseException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Status values handed to OrderManager.onOrderUpdated by the order cases of onMessageReceived.
     */
    public enum OrderUpdateStatus {
        ORDER_CONFIRMED,
        ORDER_TIME_EXTENDED,
        ORDER_PREPARED,
        ORDER_DELIVERED,
        TABLE_CLOSED,
        CALL_WAITER_CONFIRMED,
        ASK_CHECKOUT_CONFIRMED
    }
}
