/*
 * Builds OrderManager instances for dependency injection from five providers. get() asks each
 * provider for a value on every call and passes the values to newInstance, so each call creates a
 * new OrderManager. create() only stores the providers, and newInstance() builds an instance from
 * values supplied directly.
 */
package money.app.fastorder.bll;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.local.OrderRepository;
import money.app.fastorder.dal.remote.RemoteOrderRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

/**
 * Arguments in get(), create() and newInstance() follow the OrderManager constructor's order: API
 * client, local order repository, notification presenter, remote order repository, account
 * service.
 */
public final class OrderManager_Factory implements Factory<OrderManager> {
  /**
   * Each provider is read only in get(); commandRepositoryProvider supplies the local
   * OrderRepository.
   */
  private final Provider<FastOrderApiClient> fastOrderApiClientProvider;

  private final Provider<OrderRepository> commandRepositoryProvider;

  private final Provider<FONotificationPresenter> fONotificationPresenterProvider;

  private final Provider<RemoteOrderRepository> remoteOrderRepositoryProvider;

  private final Provider<AccountService> accountServiceProvider;

  public OrderManager_Factory(Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<OrderRepository> commandRepositoryProvider,
      Provider<FONotificationPresenter> fONotificationPresenterProvider,
      Provider<RemoteOrderRepository> remoteOrderRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    this.fastOrderApiClientProvider = fastOrderApiClientProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.fONotificationPresenterProvider = fONotificationPresenterProvider;
    this.remoteOrderRepositoryProvider = remoteOrderRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public OrderManager get() {
    // Nothing is cached here, so whether dependencies are shared across calls depends on the
    // providers passed in.
    return newInstance(fastOrderApiClientProvider.get(), commandRepositoryProvider.get(), fONotificationPresenterProvider.get(), remoteOrderRepositoryProvider.get(), accountServiceProvider.get());
  }

  public static OrderManager_Factory create(
      Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<OrderRepository> commandRepositoryProvider,
      Provider<FONotificationPresenter> fONotificationPresenterProvider,
      Provider<RemoteOrderRepository> remoteOrderRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    return new OrderManager_Factory(fastOrderApiClientProvider, commandRepositoryProvider, fONotificationPresenterProvider, remoteOrderRepositoryProvider, accountServiceProvider);
  }

  public static OrderManager newInstance(FastOrderApiClient apiClient,
      OrderRepository commandRepository, FONotificationPresenter foNotificationPresenter,
      RemoteOrderRepository remoteOrderRepository, AccountService accountService) {
    // Builds an instance without providers, for callers that already hold the dependencies.
    return new OrderManager(apiClient, commandRepository, foNotificationPresenter, remoteOrderRepository, accountService);
  }
}
