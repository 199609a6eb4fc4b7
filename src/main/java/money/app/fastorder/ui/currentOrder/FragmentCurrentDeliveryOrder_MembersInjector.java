/*
 * Fills the dependencies of a FragmentCurrentDeliveryOrder from five providers, each asked once
 * per injectMembers call. Fields from the base fragments are set through their own injectors
 * first, then the view model and the fragment's analytics field through the static helpers here.
 */
package money.app.fastorder.ui.currentOrder;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

public final class FragmentCurrentDeliveryOrder_MembersInjector implements MembersInjector<FragmentCurrentDeliveryOrder> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<ActiveOrderViewModel> mViewModelProvider;

  /**
   * Kept apart from mFOAnalyticsProvider: this one feeds injectMFOAnalytics of this class, while
   * the other goes through BaseFragment_MembersInjector.
   */
  private final Provider<FOAnalytics> mOrderFOAnalyticsProvider;

  public FragmentCurrentDeliveryOrder_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider, Provider<ActiveOrderViewModel> mViewModelProvider, Provider<FOAnalytics> mOrderFOAnalyticsProvider) {  

    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mOrderFOAnalyticsProvider = mOrderFOAnalyticsProvider;
  }

  public static MembersInjector<FragmentCurrentDeliveryOrder> create(Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider, Provider<ActiveOrderViewModel> mViewModelProvider, Provider<FOAnalytics> mOrderFOAnalyticsProvider) {
    return new FragmentCurrentDeliveryOrder_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider, mOrderFOAnalyticsProvider);
  }

  @Override
  public void injectMembers(FragmentCurrentDeliveryOrder instance) {
    // Base-class fields are set before this class's; if both analytics setters reach the same
    // field, the later value, from mOrderFOAnalyticsProvider, is the one that remains.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFOAnalytics(instance, mOrderFOAnalyticsProvider.get());
  }

  /**
   * Public and static so other injectors can reuse it; it writes the field directly, so mViewModel
   * must be visible from this package.
   */
  public static void injectMViewModel(FragmentCurrentDeliveryOrder instance, ActiveOrderViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  /**
   * Writes the mFOAnalytics field as seen from FragmentCurrentDeliveryOrder, which resolves to
   * whichever declaration that class exposes under this name.
   */
  public static void injectMFOAnalytics(FragmentCurrentDeliveryOrder instance, FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }
}
