/*
 * Home screen for a single venue: it loads the current account's venue, shows its cover, address
 * and opening hours, and lets the user start a pickup or delivery order. onCreate injects
 * dependencies and then calls retrieveVenue. FragmentSingleMerchantHome_ binds the views, runs
 * retrieveVenue and subscribeVenue on a background thread, and posts the display methods to the UI
 * thread. A pickup or delivery tap shows a non-cancelable progress dialog, records the order type
 * and subscribes. Success opens the menu screen and failure shows an error toast; either way the
 * dialog is closed.
 */
package money.app.fastorder.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.LoadingView;
import money.app.fastorder.ui.utils.VenueScheduleUtils;
import money.app.fastorder.ui.venuesMap.SubscribingDialog;
import money.app.fastorder.ui.venuesMap.VenuesMapViewModel;
import money.app.fastorder.utils.MapsIntentUtils;

public class FragmentSingleMerchantHome extends BaseFragment {

    //************ VIEWS *************
    LoadingView mLoadingView;
    ImageView mImgCover;
    TextView mTxtAddress;
    TextView mTxtHours;
    ViewGroup mContainerOrderTypePickup;
    ViewGroup mContainerOrderTypeDelivery;

    //************ INJECTED OBJECTS ***********
    @Inject
    VenuesMapViewModel mViewModel;
    @Inject
    IFlavourConfig mFlavourConfig;

    //************ MEMBER VARS *************
    private SubscribingDialog mSubscribingDialog;
    /**
     * Set by the tap handlers just before subscribeVenue, which reads it when it builds the
     * subscription.
     */
    private Venue.OrderType mSelectedOrderType;
    private Venue mVenue;

    /**
     * Returns FragmentSingleMerchantHome_, which binds the view fields and threads the work; an
     * instance of this class alone never gets its views bound.
     */
    public static Fragment newInstance() {
        return new FragmentSingleMerchantHome_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because retrieveVenue uses mViewModel and mAccountService.
        FastOrderApp.component().inject(this);
        retrieveVenue();
    }

    /**
     * Hides each order-type button that the flavour configuration turns off; it touches the
     * containers, so it must run after they are bound.
     */
    public void setupViews() {
        if (mFlavourConfig.isOrderPickupEnabled()) {
            mContainerOrderTypePickup.setVisibility(View.VISIBLE);
        } else {
            mContainerOrderTypePickup.setVisibility(View.GONE);
        }

        if (mFlavourConfig.isOrderDeliveryEnabled()) {
            mContainerOrderTypeDelivery.setVisibility(View.VISIBLE);
        } else {
            mContainerOrderTypeDelivery.setVisibility(View.GONE);
        }

    }

    public void retrieveVenue() {
        try {
            // This is a blocking load. On any exception the error is logged and shown, and mVenue
            // stays null, which the click handlers check for.
            mVenue = mViewModel.loadVenue(mAccountService.getCurrentAccount());
            displayVenueDetails();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayGenericNetworkingError();
        }
    }


    //************* CLICKS *****************
    public void onBtnOpenMapsPressed() {
        if (mVenue != null) {
            MapsIntentUtils.openMaps(getContext(), mVenue.getLatitude(), mVenue.getLongitude());
        }
    }

    public void onBtnPickupPressed() {
        if (mVenue == null) {
            displayGenericNetworkingError();
            return;
        }
        mSubscribingDialog = new SubscribingDialog(getContext(), mVenue);
        // Non-cancelable, so the user cannot dismiss it mid-request; handleVenueSubscribed or
        // displayGenericNetworkingError closes it.
        mSubscribingDialog.setCancelable(false);
        mSubscribingDialog.show();
        // Must be set before subscribeVenue, which passes mSelectedOrderType to the view model.
        mSelectedOrderType = Venue.OrderType.PICKUP;
        subscribeVenue(mVenue);
    }

    public void onBtnDeliveryPressed() {
        if (mVenue == null) {
            displayGenericNetworkingError();
            return;
        }
        mSubscribingDialog = new SubscribingDialog(getContext(), mVenue);
        mSubscribingDialog.setCancelable(false);
        mSubscribingDialog.show();
        // Same ordering as the pickup tap: the order type is set before subscribing.
        mSelectedOrderType = Venue.OrderType.DELIVERY;
        subscribeVenue(mVenue);
    }

    //*********** UI THREAD *************
    public void displayVenueDetails() {
        // The venue may arrive after the screen has been left, or before its views are bound.
        if (!isAdded() || mTxtAddress == null) {
            return;
        }
        // The loading view is checked for null on its own, since the layout lookup can leave it
        // unbound.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }

        ImageUtils.displayImageFromUrl(getActivity(), mVenue.getCoverPhotoUrl(), mImgCover, R.drawable.placeholder_generic_photo);
        mTxtAddress.setText(mVenue.getAddress());

        // When the venue is open, its closing time is shown in green; when it is closed, its
        // opening time is shown in red.
        if (VenueScheduleUtils.isOpen(mVenue)) {
            mTxtHours.setText(VenueScheduleUtils.getReadableClosingTime(getContext(), mVenue.getSchedule()));
            mTxtHours.setTextColor(getResources().getColor(R.color.theme_green_dark));
        } else {
            mTxtHours.setText(VenueScheduleUtils.getReadableOpeningTime(getContext(), mVenue.getSchedule()));
            mTxtHours.setTextColor(getResources().getColor(R.color.theme_color_red_light));
        }
    }

    public void subscribeVenue(final Venue venue) {
        try {
            // Any failure, including a missing account or a network error, is logged and reported
            // by the error path, which also closes the dialog.
            Subscription subscription = mViewModel.subscribeVenue(venue, mAccountService.getCurrentAccount(), mSelectedOrderType, null, null);
            handleVenueSubscribed(subscription);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayGenericNetworkingError();
        }
    }

    /**
     * Dismisses the progress dialog and opens the menu; the subscription itself is not read here.
     * Once the screen has been left, its dialog has gone with it and nothing is opened.
     */
    public void handleVenueSubscribed(final Subscription subscription) {
        if (!isAdded()) {
            return;
        }
        if (mSubscribingDialog != null) {
            mSubscribingDialog.dismiss();
        }
        mSubscribingDialog = null;
        RestaurantMenuActivity.startActivity(getActivity());
    }

    /**
     * Clears the dialog first so a failed subscribe does not leave a non-cancelable dialog on
     * screen. Once the screen has been left there is nothing to show.
     */
    public void displayGenericNetworkingError() {
        if (!isAdded()) {
            return;
        }
        if (mSubscribingDialog != null) {
            mSubscribingDialog.dismiss();
            mSubscribingDialog = null;
        }
        Toasty.error(getActivity(), getString(R.string.error_generic)).show();
    }
}
