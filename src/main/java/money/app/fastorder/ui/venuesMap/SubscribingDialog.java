/*
 * Shows a dialog in the FOCustomDialog style with a venue's logo, name and description. When no
 * venue is given, it shows a subscribing-to-table message with the placeholder logo instead. The
 * layout is built and filled in onCreate, so the venue passed to the constructor is only read when
 * the dialog is first created.
 */
package money.app.fastorder.ui.venuesMap;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.utils.ImageUtils;

public class SubscribingDialog extends Dialog {

    private Venue mVenue;

    private View mRootView;

    private Context mContext;

    public SubscribingDialog(Context context, Venue venue) {
        super(context, R.style.FOCustomDialog);
        mContext = context;
        mVenue = venue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parent is null because the dialog has no container yet. setupViews depends on
        // mRootView being assigned here first.
        mRootView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_subscribing_restaurant, null);
        setContentView(mRootView);

        setupViews();
    }

    private void setupViews() {
        ImageView imgLogo = mRootView.findViewById(R.id.img_venue_logo);
        TextView txtTitle = mRootView.findViewById(R.id.txt_title);
        TextView txtDescription = mRootView.findViewById(R.id.txt_description);

        // Without a venue, the description view is left with whatever text the layout defines.
        if (mVenue != null) {
            ImageUtils.displayImageFromUrl(getContext(), mVenue.getPhotoUrl(), imgLogo, R.drawable.placeholder_venue_logo);

            txtTitle.setText(mVenue.getName());
            txtDescription.setText(mVenue.getDescription());
        } else {
            // Empty URL shows the placeholder logo
            ImageUtils.displayImageFromUrl(getContext(), "", imgLogo, R.drawable.placeholder_venue_logo);
            txtTitle.setText(R.string.message_subscribing_table);
        }
    }

}
