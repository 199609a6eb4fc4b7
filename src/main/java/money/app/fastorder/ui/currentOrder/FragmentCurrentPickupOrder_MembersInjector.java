/*
 * Injects a FragmentCurrentPickupOrder's fields from five providers, each read once per
 * injectMembers call. Fields declared in the base fragment classes are filled first through their
 * own injectors, then the fragment's own view model and analytics fields are set directly. Two
 * separate FOAnalytics providers are taken: the first feeds the base-class field and the second
 * the fragment's own mFOAnalytics.
 */
package money.app.fastorder.ui.currentOrder;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

public final class FragmentCurrentPickupOrder_MembersInjector implements MembersInjector<FragmentCurrentPickupOrder> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<ActiveOrderViewModel> mViewModelProvider;

  private final Provider<FOAnalytics> mFOAnalyticsProvider2;

  public FragmentCurrentPickupOrder_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<ActiveOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFOAnalyticsProvider2 = mFOAnalyticsProvider2;
  }

  /**
   * Factory the component uses; it only stores the providers, and nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<FragmentCurrentPickupOrder> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<ActiveOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2) {
    return new FragmentCurrentPickupOrder_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider, mFOAnalyticsProvider2);
  }

  @Override
  public void injectMembers(FragmentCurrentPickupOrder instance) {
    // Each get() asks its provider anew, so whether the two analytics fields end up holding one
    // object depends on how those providers are scoped.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider2.get());
  }

  /**
   * Static so a caller can set this single field without building an injector; it writes the
   * package-visible field directly.
   */
  public static void injectMViewModel(FragmentCurrentPickupOrder instance,
      ActiveOrderViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFOAnalytics(FragmentCurrentPickupOrder instance,
      FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }
}
