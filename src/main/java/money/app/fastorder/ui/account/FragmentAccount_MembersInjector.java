/*
 * Sets the five injected fields of a FragmentAccount from providers given at construction.
 * injectMembers pulls one instance from each provider per call and assigns the analytics and
 * account-service fields through the base fragment's injector before this class's own three
 * fields. Its static helpers set those three directly as package-visible fields.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

public final class FragmentAccount_MembersInjector implements MembersInjector<FragmentAccount> {
  /**
   * Providers are stored rather than instances, so every injectMembers call asks each of them
   * again.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public FragmentAccount_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<FragmentAccount> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new FragmentAccount_MembersInjector(
        mFOAnalyticsProvider,
        mAccountServiceProvider,
        mOrderManagerProvider,
        mViewModelProvider,
        mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(FragmentAccount instance) {
    // Each get() is called once per injection, so whether two fragments share an instance depends
    // on that provider's scope.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * These static setters let a single field be assigned without building this class; each writes
   * the field directly, with no null check.
   */
  public static void injectMOrderManager(FragmentAccount instance, OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }

  public static void injectMViewModel(
      FragmentAccount instance, AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFlavourConfig(FragmentAccount instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}
