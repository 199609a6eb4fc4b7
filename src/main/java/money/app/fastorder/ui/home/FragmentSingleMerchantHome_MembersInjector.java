/*
 * Fills a FragmentSingleMerchantHome's injected fields from four providers. The analytics and
 * account service are set through the base fragment's injector, and the flavour config and view
 * model are set directly. Each injectMembers call fetches one value from every provider, in the
 * order of the constructor parameters.
 */
package money.app.fastorder.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.venuesMap.VenuesMapViewModel;

public final class FragmentSingleMerchantHome_MembersInjector implements MembersInjector<FragmentSingleMerchantHome> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;
  private final Provider<AccountService> mAccountServiceProvider;
  private final Provider<IFlavourConfig> mFlavourConfigProvider;
  private final Provider<VenuesMapViewModel> mViewModelProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public FragmentSingleMerchantHome_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider,
      Provider<VenuesMapViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<FragmentSingleMerchantHome> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider,
      Provider<VenuesMapViewModel> mViewModelProvider) {
    return new FragmentSingleMerchantHome_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mFlavourConfigProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(FragmentSingleMerchantHome instance) {
    // Whether get returns a fresh or shared object is up to each provider.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this works only from within the same package.
   */
  public static void injectMFlavourConfig(FragmentSingleMerchantHome instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }

  public static void injectMViewModel(FragmentSingleMerchantHome instance, VenuesMapViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
