/*
 * Fills a TableOrderJoinConfirmationActivity's injected fields from four providers supplied at
 * construction. injectMembers sets analytics and the account service through
 * BaseActivity_MembersInjector, and the subscription through
 * BaseSubscribedActivity_MembersInjector. It sets the order manager through this class's own
 * static setter. Each provider is read once per call.
 */
package money.app.fastorder.ui.venuesMap;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

public final class TableOrderJoinConfirmationActivity_MembersInjector implements MembersInjector<TableOrderJoinConfirmationActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  public TableOrderJoinConfirmationActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  /**
   * Same as calling the constructor. The providers are stored, not called, so nothing is resolved
   * until injectMembers runs.
   */
  public static MembersInjector<TableOrderJoinConfirmationActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new TableOrderJoinConfirmationActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(TableOrderJoinConfirmationActivity instance) {
    // Fields are set from the base classes down to the activity's own. A provider that throws
    // leaves the fields after it unset.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance. It assigns the value as
   * given, with no null check.
   */
  public static void injectMOrderManager(TableOrderJoinConfirmationActivity instance,
      OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }
}
