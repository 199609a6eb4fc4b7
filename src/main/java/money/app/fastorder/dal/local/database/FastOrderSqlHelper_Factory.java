/*
 * Supplies FastOrderSqlHelper instances to Dagger. get() asks the context provider for a Context
 * on each call and hands it to newInstance, which calls the injected constructor; create() only
 * wraps the provider.
 */
package money.app.fastorder.dal.local.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastOrderSqlHelper_Factory implements Factory<FastOrderSqlHelper> {
  private final Provider<Context> contextProvider;

  public FastOrderSqlHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FastOrderSqlHelper get() {
    return newInstance(contextProvider.get());
  }

  public static FastOrderSqlHelper_Factory create(Provider<Context> contextProvider) {
    return new FastOrderSqlHelper_Factory(contextProvider);
  }

  public static FastOrderSqlHelper newInstance(Context context) {
    return new FastOrderSqlHelper(context);
  }
}
