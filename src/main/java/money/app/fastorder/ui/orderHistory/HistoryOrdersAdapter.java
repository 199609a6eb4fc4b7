/*
 * Binds a list of HistoryOrder values to rows that show the venue logo, venue name, elapsed time
 * since the order and its price. The list is held by reference and not copied, so any change to it
 * must be followed by a notify call before RecyclerView reads it again. Tapping a row passes that
 * row's order to the listener.
 */
package money.app.fastorder.ui.orderHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.ui.utils.TimestampFormatter;

public class HistoryOrdersAdapter extends RecyclerView.Adapter<HistoryOrdersAdapter.ItemViewHolder> {

    private Context mContext;

    /**
     * Must be non-null, because getItemCount reads its size.
     */
    private List<HistoryOrder> mHistoryOrders;

    private OnItemClickListener mOnItemClickListener;


    public HistoryOrdersAdapter(Context context, List<HistoryOrder> historyOrders, OnItemClickListener onItemClickListener){
        mContext = context;
        mHistoryOrders = historyOrders;
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false);

        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        // The placeholder drawable is passed for use while the venue photo loads or when none is
        // available.
        ImageUtils.displayImageFromUrl(mContext, mHistoryOrders.get(position).getVenue().getPhotoUrl(), viewHolder.mImgVenueLogo, R.drawable.placeholder_venue_logo);

        viewHolder.mTxtVenueName.setText(mHistoryOrders.get(position).getVenue().getName());

        viewHolder.mTxtDate.setText(TimestampFormatter.getElapsedTimeForVenueVisit(mHistoryOrders.get(position).getCreatedAt()));

        viewHolder.mTxtCheckoutAmount.setAmount(mHistoryOrders.get(position).getPrice());

        // Each bind replaces the row's listener. The captured position is the one at bind time, so
        // the list must not change without notifying the adapter, or a tap could open the wrong
        // order.
        viewHolder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps do nothing.
                if(mOnItemClickListener != null)
                    mOnItemClickListener.onItemClicked(mHistoryOrders.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHistoryOrders.size();
    }


    public interface OnItemClickListener{
        public void onItemClicked(HistoryOrder order);
    }

    /**
     * Looks up the row's views once for each holder, so binding doesn't search the view tree each
     * time. The casts assume that item_history_order declares these ids with these view types.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        View mRoot;

        ImageView mImgVenueLogo;

        TextView mTxtVenueName;

        TextView mTxtDate;

        PriceView mTxtCheckoutAmount;

        public ItemViewHolder(View v) {
            super(v);

            mRoot = v;

            mImgVenueLogo = (ImageView) v.findViewById(R.id.img_venue_logo);
            mTxtVenueName = (TextView) v.findViewById(R.id.txt_venue_name);
            mTxtDate = (TextView) v.findViewById(R.id.txt_date);
            mTxtCheckoutAmount = (PriceView) v.findViewById(R.id.txt_checkout_amount);
        }
    }
}
