/*
 * Gives Dagger a way to build RemoteVenuesRepository. get() fetches an API client from the stored
 * provider on each call and hands it to newInstance, which calls the injected constructor;
 * create() only wraps the provider, so nothing is resolved until get() runs.
 */
package money.app.fastorder.dal.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

public final class RemoteVenuesRepository_Factory implements Factory<RemoteVenuesRepository> {
  private final Provider<FastOrderApiClient> apiClientProvider;

  public RemoteVenuesRepository_Factory(Provider<FastOrderApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RemoteVenuesRepository get() {
    return newInstance(apiClientProvider.get());
  }

  public static RemoteVenuesRepository_Factory create(
      Provider<FastOrderApiClient> apiClientProvider) {
    return new RemoteVenuesRepository_Factory(apiClientProvider);
  }

  public static RemoteVenuesRepository newInstance(FastOrderApiClient apiClient) {
    return new RemoteVenuesRepository(apiClient);
  }
}
