/*
 * Provides SubscriptionRepository instances to the injection graph, taking the database helper and
 * the venue repository from providers.
 */
package money.app.fastorder.dal.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;

public final class SubscriptionRepository_Factory implements Factory<SubscriptionRepository> {
  private final Provider<FastOrderSqlHelper> dBHelperProvider;

  private final Provider<VenueRepository> venueRepositoryProvider;

  public SubscriptionRepository_Factory(Provider<FastOrderSqlHelper> dBHelperProvider,
      Provider<VenueRepository> venueRepositoryProvider) {
    this.dBHelperProvider = dBHelperProvider;
    this.venueRepositoryProvider = venueRepositoryProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Both providers are queried on every call, so each get returns a new repository.
    return newInstance(dBHelperProvider.get(), venueRepositoryProvider.get());
  }

  public static SubscriptionRepository_Factory create(
      Provider<FastOrderSqlHelper> dBHelperProvider,
      Provider<VenueRepository> venueRepositoryProvider) {
    return new SubscriptionRepository_Factory(dBHelperProvider, venueRepositoryProvider);
  }

  /**
   * Builds a repository straight from a helper and a venue repository already in hand.
   */
  public static SubscriptionRepository newInstance(FastOrderSqlHelper DBHelper,
      VenueRepository venueRepository) {
    return new SubscriptionRepository(DBHelper, venueRepository);
  }
}
