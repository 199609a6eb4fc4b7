/*
 * Fills the two injected fields of a LandingActivity from providers. injectMembers asks each
 * provider for a value on every call and writes the view model first, then the preferences
 * manager. The static setters need those fields to be package-visible, as they are in
 * LandingActivity.
 */
package money.app.fastorder.ui.landing;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.ui.account.AccountSetupViewModel;

public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  public LandingActivity_MembersInjector(
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSharedPrefsManagerProvider = mSharedPrefsManagerProvider;
  }

  public static MembersInjector<LandingActivity> create(
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    return new LandingActivity_MembersInjector(mViewModelProvider, mSharedPrefsManagerProvider);
  }

  @Override
  public void injectMembers(LandingActivity instance) {
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
  }

  /**
   * Static, so a value can be written directly without a provider; it overwrites whatever the
   * field held.
   */
  public static void injectMViewModel(LandingActivity instance, AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSharedPrefsManager(LandingActivity instance,
      SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }
}
