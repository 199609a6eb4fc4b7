/*
 * Copies one value from each of three providers into a FragmentPromoPush. The constructor and
 * create only store the providers. Each injectMembers call asks every provider once, and
 * FragmentPromoPush.onCreate reaches it through the component's inject before super.onCreate.
 */
package money.app.fastorder.ui.promo;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

/**
 * Fills the fragment's injected fields, including those declared in BaseFragment.
 */
public final class FragmentPromoPush_MembersInjector implements MembersInjector<FragmentPromoPush> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks again.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<PromotionManager> mPromotionManagerProvider;

  public FragmentPromoPush_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mPromotionManagerProvider = mPromotionManagerProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<FragmentPromoPush> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    return new FragmentPromoPush_MembersInjector(
        mFOAnalyticsProvider, mAccountServiceProvider, mPromotionManagerProvider);
  }

  @Override
  public void injectMembers(FragmentPromoPush instance) {
    // Base fragment fields first, then this class's PromotionManager.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    // Written last because it is the only field declared on FragmentPromoPush itself.
    injectMPromotionManager(instance, mPromotionManagerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance.
   */
  public static void injectMPromotionManager(
      FragmentPromoPush instance, PromotionManager mPromotionManager) {
    // Works because mPromotionManager is package-private in FragmentPromoPush and this class is in
    // the same package.
    instance.mPromotionManager = mPromotionManager;
  }
}
