/*
 * Copies one value from each of four providers into a FragmentEmersonBuildings. The constructor
 * and create only store the providers, so nothing is fetched until injectMembers runs.
 * FragmentEmersonBuildings.onCreate reaches this code through the component's inject call, before
 * its super.onCreate.
 */
package money.app.fastorder.ui.checkout.emersonBuilding;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

/**
 * Fills the fragment's injected fields, including those declared in its base classes.
 */
public final class FragmentEmersonBuildings_MembersInjector implements MembersInjector<FragmentEmersonBuildings> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks again; whether that
   * returns a new object or a shared one depends on the provider's binding.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  public FragmentEmersonBuildings_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface, so callers need
   * not know this class.
   */
  public static MembersInjector<FragmentEmersonBuildings> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new FragmentEmersonBuildings_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(FragmentEmersonBuildings instance) {
    // Base fragment fields first, then BaseSubscribedFragment's, then this class's OrderManager.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    // The OrderManager is written last because it is the field declared on the fragment class
    // itself.
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance, just as this class calls the
   * base injectors' static methods.
   */
  public static void injectMOrderManager(
      FragmentEmersonBuildings instance, OrderManager mOrderManager) {
    // Works because mOrderManager is package-private in FragmentEmersonBuildings and this class is
    // in the same package.
    instance.mOrderManager = mOrderManager;
  }
}
