/*
 * Supplies OrderRepository instances to the injection graph from a provider of the database
 * helper.
 */
package money.app.fastorder.dal.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<FastOrderSqlHelper> dBHelperProvider;

  public OrderRepository_Factory(Provider<FastOrderSqlHelper> dBHelperProvider) {
    this.dBHelperProvider = dBHelperProvider;
  }

  @Override
  public OrderRepository get() {
    // Builds a new repository on every get around whatever helper the provider returns.
    return newInstance(dBHelperProvider.get());
  }

  public static OrderRepository_Factory create(Provider<FastOrderSqlHelper> dBHelperProvider) {
    return new OrderRepository_Factory(dBHelperProvider);
  }

  public static OrderRepository newInstance(FastOrderSqlHelper DBHelper) {
    return new OrderRepository(DBHelper);
  }
}
