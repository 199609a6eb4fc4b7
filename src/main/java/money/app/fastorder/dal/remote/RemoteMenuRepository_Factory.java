/*
 * Gives Dagger a way to build RemoteMenuRepository. get() fetches an API client from the stored
 * provider on each call and passes it to newInstance, which calls the injected constructor;
 * create() only wraps a provider for later use.
 */
package money.app.fastorder.dal.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

public final class RemoteMenuRepository_Factory implements Factory<RemoteMenuRepository> {
  private final Provider<FastOrderApiClient> apiClientProvider;

  public RemoteMenuRepository_Factory(Provider<FastOrderApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RemoteMenuRepository get() {
    return newInstance(apiClientProvider.get());
  }

  public static RemoteMenuRepository_Factory create(Provider<FastOrderApiClient> apiClientProvider) {
    return new RemoteMenuRepository_Factory(apiClientProvider);
  }

  public static RemoteMenuRepository newInstance(FastOrderApiClient apiClient) {
    return new RemoteMenuRepository(apiClient);
  }
}
