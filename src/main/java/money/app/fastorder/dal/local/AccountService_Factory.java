/*
 * Supplies AccountService instances to the injection graph from providers of the Android context
 * and the shared-preferences manager.
 */
package money.app.fastorder.dal.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.SharedPrefsManager;

public final class AccountService_Factory implements Factory<AccountService> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  public AccountService_Factory(Provider<Context> contextProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
  }

  @Override
  public AccountService get() {
    // get never caches, so each call builds a new AccountService and repeats its database lookup.
    return newInstance(contextProvider.get(), sharedPrefsManagerProvider.get());
  }

  public static AccountService_Factory create(Provider<Context> contextProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    return new AccountService_Factory(contextProvider, sharedPrefsManagerProvider);
  }

  /**
   * Builds a service directly from a context and a preferences manager already in hand.
   */
  public static AccountService newInstance(Context context, SharedPrefsManager sharedPrefsManager) {
    return new AccountService(context, sharedPrefsManager);
  }
}
