package money.app.fastorder.ui.currentOrder;

/** Interface used to monitor changes of order update */
public interface OrderUpdateListener {

    /**
     * Called when the current order has been closed
     */
    void onOrderClosed();

}
