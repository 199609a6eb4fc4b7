/*
 * Turns order-status updates and promotional pushes into Android system notifications. Each public
 * method picks a title, a body text and an Intent aimed at MainActivity_, then passes them with a
 * fixed notification id to displayNotification. That method builds the notification on the
 * "Orders" channel, creates the channel on Android O and later, and posts it through
 * NotificationManager. The id for each kind is constant, so a new order update replaces the
 * previous order notification instead of stacking, and promos behave the same way. The only state
 * is the Context given at construction.
 */
package money.app.fastorder.bll;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import money.app.fastorder.R;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.utils.TimestampFormatter;

public class FONotificationPresenter {

  /**
   * One constant id per notification kind; posting again with the same id replaces the
   * notification already shown.
   */
  public static final int NOTIF_ID_ORDER_STATUS_CHANGED = 912837;
  public static final int NOTIF_ID_PROMO_PUSH = 784523;

  private Context mContext;

  @Inject
  public FONotificationPresenter(Context context) {
    mContext = context;
  }

  /**
   * The title is always the venue name. When order is null, every order-dependent branch leaves
   * the body empty and the notification is still posted.
   */
  public void displayOrderStatusUpdateNotification(Venue venue,  ActiveOrder order, long deliveryTimeStamp, FOPushNotificationReceiver.OrderUpdateStatus updateStatus) {
    Intent intent = new Intent(mContext, MainActivity_.class);
    String title = venue.getName();
    String text = "";
    // Text stays empty for any status or order type not handled below, for example an AT_THE_TABLE
    // order in ORDER_PREPARED.
    switch (updateStatus) {
      case ORDER_CONFIRMED:
        if (order == null) {
          break;
        }
        switch (order.getOrderType()) {
          case PICKUP:
            text = String.format(mContext.getString(R.string.notif_pickup_confirmed), TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTimeStamp));
            break;
          case DELIVERY:
            text = String.format(mContext.getString(R.string.notif_delivery_confirmed), TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTimeStamp));
            break;
          case AT_THE_TABLE:
            long minutes = TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTimeStamp);
            // With 5 minutes the count is formatted into the table message; with 2 or fewer the
            // fixed as-soon-as-possible text is used instead.
            if(minutes > 2) {
              text = String.format(mContext.getString(R.string.notif_table_order_confirmed, String.valueOf(minutes)));
            } else {
              text = mContext.getString(R.string.notif_table_order_confirmed_asap);
            }
            break;
        }
        break;
      case ORDER_TIME_EXTENDED:
        if(order == null) break;
        switch (order.getOrderType()) {
          case PICKUP:
            text = String.format(mContext.getString(R.string.notif_pickup_extended), TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTimeStamp));
            break;
          case DELIVERY:
            text = String.format(mContext.getString(R.string.notif_delivery_extended), TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTimeStamp));
            break;
        }
        break;
      case ORDER_PREPARED:
        if (order == null) {
          break;
        }
        switch (order.getOrderType()) {
          case PICKUP:
            text = mContext.getString(R.string.notif_pickup_ready);
            break;
          case DELIVERY:
            text = mContext.getString(R.string.notif_delivery_ready);
            break;
        }
        break;
      case ORDER_DELIVERED:
        if (order == null) {
          break;
        }
        switch (order.getOrderType()) {
          case PICKUP:
            text = mContext.getString(R.string.notif_pickup_pickedup);
            break;
          case DELIVERY:
            text = mContext.getString(R.string.notif_delivery_delivered);
            break;
        }
        break;
      // These table and waiter statuses don't read the order, so they have no null check.
      case TABLE_CLOSED:
        text = mContext.getString(R.string.notif_table_order_closed);
        break;
      case CALL_WAITER_CONFIRMED:
        text = mContext.getString(R.string.notif_call_waiter_confirmed);
        break;
      case ASK_CHECKOUT_CONFIRMED:
        text = mContext.getString(R.string.notif_ask_checkout_confirmed);
        break;
    }
    displayNotification(title,text,intent,NOTIF_ID_ORDER_STATUS_CHANGED);
  }

  public void displayPromoPushNotification(PromoPushNotification promoPushNotification) {
    Intent intent = new Intent(mContext, MainActivity_.class);
    // The promo object rides along as an extra so that MainActivity receives it when the
    // notification is tapped; the short description becomes the body.
    intent.putExtra(MainActivity.EXTRA_PROMO_PUSH, promoPushNotification);
    displayNotification(promoPushNotification.getTitle(),promoPushNotification.getDescriptionShort(),intent,NOTIF_ID_PROMO_PUSH);
  }

  private void displayNotification(String title, String text, Intent intent, int notificationId) {
    // This Notification is never posted; it only carries the DEFAULT_SOUND bit into setDefaults
    // below.
    Notification notification = new Notification();
    notification.defaults |= Notification.DEFAULT_SOUND;
    // The large icon cast assumes generic_map_pin is a bitmap drawable, and any other drawable
    // type throws ClassCastException. PRIORITY_MAX sets the urgency before Android O; from O on
    // the channel importance set below applies.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "Orders")
      .setSmallIcon(R.drawable.notification_app_logo)
      .setLargeIcon(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.generic_map_pin)).getBitmap())
      .setContentTitle(title)
      .setContentText(text)
      .setAutoCancel(true)
      .setVisibility (NotificationCompat.VISIBILITY_PUBLIC)
      .setDefaults(notification.defaults)
      .setPriority(NotificationCompat.PRIORITY_MAX)
      .setChannelId("Orders");
    // The expanded text style and the LED colour are applied only above Lollipop, so from API 22
    // on; older devices show the single-line text.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
        .setLights(ContextCompat.getColor(mContext, R.color.theme_main_color), 500, 500);
    }
    if (intent != null) {
      TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
      stackBuilder.addParentStack(MainActivity_.class);
      stackBuilder.addNextIntent(intent);
      // Back stack with MainActivity_'s parents; FLAG_UPDATE_CURRENT lets the promo extra replace
      // that of an earlier pending intent with the same notification id as request code.
      builder.setContentIntent(stackBuilder.getPendingIntent (notificationId, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    // Vibration pattern: no initial delay, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
    builder.setVibrate(new long[]{0, 100, 200, 300});
    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    // From Android O a notification must name an existing channel, so the "Orders" channel is
    // created on every call before notify, with high importance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel mChannel = new NotificationChannel("Orders", "Order Status", NotificationManager.IMPORTANCE_HIGH);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(mChannel);
      }
    }
    // getSystemService may return null, and then nothing is posted.
    if (notificationManager != null) {
      notificationManager.notify(notificationId, builder.build());
    }
  }

}
