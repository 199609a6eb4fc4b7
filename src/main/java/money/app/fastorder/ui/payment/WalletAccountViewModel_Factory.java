/*
 * Dagger factory that builds a new WalletAccountViewModel on every get(), reading the
 * WalletManager from the provider at that moment; newInstance builds one from a manager already
 * held.
 */
package money.app.fastorder.ui.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.WalletManager;

public final class WalletAccountViewModel_Factory implements Factory<WalletAccountViewModel> {
  private final Provider<WalletManager> walletManagerProvider;

  public WalletAccountViewModel_Factory(Provider<WalletManager> walletManagerProvider) {
    this.walletManagerProvider = walletManagerProvider;
  }

  @Override
  public WalletAccountViewModel get() {
    // No caching: each call asks the provider again and wraps the result in a new view model.
    return newInstance(walletManagerProvider.get());
  }

  public static WalletAccountViewModel_Factory create(Provider<WalletManager> walletManagerProvider) {
    return new WalletAccountViewModel_Factory(walletManagerProvider);
  }

  public static WalletAccountViewModel newInstance(WalletManager walletManager) {
    return new WalletAccountViewModel(walletManager);
  }
}
