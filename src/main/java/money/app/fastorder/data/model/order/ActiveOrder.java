/*
 * Stores orders that have gone past the cart stage in their own ORMLite table, with every column
 * and accessor inherited from BaseOrder. The short constructor starts an order from a venue and
 * order type, while the long one rebuilds a complete order, including its items, prices, voucher
 * and timestamps, by passing everything to BaseOrder.
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;

@DatabaseTable(tableName = ActiveOrder.TABLE_NAME)
public class ActiveOrder extends BaseOrder {

    public static final String TABLE_NAME = "ActiveOrder";

    public ActiveOrder() {

    }

    /**
     * Sets only venue and order type; the id stays 0 and state stays null until assigned.
     */
    public ActiveOrder(Venue venue, Venue.OrderType orderType) {
        super(venue, orderType);
    }

    /**
     * Takes the order type as an int that getOrderType later uses as an index into
     * Venue.OrderType.values().
     */
    public ActiveOrder(String remoteId, String orderNumber, Venue venue, Account customer,
                       int orderType, List<OrderItem> orderItems, String notes, OrderStatus state,
                       float price, float fullPrice, float deliveryFee, float packagingFee,
                       Voucher voucher, long deliveryTime, Address deliveryAddress,
                       long createdAt, long updatedAt) {
        super(remoteId, orderNumber, venue, customer, orderType, orderItems, notes, state, price,
                fullPrice, deliveryFee, packagingFee, voucher, deliveryTime, deliveryAddress,
                createdAt, updatedAt);
    }
}
