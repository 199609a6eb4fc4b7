/*
 * Dagger member injector for the venue details sheet, holding one Provider for each of its three
 * injected fields. injectMembers asks each provider for a value and writes it straight into the
 * package-visible field through the static helpers, which is why those fields are not private and
 * this class sits in the same package. create and the constructor only store the providers;
 * nothing is fetched until injectMembers runs from the sheet's onCreate.
 */
package money.app.fastorder.ui.venuesMap;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

public final class FragmentVenueDetailsSheet_MembersInjector implements MembersInjector<FragmentVenueDetailsSheet> {
  private final Provider<VenuesMapViewModel> mViewModelProvider;

  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  public FragmentVenueDetailsSheet_MembersInjector(
      Provider<VenuesMapViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
  }

  public static MembersInjector<FragmentVenueDetailsSheet> create(
      Provider<VenuesMapViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    return new FragmentVenueDetailsSheet_MembersInjector(mViewModelProvider, mFOAnalyticsProvider, mAccountServiceProvider);
  }

  @Override
  public void injectMembers(FragmentVenueDetailsSheet instance) {
    // Fields are set in the order view model, analytics, account service; whether get returns a
    // shared or a new instance depends on how each binding is scoped.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    injectMAccountService(instance, mAccountServiceProvider.get());
  }

  public static void injectMViewModel(FragmentVenueDetailsSheet instance,
      VenuesMapViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFOAnalytics(FragmentVenueDetailsSheet instance,
      FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }

  public static void injectMAccountService(FragmentVenueDetailsSheet instance,
      AccountService mAccountService) {
    instance.mAccountService = mAccountService;
  }
}
