/*
 * Produces AccountRepository instances for the injection graph from providers of the database
 * helper, the account service and the shared-preferences manager.
 */
package money.app.fastorder.dal.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<FastOrderSqlHelper> dBHelperProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  public AccountRepository_Factory(Provider<FastOrderSqlHelper> dBHelperProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    this.dBHelperProvider = dBHelperProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
  }

  @Override
  public AccountRepository get() {
    // All three providers are queried on every call, so each get yields a new repository; the
    // arguments follow the order of the AccountRepository constructor.
    return newInstance(dBHelperProvider.get(), accountServiceProvider.get(), sharedPrefsManagerProvider.get());
  }

  public static AccountRepository_Factory create(Provider<FastOrderSqlHelper> dBHelperProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    return new AccountRepository_Factory(dBHelperProvider, accountServiceProvider, sharedPrefsManagerProvider);
  }

  /**
   * Builds a repository straight from supplied dependencies, skipping the providers; the helper,
   * service and preferences manager go in that order.
   */
  public static AccountRepository newInstance(FastOrderSqlHelper DBHelper,
      AccountService accountService, SharedPrefsManager sharedPrefsManager) {
    return new AccountRepository(DBHelper, accountService, sharedPrefsManager);
  }
}
