/*
 * Dagger MembersInjector for RestaurantMenuActivity. It keeps one provider per injected field, and
 * injectMembers fills the base-class fields through the base classes' injectors before setting the
 * two fields declared in RestaurantMenuActivity. The static inject methods let each field be set
 * on its own.
 */
package money.app.fastorder.ui.subscribed;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;
import money.app.fastorder.ui.cart.CartOrderViewModel;

public final class RestaurantMenuActivity_MembersInjector implements MembersInjector<RestaurantMenuActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<CartOrderViewModel> mCartOrderViewModelProvider;

  private final Provider<RestaurantMenuActivityViewModel> mViewModelProvider;

  /**
   * Providers must arrive in this order, the same order create takes, because each is stored for
   * the field of matching type.
   */
  public RestaurantMenuActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider,
      Provider<RestaurantMenuActivityViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mCartOrderViewModelProvider = mCartOrderViewModelProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<RestaurantMenuActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider,
      Provider<RestaurantMenuActivityViewModel> mViewModelProvider) {
    return new RestaurantMenuActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mCartOrderViewModelProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(RestaurantMenuActivity instance) {
    // Base-class fields are set first: analytics and account service, then the subscription that
    // setupViews and the cart checks read.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMCartOrderViewModel(instance, mCartOrderViewModelProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  /**
   * Assigns the field directly, which is why mCartOrderViewModel and mViewModel can't be private
   * in RestaurantMenuActivity.
   */
  public static void injectMCartOrderViewModel(RestaurantMenuActivity instance,
      CartOrderViewModel mCartOrderViewModel) {
    instance.mCartOrderViewModel = mCartOrderViewModel;
  }

  public static void injectMViewModel(RestaurantMenuActivity instance,
      RestaurantMenuActivityViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
