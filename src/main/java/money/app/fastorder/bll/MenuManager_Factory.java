/*
 * Creates MenuManager instances for Dagger. create stores the RemoteMenuRepository provider, and
 * get() resolves it on each call and passes the result to newInstance. newInstance calls the
 * constructor directly and can be used without a provider.
 */
package money.app.fastorder.bll;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.remote.RemoteMenuRepository;

public final class MenuManager_Factory implements Factory<MenuManager> {
  private final Provider<RemoteMenuRepository> remoteMenuRepositoryProvider;

  public MenuManager_Factory(Provider<RemoteMenuRepository> remoteMenuRepositoryProvider) {
    this.remoteMenuRepositoryProvider = remoteMenuRepositoryProvider;
  }

  @Override
  public MenuManager get() {
    return newInstance(remoteMenuRepositoryProvider.get());
  }

  public static MenuManager_Factory create(Provider<RemoteMenuRepository> remoteMenuRepositoryProvider) {
    return new MenuManager_Factory(remoteMenuRepositoryProvider);
  }

  public static MenuManager newInstance(RemoteMenuRepository remoteMenuRepository) {
    return new MenuManager(remoteMenuRepository);
  }
}
