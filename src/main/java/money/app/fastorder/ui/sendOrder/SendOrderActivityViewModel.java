package money.app.fastorder.ui.sendOrder;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;

/**
 * Places the order made of the checkout choices and then empties the venue's cart.
 */
public class SendOrderActivityViewModel {
    private OrderManager mOrderManager;

    @Inject
    public SendOrderActivityViewModel(OrderManager orderManager) {
        mOrderManager = orderManager;
    }

    /**
     * Blocking call, so it must run off the main thread. The checkout holds no order notes, so
     * none are sent. The cart is cleared only once the order is placed.
     */
    public void sendOrder(Subscription subscription, OrderCheckoutConfigViewModel orderCheckoutConfigViewModel)
            throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException {
        mOrderManager.processOrder(subscription,
                null,
                orderCheckoutConfigViewModel.getPaymentOption(),
                orderCheckoutConfigViewModel.getDeliveryAddress(),
                orderCheckoutConfigViewModel.getEmersonBuilding(),
                orderCheckoutConfigViewModel.getStradaleAISBOrderInfo(),
                orderCheckoutConfigViewModel.getWaiterTipValue());
        mOrderManager.clearCartOrder(subscription.getVenue());
    }
}
