/*
 * Dagger members injector for BaseFragment: one provider per injected field, with injectMembers
 * pulling a value from each and writing it straight into the fragment's public field. The
 * BaseSubscribedFragment injector reuses its static per-field methods, so inherited fields are
 * filled through one path.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  public BaseFragment_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    return new BaseFragment_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Analytics is set first, then account service. get() is called on each provider every time a
    // fragment is injected, so whether instances are shared depends on how the providers are
    // scoped.
    injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    injectMAccountService(instance, mAccountServiceProvider.get());
  }

  public static void injectMFOAnalytics(BaseFragment instance, FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }

  public static void injectMAccountService(BaseFragment instance, AccountService mAccountService) {
    instance.mAccountService = mAccountService;
  }
}
