/*
 * Binds a list of VenueLocation entries to rows. Each row shows the venue's logo and name, a
 * description only when one exists, a closed notice with opening times only when the venue is not
 * open, and a distance whose unit follows the order type. The list and order type are fixed at
 * construction and read again on every bind. getItemCount tracks the list's size, so the caller
 * owns the list and must notify the adapter after changing it. A tap on a row passes that row's
 * Venue to the listener, if one was given.
 */
package money.app.fastorder.ui.venuesMap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

public class NearbyVenuesAdapter extends RecyclerView.Adapter<NearbyVenuesAdapter.ItemViewHolder> {

    private Context mContext;

    /**
     * Picks the distance format in onBindViewHolder: PICKUP shows minutes and DELIVERY shows
     * kilometres. Any other value leaves the distance view untouched.
     */
    private Venue.OrderType mOrderType;

    private List<VenueLocation> mVenues;

    private OnItemClickListener mOnItemClickListener;

    public NearbyVenuesAdapter(Context context, Venue.OrderType orderType, List<VenueLocation> venues, OnItemClickListener itemClickListener) {
        mContext = context;
        mOrderType = orderType;
        mVenues = venues;
        mOnItemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row layout's own layout params apply.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_venue, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ImageUtils.displayImageFromUrl(mContext, mVenues.get(position).getVenue().getPhotoUrl(), holder.mImgLogo, R.drawable.placeholder_venue_logo);
        holder.mTxtName.setText(mVenues.get(position).getVenue().getName());

        //Show venue description
        if (!TextUtils.isEmpty(mVenues.get(position).getVenue().getDescription())) {
            holder.mTxtDescription.setVisibility(View.VISIBLE);
            holder.mTxtDescription.setText(mVenues.get(position).getVenue().getDescription());
        } else {
            // Visibility is set in both branches because holders are reused. Without GONE here, a
            // venue with no description could show the text left by the previous venue bound to
            // this holder.
            holder.mTxtDescription.setVisibility(View.GONE);
        }

        // An open venue hides the notice. A closed one shows a readable opening time built from
        // its schedule.
        if (VenueScheduleUtils.isOpen(mVenues.get(position).getVenue())) {
            holder.mTxtClosed.setVisibility(View.GONE);
        } else {
            holder.mTxtClosed.setVisibility(View.VISIBLE);
            holder.mTxtClosed.setText(VenueScheduleUtils.getReadableOpeningTime(mContext, mVenues.get(position).getVenue().getSchedule()));
        }

        switch (mOrderType) {
            case PICKUP:
                // At most one fraction digit, so a value of 2.46 becomes "2.5" before it fills the
                // minutes string. Grouping and the decimal mark follow the default locale.
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                holder.mTxtDistance.setText(String.format(mContext.getString(R.string.venue_distance_minutes),
                        numberFormat.format(mVenues.get(position).getDistanceToCurrentLocationMin())));
                break;
            case DELIVERY:
                NumberFormat numberFormat2 = NumberFormat.getNumberInstance();
                numberFormat2.setMaximumFractionDigits(1);
                // Same rounding as the pickup branch, but the value is the kilometre distance and
                // it fills the kilometre string.
                holder.mTxtDistance.setText(String.format(mContext.getString(R.string.venue_distance_km),
                        numberFormat2.format(mVenues.get(position).getDistanceToCurrentLocationKm())));
                break;
            default:
                break;
        }

        // A fresh listener is set on every bind. The position is read at click time through
        // getAdapterPosition rather than captured here, so the click reports the venue now in that
        // row even if items moved since binding.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(mVenues.get(holder.getAdapterPosition()).getVenue());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVenues.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binds don't repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View mRoot;

        ImageView mImgLogo;
        TextView mTxtName;
        TextView mTxtDescription;
        TextView mTxtDistance;
        TextView mTxtClosed;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mRoot = itemView;
            mImgLogo = itemView.findViewById(R.id.img_venue_logo);
            mTxtName = itemView.findViewById(R.id.txt_name);
            mTxtDescription = itemView.findViewById(R.id.txt_description);
            mTxtDistance = itemView.findViewById(R.id.txt_distance);
            mTxtClosed = itemView.findViewById(R.id.txt_closed);
        }
    }

    /**
     * Receives the Venue of the tapped row. Clicks are ignored when no listener was passed.
     */
    public interface OnItemClickListener {

        void onItemClicked(Venue venue);

    }
}
