/*
 * Builds AccountSetupViewModel instances for dependency injection. Each call to get pulls an
 * AccountManager and an AccountService from their providers and passes them to newInstance, which
 * calls the constructor directly.
 */
package money.app.fastorder.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.local.AccountService;

public final class AccountSetupViewModel_Factory implements Factory<AccountSetupViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  public AccountSetupViewModel_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AccountSetupViewModel get() {
    // Providers are read on every get, so whether the collaborators are shared depends on how
    // those providers are scoped.
    return newInstance(accountManagerProvider.get(), accountServiceProvider.get());
  }

  public static AccountSetupViewModel_Factory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    return new AccountSetupViewModel_Factory(accountManagerProvider, accountServiceProvider);
  }

  /**
   * Lets code that already holds the collaborators build a view model without providers.
   */
  public static AccountSetupViewModel newInstance(
      AccountManager accountManager, AccountService accountService) {
    return new AccountSetupViewModel(accountManager, accountService);
  }
}
