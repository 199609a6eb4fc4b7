/*
 * Dagger members injector for BaseActivity. It keeps one provider per injected field, and
 * injectMembers asks each provider for a value and assigns it directly to the activity's public
 * field, which is why those fields cannot be private. The static inject methods are public so the
 * injector for BaseSubscribedActivity can fill these inherited fields the same way.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  public BaseActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    return new BaseActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each provider is queried once per call, analytics before account service.
    injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    injectMAccountService(instance, mAccountServiceProvider.get());
  }

  public static void injectMFOAnalytics(BaseActivity instance, FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }

  public static void injectMAccountService(BaseActivity instance, AccountService mAccountService) {
    instance.mAccountService = mAccountService;
  }
}
