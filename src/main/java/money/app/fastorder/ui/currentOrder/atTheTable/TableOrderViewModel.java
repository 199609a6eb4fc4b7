/*
 * Supplies data and actions for the at-the-table order screen on top of ActiveOrderViewModel's
 * mOrderManager. getGroupedActiveOrders groups the manager's active orders by customer id, with
 * the signed-in account's orders first. callWaiter and askCheckout hand their arguments straight
 * to OrderManager and pass its exceptions up unchanged.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.ui.currentOrder.ActiveOrderViewModel;

public class TableOrderViewModel extends ActiveOrderViewModel {
    private AccountService mAccountService;

    @Inject
    public TableOrderViewModel(OrderManager orderManager, AccountService accountService) {
        super(orderManager);
        mAccountService = accountService;
    }

    /**
     * Makes two passes over the same list: the first collects the current account's orders, and
     * the second collects everyone else's. Because a LinkedHashMap keeps insertion order, orders
     * A(me), B(u2), C(me), D(u3) give {me:[A,C], u2:[B], u3:[D]}. Within a group, orders keep
     * their list order, and orders with a null customer are left out. getCurrentAccount must
     * return an account with a non-null id.
     */
    public LinkedHashMap<String, List<ActiveOrder>> getGroupedActiveOrders() {
        LinkedHashMap<String, List<ActiveOrder>> participantOrders = new LinkedHashMap<>();

        List<ActiveOrder> activeOrders = mOrderManager.getActiveOrders();

        // I am at the top of list
        for (ActiveOrder order : activeOrders) {
            if (order.getCustomer() != null && mAccountService.getCurrentAccount().getId().equals(order.getCustomer().getId())) {
                // Creates the group list the first time a customer id appears, so later orders
                // from the same customer append to it.
                if (participantOrders.get(order.getCustomer().getId()) == null) {
                    participantOrders.put(order.getCustomer().getId(), new ArrayList<>());
                }

                participantOrders.get(order.getCustomer().getId()).add(order);
            }
        }

        // Other participants in the end of list
        for (ActiveOrder order : activeOrders) {
            if (order.getCustomer() != null && !mAccountService.getCurrentAccount().getId().equals(order.getCustomer().getId())) {
                if (participantOrders.get(order.getCustomer().getId()) == null) {
                    participantOrders.put(order.getCustomer().getId(), new ArrayList<>());
                }

                participantOrders.get(order.getCustomer().getId()).add(order);
            }
        }

        return participantOrders;
    }

    /**
     * Straight delegation; any network or lookup failure surfaces as one of the declared
     * exceptions.
     */
    public ActiveOrder callWaiter(Subscription subscription) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException {
        return mOrderManager.callWaiter(subscription);
    }

    public ActiveOrder askCheckout(Subscription subscription, Venue.PaymentOption paymentOptionType) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException {
        return mOrderManager.askCheckout(subscription, paymentOptionType);
    }
}
