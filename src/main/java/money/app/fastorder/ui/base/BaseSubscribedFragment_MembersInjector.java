/*
 * Dagger members injector for BaseSubscribedFragment. Its constructor and create factory take
 * providers for the inherited analytics and account-service fields plus the Subscription, and
 * injectMembers fills all three on one fragment. The inherited fields are written through
 * BaseFragment_MembersInjector's static methods, so the base and subclass injectors assign them
 * identically.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;

public final class BaseSubscribedFragment_MembersInjector
    implements MembersInjector<BaseSubscribedFragment> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  public BaseSubscribedFragment_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<BaseSubscribedFragment> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider) {
    return new BaseSubscribedFragment_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider);
  }

  @Override
  public void injectMembers(BaseSubscribedFragment instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    // The inherited fields are filled before the subscription, with one get() per provider per
    // call.
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMSubscription(instance, mSubscriptionProvider.get());
  }

  /**
   * Assigns the value unchecked, and BaseSubscribedFragment does not test it, so fragment code
   * reading mSubscription gets whatever the provider returned.
   */
  public static void injectMSubscription(
      BaseSubscribedFragment instance, Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }
}
