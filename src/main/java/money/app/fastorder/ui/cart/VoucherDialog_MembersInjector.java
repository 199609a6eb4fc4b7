/*
 * Fills VoucherDialog's two @Inject fields from Providers: injectMembers asks each Provider for a
 * value and hands it to a static setter that writes the field directly. These direct writes need
 * the fields to be non-private and in the same package, so making them private in VoucherDialog
 * would break this class.
 */
package money.app.fastorder.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.PromotionManager;

public final class VoucherDialog_MembersInjector implements MembersInjector<VoucherDialog> {
  private final Provider<PromotionManager> mPromotionManagerProvider;

  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  public VoucherDialog_MembersInjector(
      Provider<PromotionManager> mPromotionManagerProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider) {
    this.mPromotionManagerProvider = mPromotionManagerProvider;
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
  }

  public static MembersInjector<VoucherDialog> create(Provider<PromotionManager> mPromotionManagerProvider, Provider<FOAnalytics> mFOAnalyticsProvider) {
    return new VoucherDialog_MembersInjector(mPromotionManagerProvider, mFOAnalyticsProvider);
  }

  @Override
  public void injectMembers(VoucherDialog instance) {
    // A fresh get() runs on every call, so whether two dialogs share one PromotionManager depends
    // on how its Provider is scoped.
    injectMPromotionManager(instance, mPromotionManagerProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
  }

  public static void injectMPromotionManager(VoucherDialog instance,
      PromotionManager mPromotionManager) {
    instance.mPromotionManager = mPromotionManager;
  }

  public static void injectMFOAnalytics(VoucherDialog instance, FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }
}
