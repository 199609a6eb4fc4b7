/*
 * Fills the injected fields of an AccountSetupActivity from four providers. injectMembers first
 * sets the analytics and account-service fields through BaseActivity_MembersInjector, then the
 * view model and flavour-config fields that belong to this class. Each injection calls get on
 * every provider once.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class AccountSetupActivity_MembersInjector implements MembersInjector<AccountSetupActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public AccountSetupActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  public static MembersInjector<AccountSetupActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new AccountSetupActivity_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(AccountSetupActivity instance) {
    // Base-class fields are set first so both BaseActivity and its subclass see consistent
    // dependencies once injection finishes.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Exposed as a static method so these package-visible fields can be set directly, without
   * building an injector.
   */
  public static void injectMViewModel(
      AccountSetupActivity instance, AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFlavourConfig(
      AccountSetupActivity instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}
