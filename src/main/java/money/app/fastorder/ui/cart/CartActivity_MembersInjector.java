/*
 * Dagger members injector for CartActivity: create stores one Provider per dependency, and
 * injectMembers pulls a value from each provider and writes it into the activity. Fields inherited
 * from the base activity classes are set through their own injectors, while the cart-specific
 * fields are set by the static inject methods here.
 */
package money.app.fastorder.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

/**
 * Holds only providers, so each injectMembers call asks every provider for its value again instead
 * of reusing values from an earlier call.
 */
public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<CartOrderViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public CartActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mSharedPrefsManagerProvider = mSharedPrefsManagerProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Static factory that takes the same six providers, in the same order, as the constructor.
   */
  public static MembersInjector<CartActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new CartActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider, mSharedPrefsManagerProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    // The analytics and account fields are set by BaseActivity_MembersInjector and the
    // subscription by BaseSubscribedActivity_MembersInjector, so those injectors own the inherited
    // fields.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    // The three cart-specific fields are filled after the inherited ones, using the static helpers
    // below.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Each helper is static and writes the field directly, so it needs the field to be reachable
   * from this package.
   */
  public static void injectMViewModel(CartActivity instance, CartOrderViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSharedPrefsManager(CartActivity instance,
      SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }

  public static void injectMFlavourConfig(CartActivity instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}
