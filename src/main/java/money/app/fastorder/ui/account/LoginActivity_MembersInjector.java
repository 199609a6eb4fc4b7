/*
 * Fills the injectable fields of a LoginActivity for Dagger. It keeps one Provider per dependency,
 * and on each injectMembers call it takes a value from every provider and assigns it. The two
 * fields declared on BaseActivity are set first, through BaseActivity_MembersInjector, and the
 * activity's own view model and shared-preferences manager are set after them.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

/**
 * Holds no state apart from the four providers, so one instance can inject any number of
 * LoginActivity objects.
 */
public final class LoginActivity_MembersInjector
    implements MembersInjector<LoginActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  public LoginActivity_MembersInjector(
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
   * Static factory that only forwards to the constructor. Each provider type is distinct, so the
   * argument order is checked by the compiler.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    return new LoginActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider, mSharedPrefsManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // get() runs on every injection, so whether two activities share a value depends on each
    // provider's scoping, not on this class.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
  }

  /**
   * Static, so a caller can set this one field without holding any providers. The direct write
   * means mViewModel cannot be private in LoginActivity.
   */
  public static void injectMViewModel(LoginActivity instance,
      AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSharedPrefsManager(LoginActivity instance,
      SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }
}
