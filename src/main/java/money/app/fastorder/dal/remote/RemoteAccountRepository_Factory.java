/*
 * Lets Dagger build RemoteAccountRepository from three providers: a Context, the FastOrder API
 * client and the Facebook API client. get() pulls one value from each provider in that order on
 * every call and forwards them to newInstance, which calls the injected constructor. create()
 * wraps the providers without resolving them, so nothing is built until get() runs.
 */
package money.app.fastorder.dal.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.remote.restClients.FacebookApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

public final class RemoteAccountRepository_Factory implements Factory<RemoteAccountRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<FastOrderApiClient> fastOrderApiClientProvider;

  private final Provider<FacebookApiClient> facebookApiClientProvider;

  public RemoteAccountRepository_Factory(
      Provider<Context> contextProvider,
      Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<FacebookApiClient> facebookApiClientProvider) {
    this.contextProvider = contextProvider;
    this.fastOrderApiClientProvider = fastOrderApiClientProvider;
    this.facebookApiClientProvider = facebookApiClientProvider;
  }

  @Override
  public RemoteAccountRepository get() {
    // Each call resolves all three providers again; whether the same objects come back depends on
    // how those bindings are scoped.
    return newInstance(
        contextProvider.get(), fastOrderApiClientProvider.get(), facebookApiClientProvider.get());
  }

  public static RemoteAccountRepository_Factory create(
      Provider<Context> contextProvider,
      Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<FacebookApiClient> facebookApiClientProvider) {
    return new RemoteAccountRepository_Factory(
        contextProvider, fastOrderApiClientProvider, facebookApiClientProvider);
  }

  public static RemoteAccountRepository newInstance(
      Context context,
      FastOrderApiClient fastOrderApiClient,
      FacebookApiClient facebookApiClient) {
    return new RemoteAccountRepository(context, fastOrderApiClient, facebookApiClient);
  }
}
