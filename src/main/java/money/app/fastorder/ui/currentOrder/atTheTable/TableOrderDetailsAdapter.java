/*
 * Rebuilds, inside a LinearLayout, one card per customer showing the table's active orders.
 * onOrderUpdated clears the layout and walks the map. For each entry it inflates a card with the
 * customer's avatar, name and summed order price, then adds one row per order item. Each item row
 * shows its price, which is discounted when the order has a voucher, plus quantity, notes, chosen
 * configuration options and a status icon. Map keys are never read, so cards appear in the map's
 * iteration order; the LinkedHashMap from TableOrderViewModel puts the current user's card first.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.OrderUtils;
import money.app.fastorder.ui.utils.PriceView;

class TableOrderDetailsAdapter {
    private Context mContext;
    private LinearLayout mParentLayout;
    private HashMap<String, List<ActiveOrder>> mParticipantOrders;

    public TableOrderDetailsAdapter(Context context, LinearLayout parentLayout) {
        mContext = context;
        mParentLayout = parentLayout;
    }

    /**
     * Full rebuild on every update: removeAllViews runs first so earlier cards do not stay
     * alongside the new ones. The map must not be null, since entrySet is called on it.
     */
    public void onOrderUpdated(HashMap<String, List<ActiveOrder>> participantOrders) {
        mParticipantOrders = participantOrders;

        mParentLayout.removeAllViews();

        for (Map.Entry<String, List<ActiveOrder>> entry : participantOrders.entrySet()) {
            createAndAddViews(entry);
        }
    }

    /**
     * Returns the parent layout rather than the inflated card.
     */
    private View createAndAddViews(Map.Entry<String, List<ActiveOrder>> entry) {
        View view = createCustomerView(entry.getValue());
        mParentLayout.addView(view);

        return mParentLayout;
    }

    /**
     * Header data comes from the first order only, so the list must be non-empty (get(0) throws
     * otherwise) and every order in it is assumed to belong to the same customer, as the grouping
     * in TableOrderViewModel ensures. The first order's customer must also be non-null.
     */
    private View createCustomerView(List<ActiveOrder> activeOrders) {
        // Inflating with a null root drops the layout's root layout_ attributes; the LinearLayout
        // applies its default layout params when the view is added.
        View customerView = LayoutInflater.from(mContext).inflate(R.layout.item_table_order, null, false);

        ImageView imgProfilePhoto = customerView.findViewById(R.id.img_profile_photo);
        TextView txtUsername = customerView.findViewById(R.id.txt_username);
        PriceView txtTotalPrice = customerView.findViewById(R.id.txt_total_price);
        ViewGroup container = customerView.findViewById(R.id.container_order_items);

        ImageUtils.displayCircleImageFromUrl(mContext, activeOrders.get(0).getCustomer().getAvatarUrl(), imgProfilePhoto, R.drawable.placeholder_avatar);
        txtUsername.setText(activeOrders.get(0).getCustomer().getFullName());

        // Float total of the customer's orders; for example, orders priced 12.5 and 7.5 display
        // 20.0.
        float sum = 0;

        for (ActiveOrder activeOrder : activeOrders) {
            sum += activeOrder.getPrice();
        }

        txtTotalPrice.setAmount(sum);

        // Items from all of the customer's orders go into one container, but each row still gets
        // its own order's voucher and state.
        for (ActiveOrder activeOrder : activeOrders) {
            for (OrderItem orderItem : activeOrder.getOrderItems()) {
                container.addView(createOrderItemView(orderItem, activeOrder.getVoucher(), activeOrder.getState()));
            }
        }

        return customerView;
    }

    private View createOrderItemView(OrderItem orderItem, Voucher orderItemVoucher, BaseOrder.OrderStatus orderStatus) {
        View orderItemView = LayoutInflater.from(mContext).inflate(R.layout.item_table_order_item, null, false);

        TextView txtName = orderItemView.findViewById(R.id.txt_name);
        PriceView txtPrice = orderItemView.findViewById(R.id.txt_price);
        ViewGroup containerQuantity = orderItemView.findViewById(R.id.container_quantity);
        TextView txtQuantityCount = orderItemView.findViewById(R.id.txt_quantity_count);
        ViewGroup containerNotes = orderItemView.findViewById(R.id.container_notes);
        TextView txtNotes = orderItemView.findViewById(R.id.txt_notes);
        ViewGroup containerExtras = orderItemView.findViewById(R.id.container_extras);
        TextView txtExtras = orderItemView.findViewById(R.id.txt_extras);
        ImageView imgTableOrderStatus = orderItemView.findViewById(R.id.img_table_order_status);

        txtName.setText(orderItem.getName());

        // The visibility check reads getPrice, while the amount shown comes from getItemPrice or
        // the voucher-discounted value. A price of 0 or NaN hides the price view entirely.
        if (!Float.isNaN(orderItem.getPrice()) && orderItem.getPrice() != 0) {
            txtPrice.setVisibility(View.VISIBLE);

            if (orderItemVoucher == null) {
                txtPrice.setAmount(orderItem.getItemPrice());
            } else {
                txtPrice.setAmount(OrderUtils.calculateItemPriceDiscountedPrice(orderItem, orderItemVoucher));
            }
        } else {
            txtPrice.setVisibility(View.GONE);
        }

        // Quantity count
        if (orderItem.getCount() > 1) {
            containerQuantity.setVisibility(View.VISIBLE);
            txtQuantityCount.setText(String.format(mContext.getString(R.string.label_product_quantity_count), String.valueOf(orderItem.getCount())));
        } else {
            containerQuantity.setVisibility(View.GONE);
        }

        // Notes
        if (!TextUtils.isEmpty(orderItem.getNotes())) {
            containerNotes.setVisibility(View.VISIBLE);
            txtNotes.setText(orderItem.getNotes());
        } else {
            containerNotes.setVisibility(View.GONE);
        }

        // Extras
        if (orderItem.isConfigured()) {
            containerExtras.setVisibility(View.VISIBLE);

            StringBuilder extrasString = new StringBuilder();

            for (ConfigStep cs : orderItem.getSelectedConfigurations()) {
                for (ConfigStepOption option : cs.getOptions()) {
                    if (extrasString.length() == 0) {
                        extrasString.append(option.getName());
                    } else {
                        extrasString.append(", ").append(option.getName());
                    }
                }
            }

            txtExtras.setText(extrasString.toString());
        } else {
            containerExtras.setVisibility(View.GONE);
        }

        // Status
        switch (orderStatus) {
            case DRAFT:
            case SUBMITTED: {
                imgTableOrderStatus.setImageDrawable(mContext.getDrawable(R.drawable.ic_table_order_pending));
                break;
            }
            case CONFIRMED:
            case PREPARED:
            case DELIVERED: {
                imgTableOrderStatus.setImageDrawable(mContext.getDrawable(R.drawable.ic_table_order_confirmed));
                break;
            }
        }

        return orderItemView;
    }
}
