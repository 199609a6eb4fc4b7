/*
 * Fills the injected fields of the address setup screen from three providers. The analytics and
 * account service fields declared on the base activity are set through the base activity's
 * injector, then the screen's own account manager field is set. Each provider's get is called once
 * per injectMembers call.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class DeliveryAddressSetupActivity_MembersInjector implements MembersInjector<DeliveryAddressSetupActivity> {
  /**
   * The providers are only stored here and are queried when injectMembers runs, not at
   * construction.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  public DeliveryAddressSetupActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  public static MembersInjector<DeliveryAddressSetupActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new DeliveryAddressSetupActivity_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mAccountManagerProvider);
  }

  @Override
  public void injectMembers(DeliveryAddressSetupActivity instance) {
    // The base class fields are filled before the subclass's own field.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
  }

  /**
   * Writes the field directly, so mAccountManager must stay non-private and in this package for
   * this to compile.
   */
  public static void injectMAccountManager(
      DeliveryAddressSetupActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}
