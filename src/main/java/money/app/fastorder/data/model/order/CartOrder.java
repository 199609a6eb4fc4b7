/*
 * Stores the order being built in the cart in its own table, inheriting every column from
 * BaseOrder; the constructor fixes venue and order type.
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.table.DatabaseTable;

import money.app.fastorder.data.model.Venue;

@DatabaseTable(tableName = CartOrder.TABLE_NAME)
public class CartOrder extends BaseOrder {

    public static final String TABLE_NAME = "CartOrder";

    public CartOrder() {

    }

    public CartOrder(Venue venue, Venue.OrderType orderType) {
        super(venue, orderType);
    }
}
