/*
 * Fills the injectable fields of a FragmentVenuesMap from four providers supplied at construction.
 * injectMembers reads each provider once per call. It sets analytics and the account service
 * through BaseFragment_MembersInjector's static setters, then the view model and flavour config
 * through this class's own static setters. These setters write the fragment's fields directly.
 * Whether repeated get() calls return the same instance is up to each provider.
 */
package money.app.fastorder.ui.venuesMap;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

public final class FragmentVenuesMap_MembersInjector implements MembersInjector<FragmentVenuesMap> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<VenuesMapViewModel> mViewModelProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public FragmentVenuesMap_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<VenuesMapViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Same as calling the constructor. The providers are only stored, not called, so nothing is
   * resolved until injectMembers runs.
   */
  public static MembersInjector<FragmentVenuesMap> create(
      Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider,
      Provider<VenuesMapViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new FragmentVenuesMap_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(FragmentVenuesMap instance) {
    // Base-class fields are set before the fragment's own. A provider that throws stops every
    // field after it from being set.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance. It assigns the value as
   * given, null included.
   */
  public static void injectMViewModel(FragmentVenuesMap instance, VenuesMapViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFlavourConfig(FragmentVenuesMap instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}
