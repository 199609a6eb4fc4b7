/*
 * Fills the three injected fields of FragmentTableInputSheet from Dagger providers. injectMembers
 * asks each provider for a value at the moment of injection and writes it straight into the
 * fragment's fields. Writing them directly requires those fields to be visible within the package.
 */
package money.app.fastorder.ui.venuesMap;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FragmentTableInputSheet_MembersInjector implements MembersInjector<FragmentTableInputSheet> {
  // Providers are stored rather than values, so each injectMembers call fetches instances anew.
  // Whether those instances are shared depends on the bindings' scopes.
  private final Provider<VenuesMapViewModel> mViewModelProvider;

  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  public FragmentTableInputSheet_MembersInjector(Provider<VenuesMapViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
  }

  public static MembersInjector<FragmentTableInputSheet> create(
      Provider<VenuesMapViewModel> mViewModelProvider, Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    return new FragmentTableInputSheet_MembersInjector(mViewModelProvider, mFOAnalyticsProvider, mAccountServiceProvider);
  }

  // Fields are set in the order view model, analytics, account service. Each is a plain
  // assignment, so no field depends on another.
  @Override
  public void injectMembers(FragmentTableInputSheet instance) {
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    injectMAccountService(instance, mAccountServiceProvider.get());
  }

  // These static setters let a single field be assigned without going through the providers.
  public static void injectMViewModel(FragmentTableInputSheet instance, VenuesMapViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFOAnalytics(FragmentTableInputSheet instance, FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }

  public static void injectMAccountService(FragmentTableInputSheet instance,
      AccountService mAccountService) {
    instance.mAccountService = mAccountService;
  }
}
