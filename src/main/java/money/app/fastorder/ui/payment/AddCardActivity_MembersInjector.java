/*
 * Fills the injectable fields of an AddCardActivity from four providers. Analytics and account
 * service are set through the base-activity injector, the subscription through the
 * subscribed-activity injector, and the wallet manager directly on the activity. Each
 * injectMembers call takes one value from every provider with get().
 */
package money.app.fastorder.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddCardActivity_MembersInjector implements MembersInjector<AddCardActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  // Supplies the Subscription that BaseSubscribedActivity_MembersInjector writes into the
  // subscribed-activity base class.
  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<WalletManager> mWalletManagerProvider;

  public AddCardActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mWalletManagerProvider = mWalletManagerProvider;
  }

  public static MembersInjector<AddCardActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    return new AddCardActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mWalletManagerProvider);
  }

  @Override
  public void injectMembers(AddCardActivity instance) {
    // Fields are set from the top of the class hierarchy down: base activity, then subscribed
    // activity, then AddCardActivity itself.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMWalletManager(instance, mWalletManagerProvider.get());
  }

  // Assigns the field directly, storing whatever the provider returned, including null.
  public static void injectMWalletManager(AddCardActivity instance, WalletManager mWalletManager) {
    instance.mWalletManager = mWalletManager;
  }
}
