/*
 * Shows one venue picked on the map in a bottom sheet, with its name, description, logo, open or
 * closed state, distance or pickup time, and buttons to call, get directions and subscribe.
 * newInstance packs the order type, venue location and current address into the arguments, and
 * onCreate unpacks them after injection, so onCreate must run before setupDialog, which reads
 * those fields to fill the layout. Pressing subscribe shows a blocking progress dialog and starts
 * a worker thread that calls the view model. The worker thread's result is posted back to the main
 * looper, which dismisses that dialog and then either opens the restaurant menu or shows an error
 * toast.
 */
package money.app.fastorder.ui.venuesMap;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.dmoral.toasty.Toasty;

import java.text.NumberFormat;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

/**
 * Dialog used to display venue details, opening hours, pickup time, etc.
 */
public class FragmentVenueDetailsSheet extends BottomSheetDialogFragment {

    /**
     * Keys of the argument bundle: newInstance writes and onCreate reads with the same constants,
     * so changing one side alone loses the value.
     */
    private static final String EXTRA_VENUE_TO_DISPLAY = "EXTRA_VENUE";
    private static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
    private static final String EXTRA_CURRENT_ADDRESS = "EXTRA_CURRENT_ADDRESS";

    /**
     * Filled by the app component in onCreate, so these are null before that call.
     */
    @Inject VenuesMapViewModel mViewModel;
    @Inject FOAnalytics mFOAnalytics;
    @Inject AccountService mAccountService;

    /**
     * Progress dialog that blocks the sheet while a subscription request runs; created on each
     * subscribe click and cleared by whichever result handler runs.
     */
    private SubscribingDialog mSubscribingDialog;

    /**
     * Set only from the arguments in onCreate; setupDialog dereferences both, so the sheet has to
     * be built through newInstance.
     */
    private VenueLocation mVenueLocation;
    private Venue.OrderType mOrderType;

    /**
     * The framework recreates fragments through this no-argument constructor, and the arguments
     * bundle is what carries the venue across such a recreation.
     */
    public FragmentVenueDetailsSheet() {}

    /**
     * All three values go in as Serializable entries, so each type passed here must be
     * Serializable for the bundle to hold it.
     */
    public static FragmentVenueDetailsSheet newInstance(Venue.OrderType orderType, VenueLocation venueLocation, Address currentAddress) {
        FragmentVenueDetailsSheet fragment = new FragmentVenueDetailsSheet();
        Bundle args = new Bundle();

        args.putSerializable(EXTRA_ORDER_TYPE, orderType);
        args.putSerializable(EXTRA_VENUE_TO_DISPLAY, venueLocation);
        args.putSerializable(EXTRA_CURRENT_ADDRESS, currentAddress);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because setCurrentAddress below needs mViewModel to be set.
        FastOrderApp.component().inject(this);

        if(getArguments() != null){
            mOrderType = (Venue.OrderType) getArguments().getSerializable(EXTRA_ORDER_TYPE);
            mVenueLocation = (VenueLocation) getArguments().getSerializable(EXTRA_VENUE_TO_DISPLAY);

            Address currentAddress = (Address) getArguments().getSerializable(EXTRA_CURRENT_ADDRESS);
            // The sheet keeps no copy of the address; it lives only in the shared view model.
            mViewModel.setCurrentAddress(currentAddress);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_venue_details_sheet, null);

        TextView venueNameView = (TextView) contentView.findViewById(R.id.venue_name);
        TextView venueDescriptionView = (TextView) contentView.findViewById(R.id.venue_description);
        ImageView venueLogo = (ImageView) contentView.findViewById(R.id.venue_logo);
        ViewGroup subscribeContainer = (ViewGroup) contentView.findViewById(R.id.container_subscribe_action);
        Button subscribeButton = (Button) contentView.findViewById(R.id.btn_subscribe_venue);
        ImageButton callRestaurantBtn = (ImageButton) contentView.findViewById(R.id.btn_call_restaurant);
        ViewGroup btnGetDirections = (ViewGroup) contentView.findViewById(R.id.btn_directions);
        TextView txtVenueClosed = (TextView) contentView.findViewById(R.id.txt_venue_closed);
        TextView txtDistance = (TextView) contentView.findViewById(R.id.txt_distance);

        venueNameView.setText(mVenueLocation.getVenue().getName());

        // TextUtils.isEmpty treats null and "" alike, so a venue with no description collapses the
        // view instead of showing a blank line.
        if(!TextUtils.isEmpty(mVenueLocation.getVenue().getDescription())){
            venueDescriptionView.setVisibility(View.VISIBLE);
            venueDescriptionView.setText(mVenueLocation.getVenue().getDescription());
        } else {
            venueDescriptionView.setVisibility(View.GONE);
        }

        // Don't allow ordering if venue is closed
        if(VenueScheduleUtils.isOpen(mVenueLocation.getVenue())){
            subscribeContainer.setVisibility(View.VISIBLE);
            txtVenueClosed.setVisibility(View.GONE);
        } else {
            subscribeContainer.setVisibility(View.GONE);
            txtVenueClosed.setVisibility(View.VISIBLE);
            // A closed venue gets no subscribe button; the text shows when it opens, built from
            // its schedule.
            txtVenueClosed.setText(VenueScheduleUtils.getReadableOpeningTime(getContext(), mVenueLocation.getVenue().getSchedule()));
        }

        ImageUtils.displayImageFromUrl(getContext(), mVenueLocation.getVenue().getPhotoUrl(), venueLogo, R.drawable.placeholder_venue_logo);

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not cancelable, so back or outside taps cannot hide it while the request is
                // still running; only the two result handlers dismiss it.
                mSubscribingDialog = new SubscribingDialog(getContext(), mVenueLocation.getVenue());
                mSubscribingDialog.setCancelable(false);
                mSubscribingDialog.show();

                subscribeVenue(mVenueLocation.getVenue());
            }
        });

        // With no phone number the call button is hidden, so its click handler below can never
        // dial an empty "tel:" URI.
        if(TextUtils.isEmpty(mVenueLocation.getVenue().getPhone())){
            callRestaurantBtn.setVisibility(View.GONE);
        }

        // Table and delivery orders share the kilometre text, pickup shows minutes; with at most
        // one fraction digit 2.345 km prints as 2.3 (separator per locale), and any other order
        // type leaves the layout's text untouched.
        switch (mOrderType){
            case AT_THE_TABLE:
            case DELIVERY:
                NumberFormat deliveryDistanceFormat = NumberFormat.getNumberInstance();
                deliveryDistanceFormat.setMaximumFractionDigits(1);
                txtDistance.setText(String.format(getString(R.string.venue_distance_km),
                        deliveryDistanceFormat.format(mVenueLocation.getDistanceToCurrentLocationKm())));
                break;

            case PICKUP:
                NumberFormat pickupTimeFormat = NumberFormat.getNumberInstance();
                pickupTimeFormat.setMaximumFractionDigits(1);
                txtDistance.setText(String.format(getString(R.string.venue_distance_minutes),
                        pickupTimeFormat.format(mVenueLocation.getDistanceToCurrentLocationMin())));
                break;
        }

        callRestaurantBtn.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            intent.setData(Uri.parse("tel:" + mVenueLocation.getVenue().getPhone()));
            startActivity(intent);
        });

        btnGetDirections.setOnClickListener(view -> {
            // Passes the venue's latitude and longitude as the destination of a maps URL;
            // ACTION_VIEW lets the system choose the app that opens it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://maps.google.com/maps?daddr="
                            + mVenueLocation.getVenue().getLatitude() + ","
                            + mVenueLocation.getVenue().getLongitude()));

            startActivity(intent);
        });

        // The content must be set before reading its parent, because the parent is the dialog's
        // sheet container whose CoordinatorLayout params carry the BottomSheetBehavior.
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Hooking the behaviour lets a swipe that hides the sheet also dismiss the fragment.
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    // Runs the subscription request off the main thread
    public void subscribeVenue(Venue venue) {
        // The view model call blocks until the server answers, so it runs here; both outcomes are
        // posted back to the main thread by the handlers below.
        new Thread(() -> {
            try {
                Subscription subscription = mViewModel.subscribeVenue(venue, mAccountService.getCurrentAccount(), mOrderType, null, null);
                handleVenueSubscribed(subscription);

            } catch (Exception e) {
                // Any exception, including one from getCurrentAccount, is logged and ends in the
                // error toast instead of crashing the worker thread.
                FOCrashlytics.logException(e);
                displaySubscriptionError();
            }
        }).start();
    }

    public void handleVenueSubscribed(Subscription subscription) {
        // A reply that comes after the sheet has left its screen (which took the subscribing
        // dialog's window with it) opens nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdded()) {
                return;
            }
            mSubscribingDialog.dismiss();
            mSubscribingDialog = null;

            RestaurantMenuActivity.startActivity(getActivity());
        });
    }

    public void displaySubscriptionError() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Once detached the fragment has no activity, and getString would throw, so the error
            // is dropped.
            if (!isAdded()) {
                return;
            }
            mSubscribingDialog.dismiss();
            mSubscribingDialog = null;

            Toasty.error(getActivity(), getString(R.string.error_generic)).show();
        });
    }

    /**
     * Only STATE_HIDDEN is acted on: dismissing there removes the fragment so a swiped-away sheet
     * does not stay alive with no visible UI.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

}
