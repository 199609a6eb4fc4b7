/*
 * Dagger Factory for RestaurantMenuActivityViewModel. It holds a provider for each of the two
 * managers, and each get pulls one value from each provider and builds a view model from them.
 */
package money.app.fastorder.ui.subscribed;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.MenuManager;
import money.app.fastorder.bll.SubscribeManager;

public final class RestaurantMenuActivityViewModel_Factory implements Factory<RestaurantMenuActivityViewModel> {
  private final Provider<SubscribeManager> subscribeManagerProvider;

  private final Provider<MenuManager> menuManagerProvider;

  public RestaurantMenuActivityViewModel_Factory(
      Provider<SubscribeManager> subscribeManagerProvider,
      Provider<MenuManager> menuManagerProvider) {
    this.subscribeManagerProvider = subscribeManagerProvider;
    this.menuManagerProvider = menuManagerProvider;
  }

  @Override
  public RestaurantMenuActivityViewModel get() {
    // Every call builds a new view model. Whether the managers are shared between calls depends on
    // how the providers are scoped.
    return newInstance(subscribeManagerProvider.get(), menuManagerProvider.get());
  }

  public static RestaurantMenuActivityViewModel_Factory create(
      Provider<SubscribeManager> subscribeManagerProvider,
      Provider<MenuManager> menuManagerProvider) {
    return new RestaurantMenuActivityViewModel_Factory(subscribeManagerProvider, menuManagerProvider);
  }

  /**
   * Builds the view model straight from managers, with no providers, taking them in the
   * constructor's order.
   */
  public static RestaurantMenuActivityViewModel newInstance(SubscribeManager subscribeManager,
      MenuManager menuManager) {
    return new RestaurantMenuActivityViewModel(subscribeManager, menuManager);
  }
}
