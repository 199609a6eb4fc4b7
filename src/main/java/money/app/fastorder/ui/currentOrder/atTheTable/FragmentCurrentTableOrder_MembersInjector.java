/*
 * Fills the fields of a FragmentCurrentTableOrder from six providers. Three values go to fields
 * set through the BaseFragment_MembersInjector and BaseSubscribedFragment_MembersInjector helpers,
 * and three go to the fragment's own fields through the static inject methods below. injectMembers
 * calls each provider's get() once per injection and writes the fields in a fixed order,
 * base-class helpers first. Dagger uses create or the constructor to build the injector, and the
 * argument order of both must match the field order.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

public final class FragmentCurrentTableOrder_MembersInjector implements MembersInjector<FragmentCurrentTableOrder> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<TableOrderViewModel> mViewModelProvider;

  /**
   * Second FOAnalytics provider, separate from the one above. This one feeds the fragment's own
   * mFOAnalytics through injectMFOAnalytics here, while the first goes through
   * BaseFragment_MembersInjector.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider2;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public FragmentCurrentTableOrder_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<TableOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFOAnalyticsProvider2 = mFOAnalyticsProvider2;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Static factory equivalent to the constructor; swapping the two FOAnalytics arguments would
   * route each provider to the other injection point.
   */
  public static MembersInjector<FragmentCurrentTableOrder> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<TableOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new FragmentCurrentTableOrder_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider, mFOAnalyticsProvider2, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(FragmentCurrentTableOrder instance) {
    // Base-class fields are written before the fragment's own, so the fragment's mFOAnalytics
    // assignment comes after the base helper's.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider2.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * The parameter is typed Object and cast here, so passing anything other than a
   * TableOrderViewModel throws ClassCastException at this assignment.
   */
  public static void injectMViewModel(FragmentCurrentTableOrder instance, Object mViewModel) {
    instance.mViewModel = (TableOrderViewModel) mViewModel;
  }

  public static void injectMFOAnalytics(FragmentCurrentTableOrder instance,
      FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }

  public static void injectMFlavourConfig(FragmentCurrentTableOrder instance,
      IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}
