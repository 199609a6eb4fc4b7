/*
 * Fills MainActivity's injected fields from six providers. injectMembers calls each provider's get
 * once per call. It passes the two fields declared in the base activity to
 * BaseActivity_MembersInjector and sets the other four directly through static helpers. The
 * helpers assign fields without reflection, so those fields must stay visible to this package.
 * Whether get returns a fresh or a shared object depends on how each provider is bound.
 */
package money.app.fastorder.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mAccountSetupViewModelProvider;

  private final Provider<SubscribeManager> mSubscribeManagerProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  /**
   * Providers are stored as given; nothing is resolved until injectMembers runs.
   */
  public MainActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mAccountSetupViewModelProvider,
      Provider<SubscribeManager> mSubscribeManagerProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mAccountSetupViewModelProvider = mAccountSetupViewModelProvider;
    this.mSubscribeManagerProvider = mSubscribeManagerProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mAccountSetupViewModelProvider,
      Provider<SubscribeManager> mSubscribeManagerProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new MainActivity_MembersInjector(
        mFOAnalyticsProvider,
        mAccountServiceProvider,
        mAccountSetupViewModelProvider,
        mSubscribeManagerProvider,
        mOrderManagerProvider,
        mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Base-class fields are set first, through the base injector, so the parent's part of the
    // activity is filled before the subclass fields.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMAccountSetupViewModel(instance, mAccountSetupViewModelProvider.get());
    injectMSubscribeManager(instance, mSubscribeManagerProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Each helper assigns exactly one field with no null check and can also be called on its own to
   * set just that field.
   */
  public static void injectMAccountSetupViewModel(
      MainActivity instance, AccountSetupViewModel mAccountSetupViewModel) {
    instance.mAccountSetupViewModel = mAccountSetupViewModel;
  }

  public static void injectMSubscribeManager(
      MainActivity instance, SubscribeManager mSubscribeManager) {
    instance.mSubscribeManager = mSubscribeManager;
  }

  public static void injectMOrderManager(MainActivity instance, OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }

  public static void injectMFlavourConfig(
      MainActivity instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}
