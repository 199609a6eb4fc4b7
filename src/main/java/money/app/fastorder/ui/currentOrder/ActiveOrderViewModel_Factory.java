/*
 * Dagger Factory that builds an ActiveOrderViewModel, asking its provider for an OrderManager on
 * each get call.
 */
package money.app.fastorder.ui.currentOrder;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.OrderManager;

public final class ActiveOrderViewModel_Factory implements Factory<ActiveOrderViewModel> {
  private final Provider<OrderManager> orderManagerProvider;

  public ActiveOrderViewModel_Factory(Provider<OrderManager> orderManagerProvider) {
    this.orderManagerProvider = orderManagerProvider;
  }

  @Override
  public ActiveOrderViewModel get() {
    // Every call creates a new view model; no instance is kept here.
    return newInstance(orderManagerProvider.get());
  }

  public static ActiveOrderViewModel_Factory create(Provider<OrderManager> orderManagerProvider) {
    return new ActiveOrderViewModel_Factory(orderManagerProvider);
  }

  public static ActiveOrderViewModel newInstance(OrderManager orderManager) {
    return new ActiveOrderViewModel(orderManager);
  }
}
