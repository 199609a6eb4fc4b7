/*
 * Fills a SendOrderActivity's injected fields from four providers. Two of those fields belong to
 * BaseActivity, one to BaseSubscribedActivity and the view model to this class. injectMembers asks
 * each provider for a value once per call and writes it through the matching static injector, so
 * the base classes' injectors set their own fields and this one sets only mViewModel.
 */
package money.app.fastorder.ui.sendOrder;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

/**
 * Fills the activity's injected fields, including those declared in its base classes.
 */
public final class SendOrderActivity_MembersInjector implements MembersInjector<SendOrderActivity> {
  /**
   * Each provider is asked again on every injectMembers call; whether it returns a shared object
   * or a new one depends on its binding.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<SendOrderActivityViewModel> mViewModelProvider;

  public SendOrderActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider,
      Provider<SendOrderActivityViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  /**
   * Static factory; like the constructor, it only stores the providers and asks none of them for a
   * value.
   */
  public static MembersInjector<SendOrderActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<SendOrderActivityViewModel> mViewModelProvider) {
    return new SendOrderActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider);
  }

  // Order follows the class hierarchy: BaseActivity fields, then BaseSubscribedActivity's
  // subscription, then this class's view model.
  @Override
  public void injectMembers(SendOrderActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  /**
   * Writes the package-visible field directly, which works only because this class sits in the
   * activity's package.
   */
  public static void injectMViewModel(SendOrderActivity instance, SendOrderActivityViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}
