/*
 * Supplies AccountManager instances to Dagger from five providers. create only wraps the
 * providers. get() resolves each provider anew on every call and hands the values to newInstance.
 * newInstance calls the constructor directly and can also be used when the dependencies are
 * already at hand. On every path the arguments follow the constructor's order: local repository,
 * remote repository, API client, shared preferences manager, account service.
 */
package money.app.fastorder.bll;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.AccountRepository;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.RemoteAccountRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;

public final class AccountManager_Factory implements Factory<AccountManager> {
  /**
   * The providers are resolved only inside get(), not when the factory is built, so each
   * dependency is obtained when an instance is requested.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<RemoteAccountRepository> remoteAccountRepositoryProvider;

  private final Provider<FastOrderApiClient> fastOrderApiClientProvider;

  private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  public AccountManager_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RemoteAccountRepository> remoteAccountRepositoryProvider,
      Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.remoteAccountRepositoryProvider = remoteAccountRepositoryProvider;
    this.fastOrderApiClientProvider = fastOrderApiClientProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AccountManager get() {
    // Builds a new AccountManager on every call; this factory keeps no instance of its own.
    return newInstance(
        accountRepositoryProvider.get(),
        remoteAccountRepositoryProvider.get(),
        fastOrderApiClientProvider.get(),
        sharedPrefsManagerProvider.get(),
        accountServiceProvider.get());
  }

  public static AccountManager_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RemoteAccountRepository> remoteAccountRepositoryProvider,
      Provider<FastOrderApiClient> fastOrderApiClientProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    return new AccountManager_Factory(
        accountRepositoryProvider,
        remoteAccountRepositoryProvider,
        fastOrderApiClientProvider,
        sharedPrefsManagerProvider,
        accountServiceProvider);
  }

  /**
   * Calls the constructor directly without any provider, for callers that already hold all five
   * dependencies.
   */
  public static AccountManager newInstance(
      AccountRepository accountRepository,
      RemoteAccountRepository remoteAccountRepository,
      FastOrderApiClient fastOrderApiClient,
      SharedPrefsManager sharedPrefsManager,
      AccountService accountService) {
    return new AccountManager(
        accountRepository,
        remoteAccountRepository,
        fastOrderApiClient,
        sharedPrefsManager,
        accountService);
  }
}
