/*
 * Fills the injectable fields of a FragmentEWalletAccount from three providers. Analytics and
 * account service are base-fragment fields set through BaseFragment_MembersInjector, while the
 * WalletAccountViewModel is written straight into mViewModel. Every injectMembers call takes a
 * value from each provider with get().
 */
package money.app.fastorder.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FragmentEWalletAccount_MembersInjector implements MembersInjector<FragmentEWalletAccount> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  // Source of the view model the fragment uses for both the account request and the transaction
  // request.
  private final Provider<WalletAccountViewModel> mViewModelProvider;

  public FragmentEWalletAccount_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<WalletAccountViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<FragmentEWalletAccount> create(
      Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider,
      Provider<WalletAccountViewModel> mViewModelProvider) {
    return new FragmentEWalletAccount_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(FragmentEWalletAccount instance) {
    // Base-fragment fields come first, then the fragment's own view model, following the class
    // hierarchy.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  // Writes mViewModel directly with whatever value is given, null included.
  public static void injectMViewModel(FragmentEWalletAccount instance,
      WalletAccountViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
