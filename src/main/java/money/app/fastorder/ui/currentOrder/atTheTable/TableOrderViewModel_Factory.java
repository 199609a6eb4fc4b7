/*
 * Builds TableOrderViewModel instances for Dagger. get() pulls an OrderManager and an
 * AccountService from the two providers on each call and passes them to newInstance, which runs
 * the @Inject constructor. create wraps the providers in a factory, while newInstance serves
 * callers that already hold both objects.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;

public final class TableOrderViewModel_Factory implements Factory<TableOrderViewModel> {
  private final Provider<OrderManager> orderManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  public TableOrderViewModel_Factory(Provider<OrderManager> orderManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    this.orderManagerProvider = orderManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public TableOrderViewModel get() {
    // No caching happens here: each get() builds a new view model from whatever the providers
    // return.
    return newInstance(orderManagerProvider.get(), accountServiceProvider.get());
  }

  public static TableOrderViewModel_Factory create(
      Provider<OrderManager> orderManagerProvider,
      Provider<AccountService> accountServiceProvider) {
    return new TableOrderViewModel_Factory(orderManagerProvider, accountServiceProvider);
  }

  public static TableOrderViewModel newInstance(OrderManager orderManager,
      AccountService accountService) {
    return new TableOrderViewModel(orderManager, accountService);
  }
}
