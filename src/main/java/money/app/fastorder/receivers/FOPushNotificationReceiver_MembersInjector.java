/*
 * Implements Dagger's MembersInjector for FOPushNotificationReceiver by holding one Provider per
 * injected field. In injectMembers it calls get() on each provider and assigns the result to the
 * matching field, in the order order manager, subscription, promotion manager. The static inject
 * methods each write one field directly. They can do so because the receiver's fields are
 * package-private and this class sits in the same package.
 */
package money.app.fastorder.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.model.Subscription;

public final class FOPushNotificationReceiver_MembersInjector implements MembersInjector<FOPushNotificationReceiver> {
  private final Provider<OrderManager> mOrderManagerProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<PromotionManager> mPromotionManagerProvider;

  public FOPushNotificationReceiver_MembersInjector(Provider<OrderManager> mOrderManagerProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    this.mOrderManagerProvider = mOrderManagerProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mPromotionManagerProvider = mPromotionManagerProvider;
  }

  /**
   * Factory used in place of the constructor; it only keeps the providers, and none of their get()
   * methods is called until injectMembers runs.
   */
  public static MembersInjector<FOPushNotificationReceiver> create(
      Provider<OrderManager> mOrderManagerProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    return new FOPushNotificationReceiver_MembersInjector(mOrderManagerProvider, mSubscriptionProvider, mPromotionManagerProvider);
  }

  @Override
  public void injectMembers(FOPushNotificationReceiver instance) {
    injectMOrderManager(instance, mOrderManagerProvider.get());
    injectMSubscription(instance, mSubscriptionProvider.get());
    injectMPromotionManager(instance, mPromotionManagerProvider.get());
  }

  public static void injectMOrderManager(FOPushNotificationReceiver instance,
      OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }

  public static void injectMSubscription(FOPushNotificationReceiver instance,
      Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  public static void injectMPromotionManager(FOPushNotificationReceiver instance,
      PromotionManager mPromotionManager) {
    instance.mPromotionManager = mPromotionManager;
  }
}
