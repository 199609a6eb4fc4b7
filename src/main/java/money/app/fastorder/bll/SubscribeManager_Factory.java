/*
 * Builds SubscribeManager instances for the injection graph, taking the API client and the
 * subscription repository from providers.
 */
package money.app.fastorder.bll;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

public final class SubscribeManager_Factory implements Factory<SubscribeManager> {
  private final Provider<FastOrderApiClient> fastOrderApiClientProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public SubscribeManager_Factory(Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.fastOrderApiClientProvider = fastOrderApiClientProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public SubscribeManager get() {
    // Both providers are asked again on each call, so every get returns a new SubscribeManager
    // wired to whatever instances the providers hand out.
    return newInstance(fastOrderApiClientProvider.get(), subscriptionRepositoryProvider.get());
  }

  public static SubscribeManager_Factory create(
      Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new SubscribeManager_Factory(fastOrderApiClientProvider, subscriptionRepositoryProvider);
  }

  /**
   * Builds a manager directly from dependencies already in hand, without going through any
   * provider.
   */
  public static SubscribeManager newInstance(FastOrderApiClient apiClient,
      SubscriptionRepository subscriptionRepository) {
    return new SubscribeManager(apiClient, subscriptionRepository);
  }
}
