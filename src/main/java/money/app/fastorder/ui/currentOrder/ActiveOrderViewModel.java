/*
 * Passes the current-order screen's requests straight to OrderManager: getActiveOrders returns the
 * manager's list, and syncing, cancelling and confirming pickup are forwarded with every checked
 * exception left for the caller to handle.
 */
package money.app.fastorder.ui.currentOrder;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;

public class ActiveOrderViewModel {

    protected OrderManager mOrderManager;

    @Inject
    public ActiveOrderViewModel(OrderManager orderManager) {
        this.mOrderManager = orderManager;
    }

    public List<ActiveOrder> getActiveOrders() {
        return mOrderManager.getActiveOrders();
    }

    public void syncRemoteActiveOrder(Venue venue) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException, SQLException {
        mOrderManager.syncActiveOrders(venue);
    }

    public void cancelOrder(Account account, ActiveOrder order) throws NotFoundException, SQLException, TimeoutException, IOException, NoInternetException, GenericException {
        mOrderManager.cancelOrder(account, order);
    }

    public void confirmOrderPickup(Account account, ActiveOrder order) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, SQLException {
        mOrderManager.confirmOrderPickup(account, order);
    }
}
