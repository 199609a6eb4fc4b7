/*
 * Dagger members injector that fills a ProductDisplayActivity's fields from four providers. The
 * create factory or the constructor stores the providers, and each injectMembers call asks each
 * provider for one value and assigns it to the instance.
 */
package money.app.fastorder.ui.menu.productDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;
import money.app.fastorder.ui.cart.CartOrderViewModel;

public final class ProductDisplayActivity_MembersInjector implements MembersInjector<ProductDisplayActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<CartOrderViewModel> mCartOrderViewModelProvider;

  public ProductDisplayActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mCartOrderViewModelProvider = mCartOrderViewModelProvider;
  }

  public static MembersInjector<ProductDisplayActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider) {
    return new ProductDisplayActivity_MembersInjector(
        mFOAnalyticsProvider,
        mAccountServiceProvider,
        mSubscriptionProvider,
        mCartOrderViewModelProvider);
  }

  @Override
  public void injectMembers(ProductDisplayActivity instance) {
    // Fields declared in the base activity classes are set through those classes' own injectors
    // first, and this class's cart view model is set last.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMCartOrderViewModel(instance, mCartOrderViewModelProvider.get());
  }

  /**
   * Writes the field directly, so mCartOrderViewModel must stay visible within this package.
   */
  public static void injectMCartOrderViewModel(ProductDisplayActivity instance,
      CartOrderViewModel mCartOrderViewModel) {
    instance.mCartOrderViewModel = mCartOrderViewModel;
  }
}
