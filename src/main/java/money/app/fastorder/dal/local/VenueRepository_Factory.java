/*
 * Builds VenueRepository instances for Dagger. get() pulls a helper from the stored provider on
 * every call and passes it to newInstance, which calls the injected constructor; create() only
 * wraps a provider for later use.
 */
package money.app.fastorder.dal.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;

public final class VenueRepository_Factory implements Factory<VenueRepository> {
  private final Provider<FastOrderSqlHelper> dBHelperProvider;

  public VenueRepository_Factory(Provider<FastOrderSqlHelper> dBHelperProvider) {
    this.dBHelperProvider = dBHelperProvider;
  }

  @Override
  public VenueRepository get() {
    return newInstance(dBHelperProvider.get());
  }

  public static VenueRepository_Factory create(Provider<FastOrderSqlHelper> dBHelperProvider) {
    return new VenueRepository_Factory(dBHelperProvider);
  }

  public static VenueRepository newInstance(FastOrderSqlHelper dBHelper) {
    return new VenueRepository(dBHelper);
  }
}
