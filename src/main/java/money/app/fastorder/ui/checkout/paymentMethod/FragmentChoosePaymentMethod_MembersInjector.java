/*
 * Fills the injected fields of FragmentChoosePaymentMethod from four Dagger providers.
 * injectMembers first sets the fields declared by the base fragment classes through their own
 * injectors, then sets mWalletManager. Each call asks every provider for a value, so whether
 * instances are shared depends on how each provider is scoped.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

public final class FragmentChoosePaymentMethod_MembersInjector implements MembersInjector<FragmentChoosePaymentMethod> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;
  private final Provider<AccountService> mAccountServiceProvider;
  private final Provider<Subscription> mSubscriptionProvider;
  private final Provider<WalletManager> mWalletManagerProvider;

  /**
   * Providers are only stored here; values are fetched when injectMembers runs.
   */
  public FragmentChoosePaymentMethod_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mWalletManagerProvider = mWalletManagerProvider;
  }

  public static MembersInjector<FragmentChoosePaymentMethod> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    return new FragmentChoosePaymentMethod_MembersInjector(
        mFOAnalyticsProvider,
        mAccountServiceProvider,
        mSubscriptionProvider,
        mWalletManagerProvider);
  }

  @Override
  public void injectMembers(FragmentChoosePaymentMethod instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    // Set last, after the base-class fields.
    injectMWalletManager(instance, mWalletManagerProvider.get());
  }

  public static void injectMWalletManager(FragmentChoosePaymentMethod instance,
      WalletManager mWalletManager) {
    // Direct field write, which is why mWalletManager cannot be private.
    instance.mWalletManager = mWalletManager;
  }
}
