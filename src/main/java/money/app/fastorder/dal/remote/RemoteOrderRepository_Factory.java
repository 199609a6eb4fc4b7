/*
 * Gives Dagger a way to build RemoteOrderRepository. get() fetches an API client from the stored
 * provider on each call and passes it to newInstance, which calls the injected constructor;
 * create() only wraps the provider for later use.
 */
package money.app.fastorder.dal.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

public final class RemoteOrderRepository_Factory implements Factory<RemoteOrderRepository> {
  private final Provider<FastOrderApiClient> apiClientProvider;

  public RemoteOrderRepository_Factory(Provider<FastOrderApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RemoteOrderRepository get() {
    return newInstance(apiClientProvider.get());
  }

  public static RemoteOrderRepository_Factory create(
      Provider<FastOrderApiClient> apiClientProvider) {
    return new RemoteOrderRepository_Factory(apiClientProvider);
  }

  public static RemoteOrderRepository newInstance(FastOrderApiClient apiClient) {
    return new RemoteOrderRepository(apiClient);
  }
}
