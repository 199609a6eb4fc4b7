/*
 * Dagger members injector for BaseSubscribedActivity. Its constructor and create factory take
 * providers for the two inherited fields plus the Subscription, and injectMembers fills all three
 * on the given activity. The inherited fields go through BaseActivity_MembersInjector's static
 * methods, so their assignment logic lives in one place.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;

public final class BaseSubscribedActivity_MembersInjector
    implements MembersInjector<BaseSubscribedActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  public BaseSubscribedActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<BaseSubscribedActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider) {
    return new BaseSubscribedActivity_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider);
  }

  @Override
  public void injectMembers(BaseSubscribedActivity instance) {
    // Inherited fields are set before the subscription, and each provider is queried once per
    // call.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMSubscription(instance, mSubscriptionProvider.get());
  }

  /**
   * Plain field assignment with no null check; the activity itself tests mSubscription for null.
   */
  public static void injectMSubscription(
      BaseSubscribedActivity instance, Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }
}
