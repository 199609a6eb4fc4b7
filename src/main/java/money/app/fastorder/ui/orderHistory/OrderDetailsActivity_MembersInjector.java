/*
 * Fills the injectable fields of an OrderDetailsActivity from three providers captured at
 * construction. The analytics and account-service fields belong to the base activity, so they are
 * set through BaseActivity_MembersInjector's static setters, while the order manager is assigned
 * here. Each injectMembers call asks every provider for a value with get(), so whether instances
 * are shared depends on how each provider is scoped.
 */
package money.app.fastorder.ui.orderHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderDetailsActivity_MembersInjector implements MembersInjector<OrderDetailsActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  public OrderDetailsActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  public static MembersInjector<OrderDetailsActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new OrderDetailsActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(OrderDetailsActivity instance) {
    // Base-class fields are set before the subclass's own field, following the class hierarchy
    // from the top down.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  // Writes the package-visible field directly with no null check, so whatever the provider
  // returned, null included, is stored as is.
  public static void injectMOrderManager(OrderDetailsActivity instance, OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }
}
