/*
 * Binds a list of venue events to RecyclerView rows. Each row shows a photo, name and description,
 * plus the event date split into a day-and-month line and a year line. Tapping a row opens the
 * event's URL in a browser through WebBrowserIntentUtils.
 */
package money.app.fastorder.ui.venuesMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.VenueEvent;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.utils.WebBrowserIntentUtils;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * The list is held by reference, not copied, so changes to it show only after the adapter is
     * notified.
     */
    private List<VenueEvent> mVenueEvents;

    public EventsAdapter(Context context, List<VenueEvent> venueEvents) {
        mContext = context;
        mVenueEvents = venueEvents;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_venue_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ImageUtils.displayImageFromUrl(mContext, mVenueEvents.get(position).getPhotoUrl(),
                holder.mImgPhoto, R.drawable.placeholder_generic_photo);
        holder.mTxtName.setText(mVenueEvents.get(position).getName());
        holder.mTxtDescription.setText(mVenueEvents.get(position).getDescription());

        // Date(long) reads getDate as milliseconds since the epoch. Both formats use the device's
        // default locale and time zone, so month names follow the device language.
        Date date = new Date(mVenueEvents.get(position).getDate());
        SimpleDateFormat monthDayDF = new SimpleDateFormat("dd MMM");
        holder.mTxtDate.setText(monthDayDF.format(date));

        SimpleDateFormat yearDF = new SimpleDateFormat("yyyy");
        holder.mTxtYear.setText(yearDF.format(date));

        // The lambda captures the position given at bind time and reads the event from the list
        // only when the row is tapped.
        holder.mRoot.setOnClickListener(v -> {
            WebBrowserIntentUtils.openUrl(mContext, mVenueEvents.get(position).getEventUrl());
        });
    }

    @Override
    public int getItemCount() {
        return mVenueEvents.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View mRoot;
        ImageView mImgPhoto;
        TextView mTxtName;
        TextView mTxtDescription;
        TextView mTxtDate;
        TextView mTxtYear;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView;
            mImgPhoto = itemView.findViewById(R.id.img_event);
            mTxtName = itemView.findViewById(R.id.txt_event_name);
            mTxtDescription = itemView.findViewById(R.id.txt_event_description);
            mTxtDate = itemView.findViewById(R.id.txt_event_date);
            mTxtYear = itemView.findViewById(R.id.txt_event_year);
        }

    }
}
