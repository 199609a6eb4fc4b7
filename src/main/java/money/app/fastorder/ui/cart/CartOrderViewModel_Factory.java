/*
 * Dagger factory for CartOrderViewModel: get asks both providers for their values and passes them
 * to newInstance, so each call builds a new view model. The static newInstance and create methods
 * allow construction without an existing factory.
 */
package money.app.fastorder.ui.cart;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;

public final class CartOrderViewModel_Factory implements Factory<CartOrderViewModel> {
  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<SubscribeManager> subscribeManagerProvider;

  public CartOrderViewModel_Factory(Provider<OrderManager> orderManagerProvider,
      Provider<SubscribeManager> subscribeManagerProvider) {
    this.orderManagerProvider = orderManagerProvider;
    this.subscribeManagerProvider = subscribeManagerProvider;
  }

  @Override
  public CartOrderViewModel get() {
    // A fresh view model is made on every call; nothing is cached here.
    return newInstance(orderManagerProvider.get(), subscribeManagerProvider.get());
  }

  public static CartOrderViewModel_Factory create(
      Provider<OrderManager> orderManagerProvider,
      Provider<SubscribeManager> subscribeManagerProvider) {
    return new CartOrderViewModel_Factory(orderManagerProvider, subscribeManagerProvider);
  }

  public static CartOrderViewModel newInstance(OrderManager orderManager,
      SubscribeManager subscribeManager) {
    return new CartOrderViewModel(orderManager, subscribeManager);
  }
}
