/*
 * Fills a FragmentHistoryOrders' injected fields from three providers. Each provider's get() is
 * called on every injectMembers call. The two inherited fields are set through the BaseFragment
 * injector first, and mOrderManager is then set directly.
 */
package money.app.fastorder.ui.orderHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

public final class FragmentHistoryOrders_MembersInjector implements MembersInjector<FragmentHistoryOrders> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;
  private final Provider<AccountService> mAccountServiceProvider;
  private final Provider<OrderManager> mOrderManagerProvider;

  public FragmentHistoryOrders_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  /**
   * Factory used by the component; it only stores the providers and resolves none of them yet.
   */
  public static MembersInjector<FragmentHistoryOrders> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new FragmentHistoryOrders_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(FragmentHistoryOrders instance) {
    // Base-class fields are injected first, matching the order of the class hierarchy.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  public static void injectMOrderManager(FragmentHistoryOrders instance, OrderManager mOrderManager) {
    // This direct field write works because mOrderManager is package-private and this class is in
    // the same package.
    instance.mOrderManager = mOrderManager;
  }
}
