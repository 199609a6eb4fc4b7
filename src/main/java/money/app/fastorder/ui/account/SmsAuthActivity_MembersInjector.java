/*
 * Dagger member injector for SmsAuthActivity, holding providers for analytics, the account
 * service, the account-setup view model and the shared-preferences manager. injectMembers takes
 * one value from each provider per call. It hands the first two to BaseActivity_MembersInjector
 * for the inherited fields, then writes the last two straight into the activity's own fields.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

/**
 * Its only state is the four final providers, so one instance serves every SmsAuthActivity it is
 * asked to inject.
 */
public final class SmsAuthActivity_MembersInjector
    implements MembersInjector<SmsAuthActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  public SmsAuthActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mSharedPrefsManagerProvider = mSharedPrefsManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor. Since all four provider types differ, a
   * misordered argument fails to compile.
   */
  public static MembersInjector<SmsAuthActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    return new SmsAuthActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider, mSharedPrefsManagerProvider);
  }

  @Override
  public void injectMembers(SmsAuthActivity instance) {
    // Base-class fields are assigned before the subclass's own. Each get() call here follows the
    // provider's scoping, so repeated injections may or may not receive the same objects.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
  }

  /**
   * Sets just one field without needing the providers. Because it assigns directly,
   * SmsAuthActivity must keep mViewModel non-private, as it does.
   */
  public static void injectMViewModel(SmsAuthActivity instance,
      AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  /**
   * Same direct write for the shared-preferences manager, which verifyPin uses to clear the
   * login-prompt flag.
   */
  public static void injectMSharedPrefsManager(SmsAuthActivity instance,
      SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }
}
