/*
 * Persists cart and active orders in the local database, together with their items, vouchers, menu
 * categories and configuration steps, and reads or removes them. Each save writes referenced rows
 * before the row that refers to them, and sets child-to-parent links before writing the children,
 * so stored foreign keys point at existing rows. Deletes remove items before their order, and the
 * delete methods ignore null arguments.
 */
package money.app.fastorder.dal.local;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepConstraints;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

public class OrderRepository {
    private FastOrderSqlHelper mDBHelper;

    @Inject
    public OrderRepository(FastOrderSqlHelper DBHelper) {
        mDBHelper = DBHelper;
    }

    /**
     * Stamps the current time, writes the voucher first, then the order, then each item after
     * linking it back to this order; getOrderItems must be non-null.
     */
    public void save(CartOrder order) throws SQLException {
        order.setUpdatedAt(System.currentTimeMillis());

        if (order.getVoucher() != null) {
            save(order.getVoucher());
        }

        mDBHelper.getDao(CartOrder.class).createOrUpdate(order);

        for (OrderItem orderItem: order.getOrderItems()) {
            orderItem.setOrder(order);
            save(orderItem);
        }
    }

    /**
     * Follows the same sequence as the cart save, except that the customer account is written
     * before everything else.
     */
    public void save(ActiveOrder order) throws SQLException {
        order.setUpdatedAt(System.currentTimeMillis());

        mDBHelper.getDao(Account.class).createOrUpdate(order.getCustomer());

        if (order.getVoucher() != null) {
            save(order.getVoucher());
        }

        mDBHelper.getDao(ActiveOrder.class).createOrUpdate(order);

        for (OrderItem orderItem: order.getOrderItems()) {
            orderItem.setOrder(order);
            save(orderItem);
        }
    }

    /**
     * The item must already have its order set, since that order's timestamp is touched first. The
     * change stays in memory only, because the order row is not written here. The menu category is
     * written before the item, and the item before its configuration steps, which are linked back
     * to it.
     */
    public void save(OrderItem orderItem) throws SQLException {
        orderItem.getOrder().setUpdatedAt(System.currentTimeMillis());

        if(orderItem.getMenuCategory() != null){
            save(orderItem.getMenuCategory());
        }

        mDBHelper.getDao(OrderItem.class).createOrUpdate(orderItem);

        if (orderItem.getSelectedConfigurations() != null) {
            for (ConfigStep configStep: orderItem.getSelectedConfigurations()) {
                if (configStep != null) {
                    configStep.setOrderItem(orderItem);
                }
            }

            saveConfigSteps(orderItem.getSelectedConfigurations());
        }
    }

    public void save(Voucher voucher) throws SQLException {
        mDBHelper.getDao(Voucher.class).createOrUpdate(voucher);
    }

    public void save(MenuCategory menuCategory) throws SQLException {
        mDBHelper.getDao(MenuCategory.class).createOrUpdate(menuCategory);

        if (menuCategory.getConfigSteps() != null) {
            for (ConfigStep configStep: menuCategory.getConfigSteps()) {
                configStep.setMenuCategory(menuCategory);
            }

            saveConfigSteps(menuCategory.getConfigSteps());
        }
    }

    /**
     * For each step, the constraints row is written first, then the step, then its options, and
     * each option is linked to its step before it is written.
     */
    public void saveConfigSteps(Collection<ConfigStep> configSteps) throws SQLException {
        for (ConfigStep configStep : configSteps) {
            mDBHelper.getDao(ConfigStepConstraints.class).createOrUpdate(configStep.getConstraints());
            mDBHelper.getDao(ConfigStep.class).createOrUpdate(configStep);

            for (ConfigStepOption option : configStep.getOptions()) {
                option.setConfigStep(configStep);
                mDBHelper.getDao(ConfigStepOption.class).createOrUpdate(option);
            }
        }
    }

    /**
     * Matches on the venue column and returns the first hit, or null when none exists.
     */
    public CartOrder getCartOrder(Venue venue) throws SQLException {
        return mDBHelper.getDao(CartOrder.class).queryBuilder().where().eq("venue", venue).queryForFirst();
    }

    /**
     * Returns null when no active order has this id.
     */
    public ActiveOrder getActiveOrder(int id) throws SQLException {
        return mDBHelper.getDao(ActiveOrder.class).queryBuilder().where().eq("id", id).queryForFirst();
    }

    public List<ActiveOrder> getAllActiveOrders() throws SQLException {
        return mDBHelper.getDao(ActiveOrder.class).queryForAll();
    }

    /**
     * Removes the item rows and then the order; the voucher, menu categories and configuration
     * steps written by save stay in the database.
     */
    public void delete(CartOrder order) throws SQLException {
        if (order == null) {
            return;
        }

        for (OrderItem orderItem: order.getOrderItems()) {
            delete(orderItem);
        }

        mDBHelper.getDao(CartOrder.class).delete(order);
    }

    /**
     * Loads every active order and removes each one's items before the order itself, one row at a
     * time.
     */
    public void deleteAllActiveOrders() throws SQLException {
        List<ActiveOrder> activeOrders = getAllActiveOrders();

        if (activeOrders.isEmpty()) {
            return;
        }

        for (ActiveOrder activeOrder: activeOrders){
            for (OrderItem item: activeOrder.getOrderItems()){
                delete(item);
            }

            mDBHelper.getDao(ActiveOrder.class).delete(activeOrder);
        }
    }

    public void delete(ActiveOrder order) throws SQLException {
        if (order == null) {
            return;
        }

        for (OrderItem orderItem: order.getOrderItems()) {
            delete(orderItem);
        }

        mDBHelper.getDao(ActiveOrder.class).delete(order);
    }

    /**
     * Deletes only the item row; its configuration steps are left in place.
     */
    public void delete(OrderItem orderItem) throws SQLException {
        if (orderItem == null) {
            return;
        }

        mDBHelper.getDao(OrderItem.class).delete(orderItem);
    }

    public void delete(Voucher voucher) throws SQLException {
        if (voucher == null) {
            return;
        }

        mDBHelper.getDao(Voucher.class).delete(voucher);
    }
}
