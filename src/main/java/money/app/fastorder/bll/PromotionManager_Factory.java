/*
 * Creates PromotionManager instances for dependency injection from three providers. get() pulls a
 * value from each provider on every call and builds a new PromotionManager through newInstance.
 * create() stores the providers, and newInstance() builds an instance from values already at hand,
 * in the constructor's order: API client, account service, notification presenter.
 */
package money.app.fastorder.bll;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

public final class PromotionManager_Factory implements Factory<PromotionManager> {
  private final Provider<FastOrderApiClient> apiClientProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<FONotificationPresenter> foNotificationPresenterProvider;

  public PromotionManager_Factory(Provider<FastOrderApiClient> apiClientProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<FONotificationPresenter> foNotificationPresenterProvider) {
    this.apiClientProvider = apiClientProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.foNotificationPresenterProvider = foNotificationPresenterProvider;
  }

  @Override
  public PromotionManager get() {
    // Each call constructs a new PromotionManager; whether its dependencies are shared is up to
    // the providers.
    return newInstance(apiClientProvider.get(), accountServiceProvider.get(), foNotificationPresenterProvider.get());
  }

  public static PromotionManager_Factory create(Provider<FastOrderApiClient> apiClientProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<FONotificationPresenter> foNotificationPresenterProvider) {
    return new PromotionManager_Factory(apiClientProvider, accountServiceProvider, foNotificationPresenterProvider);
  }

  public static PromotionManager newInstance(FastOrderApiClient apiClient,
      AccountService accountService, FONotificationPresenter foNotificationPresenter) {
    return new PromotionManager(apiClient, accountService, foNotificationPresenter);
  }
}
