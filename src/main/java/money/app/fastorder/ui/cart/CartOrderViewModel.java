/*
 * Wraps OrderManager to read and change the locally stored cart order for a venue, and uses
 * SubscribeManager to find the active subscription. Most mutations read the cart, change it and
 * save it back through OrderManager. Methods that need an existing cart do nothing when none is
 * stored, except addToCart, which creates one. fetchCartOrderPreview replaces the stored cart for
 * the active subscription's venue with the server preview.
 */
package money.app.fastorder.ui.cart;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

/**
 * Injected view model for interacting with the current cart order
 *
 * Uses {@link OrderManager} for interacting with data;
 * Uses {@link SubscribeManager} for retrieving active subscription
 */

public class CartOrderViewModel {

    private OrderManager mOrderManager;
    private SubscribeManager mSubscribeManager;

    @Inject
    public CartOrderViewModel(OrderManager orderManager, SubscribeManager subscribeManager) {
        mOrderManager = orderManager;
        mSubscribeManager = subscribeManager;
    }

    public CartOrder getCartOrder(Venue venue) {
        return mOrderManager.getCartOrder(venue);
    }

    /**
     * When no cart exists for the venue, a new one is made with the active subscription's type
     * before the item is added and the cart is saved.
     */
    public void addToCart(OrderItem orderItem, Venue venue) {
        CartOrder cartOrder = mOrderManager.getCartOrder(venue);
        if (cartOrder == null)
            cartOrder = new CartOrder(venue, mSubscribeManager.getActiveSubscription().getSubscriptionType());
        cartOrder.getOrderItems().add(orderItem);
        mOrderManager.save(cartOrder);
    }

    public void removeFromCart(OrderItem orderItem) {
        mOrderManager.deleteOrderItem(orderItem);
    }

    public void updateOrderItem(OrderItem orderItem) {
        mOrderManager.save(orderItem);
    }

    /**
     * Sums quantities, not rows: items with counts 2 and 3 give 5. A missing cart gives 0.
     */
    public int getCartOrderItemsCount(Venue venue) {
        int count = 0;
        CartOrder cartOrder = mOrderManager.getCartOrder(venue);
        if (cartOrder != null) {
            for (OrderItem item : cartOrder.getOrderItems())
                count += item.getCount();
        }
        return count;
    }

    public void clearCart(Venue venue) {
        mOrderManager.clearCartOrder(venue);
    }

    /**
     * Does nothing when the venue has no stored cart; otherwise it attaches the voucher and saves
     * the cart.
     */
    public void setVoucher(Voucher voucher, Venue venue) {
        CartOrder cartOrder = getCartOrder(venue);
        if (cartOrder != null) {
            cartOrder.setVoucher(voucher);
            mOrderManager.save(cartOrder);
        }
    }

    public void clearVoucher(Venue venue) {
        CartOrder cartOrder = getCartOrder(venue);
        // Acts only when both a cart and a voucher exist. The stored voucher is deleted before the
        // reference is cleared and the cart is saved.
        if (cartOrder != null && cartOrder.getVoucher() != null) {
            mOrderManager.deleteVoucher(cartOrder.getVoucher());
            cartOrder.setVoucher(null);
            mOrderManager.save(cartOrder);
        }
    }

    /**
     * If the remote preview call throws, the exception propagates before any local change, so the
     * stored cart stays as it was.
     */
    public CartOrder fetchCartOrderPreview(CartOrder cartOrder, Account activeAccount)
            throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
        CartOrder syncedCartOrder = mOrderManager.getCartOrderPreview(cartOrder, activeAccount);
        // The local cart is cleared and the preview is saved under the active subscription's
        // venue, not under the venue of the cart that was passed in.
        mOrderManager.clearCartOrder(mSubscribeManager.getActiveSubscription().getVenue());
        syncedCartOrder.setVenue(mSubscribeManager.getActiveSubscription().getVenue());
        mOrderManager.save(syncedCartOrder);
        // Returns the cart read back from storage after the save, not the preview object that came
        // from the server.
        return mOrderManager.getCartOrder(mSubscribeManager.getActiveSubscription().getVenue());

    }

}
