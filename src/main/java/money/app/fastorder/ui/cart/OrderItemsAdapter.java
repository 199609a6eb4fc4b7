/*
 * RecyclerView adapter that shows the cart's order items as rows of the item_order_item layout and
 * reports row taps to an optional listener. It copies the given items into its own list, which
 * notifyDataSetChanged(Collection) replaces before a full refresh. bindDataToView fills each row's
 * image, name, price, quantity, notes and extras, and sets each optional section to visible or
 * gone on every bind.
 */
package money.app.fastorder.ui.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;

public class OrderItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        View mRoot;
        ImageView mImgProduct;
        TextView mTxtName;
        PriceView mTxtPrice;
        ViewGroup mContainerQuantity;
        TextView mTxtQuantity;
        ViewGroup mContainerNotes;
        TextView mTxtNotes;
        ViewGroup mContainerExtras;
        TextView mTxtExtras;

        public OrderItemViewHolder(View root) {
            super(root);
            mRoot = root;
            mImgProduct = root.findViewById(R.id.img_photo);
            mTxtName = root.findViewById(R.id.txt_name);
            mTxtPrice = root.findViewById(R.id.txt_price);
            mContainerQuantity = root.findViewById(R.id.container_quantity);
            mTxtQuantity = root.findViewById(R.id.txt_quantity_count);
            mContainerNotes = root.findViewById(R.id.container_notes);
            mTxtNotes = root.findViewById(R.id.txt_notes);
            mContainerExtras = root.findViewById(R.id.container_extras);
            mTxtExtras = root.findViewById(R.id.txt_extras);
        }
    }

    /**
     * Receives the OrderItem of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(OrderItem product);
    }

    private Context mContext;
    private List<OrderItem> mOrderItems;

    private OnItemClickListener mOnItemClickListener;

    public OrderItemsAdapter(Context context, Collection<OrderItem> orderItems, OnItemClickListener listener) {
        mContext = context;
        // Copying into a new list means later changes to the caller's collection are not shown
        // until the data set is replaced.
        mOrderItems = new ArrayList<>(orderItems);
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false);
        return new OrderItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only OrderItemViewHolder rows.
        bindDataToView((OrderItemViewHolder) holder, mOrderItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mOrderItems.size();
    }

    /**
     * Rows are recycled, so every optional section is set either visible or gone here; otherwise a
     * row could keep the state of the item it last showed.
     */
    private void bindDataToView(OrderItemViewHolder holder, final OrderItem orderItem) {
        ImageUtils.displayImageFromUrl(mContext, orderItem.getPhotoUrl(), holder.mImgProduct, R.drawable.placeholder_product_food);
        holder.mTxtName.setText(orderItem.getName());

        // The visibility test uses getPrice, but the displayed amount comes from getItemPrice. A
        // NaN or zero price hides the price view.
        if (Float.isNaN(orderItem.getPrice()) || orderItem.getPrice() == 0) {
            holder.mTxtPrice.setVisibility(View.GONE);
        } else {
            holder.mTxtPrice.setVisibility(View.VISIBLE);
            holder.mTxtPrice.setAmount(orderItem.getItemPrice());
        }

        // The quantity line appears only for counts above 1. For a count of 3 the number is passed
        // as the string "3" into the label_product_quantity_count format.
        if (orderItem.getCount() > 1) {
            holder.mContainerQuantity.setVisibility(View.VISIBLE);
            holder.mTxtQuantity.setText(String.format(mContext.getString(R.string.label_product_quantity_count), String.valueOf(orderItem.getCount())));
        } else
            holder.mContainerQuantity.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(orderItem.getNotes())) {
            holder.mContainerNotes.setVisibility(View.VISIBLE);
            holder.mTxtNotes.setText(orderItem.getNotes());
        } else
            holder.mContainerNotes.setVisibility(View.GONE);

        // Option names from all selected configuration steps are joined into one comma-separated
        // line: steps with options [Large] and [Garlic, Chili] give "Large, Garlic, Chili".
        if (orderItem.isConfigured()) {
            holder.mContainerExtras.setVisibility(View.VISIBLE);
            StringBuilder extrasBuilder = new StringBuilder("");
            for (ConfigStep configStep : orderItem.getSelectedConfigurations()) {
                for (ConfigStepOption stepOption : configStep.getOptions())
                    if (extrasBuilder.length() == 0)
                        extrasBuilder.append(stepOption.getName());
                    else {
                        extrasBuilder.append(", ").append(stepOption.getName());
                    }
            }
            holder.mTxtExtras.setText(extrasBuilder.toString());
        } else {
            holder.mContainerExtras.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, capturing the item the row shows now, so a recycled
        // row reports its current item.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps are ignored.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(orderItem);
            }
        });
    }

    /**
     * Replaces the whole list with a copy, then runs a full refresh because individual changes are
     * not tracked.
     */
    public void notifyDataSetChanged(Collection<OrderItem> orderItems) {
        mOrderItems = new ArrayList<>(orderItems);
        super.notifyDataSetChanged();
    }

}
