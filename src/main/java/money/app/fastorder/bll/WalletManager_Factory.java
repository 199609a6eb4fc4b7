/*
 * Supplies WalletManager instances to the injection graph from a provider of the remote wallet
 * repository.
 */
package money.app.fastorder.bll;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.remote.RemoteWalletRepository;

public final class WalletManager_Factory implements Factory<WalletManager> {
  private final Provider<RemoteWalletRepository> remoteWalletRepositoryProvider;

  public WalletManager_Factory(Provider<RemoteWalletRepository> remoteWalletRepositoryProvider) {
    this.remoteWalletRepositoryProvider = remoteWalletRepositoryProvider;
  }

  @Override
  public WalletManager get() {
    // Each get asks the provider again and wraps its result in a new WalletManager.
    return newInstance(remoteWalletRepositoryProvider.get());
  }

  public static WalletManager_Factory create(
      Provider<RemoteWalletRepository> remoteWalletRepositoryProvider) {
    return new WalletManager_Factory(remoteWalletRepositoryProvider);
  }

  /**
   * Lets callers build a WalletManager from a repository they already hold.
   */
  public static WalletManager newInstance(RemoteWalletRepository remoteWalletRepository) {
    return new WalletManager(remoteWalletRepository);
  }
}
