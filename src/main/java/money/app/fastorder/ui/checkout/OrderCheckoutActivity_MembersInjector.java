/*
 * Fills the dependency fields of an OrderCheckoutActivity through Dagger's MembersInjector
 * contract. It holds five providers and, on each injectMembers call, takes one value from each and
 * assigns it. The analytics, account service and subscription values are set through the
 * base-class injectors, and the order manager and flavour config through the two static helpers
 * here. Because get() is called on every injection, whether instances are shared depends on how
 * each provider is scoped.
 */
package money.app.fastorder.ui.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

public final class OrderCheckoutActivity_MembersInjector implements MembersInjector<OrderCheckoutActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public OrderCheckoutActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Static factory that builds an injector over the same five providers as the constructor.
   */
  public static MembersInjector<OrderCheckoutActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new OrderCheckoutActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mOrderManagerProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(OrderCheckoutActivity instance) {
    // Base-class fields are set first, then the fields declared by OrderCheckoutActivity itself.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Writes the field directly, so mOrderManager must be visible within this package; the static
   * helper lets other code inject this one field without the whole injector.
   */
  public static void injectMOrderManager(OrderCheckoutActivity instance, OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }

  public static void injectMFlavourConfig(OrderCheckoutActivity instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}
