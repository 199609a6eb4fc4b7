/*
 * Bottom sheet that asks for a table number and subscribes the current account to a venue for an
 * at-the-table order. The venue and address travel in the fragment arguments; onCreate injects
 * dependencies, unpacks them and hands the address to the view model. setupDialog builds the
 * content and wires the button, which starts a loading animation and runs the subscription on a
 * worker thread. Success or failure is posted back to the main thread. There the button shows the
 * outcome, and on success the sheet closes and the next screen opens.
 */
package money.app.fastorder.ui.venuesMap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.dmoral.toasty.Toasty;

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
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.ImageUtils;

public class FragmentTableInputSheet extends BottomSheetDialogFragment {

    private static final String EXTRA_VENUE_TO_DISPLAY = "EXTRA_VENUE";
    private static final String EXTRA_CURRENT_ADDRESS = "EXTRA_CURRENT_ADDRESS";

    @Inject
    AccountService mAccountService;

    @Inject
    VenuesMapViewModel mViewModel;

    @Inject
    FOAnalytics mFOAnalytics;

    private Venue mVenue;

    /**
     * Swiping the sheet fully down hides it. Dismissing here removes the fragment as well, so no
     * empty dialog is left behind.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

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
    private EditText mEdtTableNumber;
    private ButtonCircularLoading mBtnViewMenu;

    /**
     * Both objects go into the arguments as Serializable, so they survive fragment recreation.
     * onCreate reads them back under the same keys.
     */
    public static FragmentTableInputSheet newInstance(Venue venue, Address address) {
        FragmentTableInputSheet fragment = new FragmentTableInputSheet();

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_VENUE_TO_DISPLAY, venue);
        bundle.putSerializable(EXTRA_CURRENT_ADDRESS, address);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because the view model is used just below.
        FastOrderApp.component().inject(this);

        // The sheet must be created through newInstance, because setupDialog reads mVenue without
        // a null check.
        if (getArguments() != null) {
            mVenue = (Venue) getArguments().getSerializable(EXTRA_VENUE_TO_DISPLAY);
            Address currentAddress =
                    (Address) getArguments().getSerializable(EXTRA_CURRENT_ADDRESS);
            mViewModel.setCurrentAddress(currentAddress);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once shown, the sheet is forced to the expanded state so the whole form is visible, not
        // just the collapsed peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated without a parent because setContentView below supplies the container.
        @SuppressLint("InflateParams") View fragmentView = View.inflate(getContext(),
                R.layout.fragment_table_number_input, null);

        // Bind View
        ImageView imgPhoto = fragmentView.findViewById(R.id.img_venue_logo);
        TextView txtTitle = fragmentView.findViewById(R.id.txt_title);
        TextView txtDescription = fragmentView.findViewById(R.id.txt_description);
        mEdtTableNumber = fragmentView.findViewById(R.id.edt_table_number);
        mBtnViewMenu = fragmentView.findViewById(R.id.btn_subscribe_table_order);

        // Fill
        ImageUtils.displayImageFromUrl(getContext(), mVenue.getPhotoUrl(), imgPhoto,
                R.drawable.placeholder_venue_logo);
        txtTitle.setText(mVenue.getName());
        txtDescription.setText(mVenue.getDescription());

        // Logic
        mBtnViewMenu.setOnClickListener(v -> {
            // An empty field only shows a warning, and no request is started.
            if (mEdtTableNumber.getText().length() > 0) {
                mBtnViewMenu.startAnimation();
                subscribeVenue(mVenue);
            } else {
                Toasty.warning(getActivity(), R.string.warning_empty_table_number,
                        Toast.LENGTH_SHORT).show();
            }
        });

        dialog.setContentView(fragmentView);

        // The parent exists only after setContentView, so this lookup must come after it. The
        // parent's CoordinatorLayout params carry the behavior that receives the hide callback.
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) ((View) fragmentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Simulate a tap on the table number field so it gets focus
        new Handler().postDelayed(() -> {
            mEdtTableNumber.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,0,0,
                    0));
            mEdtTableNumber.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,0,0,
                    0));
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mBtnViewMenu is still null if setupDialog never ran, hence the check.
        if (mBtnViewMenu != null) mBtnViewMenu.dispose();
    }

    public void subscribeVenue(Venue venue) {
        // The subscription call runs on a new thread. Any exception is logged and turned into the
        // error message, which also stops the loading animation.
        new Thread(() -> {
            try {
                Subscription subscription = mViewModel.subscribeVenue(venue,
                        mAccountService.getCurrentAccount(), Venue.OrderType.AT_THE_TABLE,mEdtTableNumber.getText().toString(), null);
                handleVenueSubscribed(subscription);
            } catch (Exception e) {
                FOCrashlytics.logException(e);
                displaySubscriptionError();
            }
        }).start();
    }

    public void handleVenueSubscribed (Subscription subscription) {
        // This is called from the worker thread, so the UI work is posted to the main looper. A
        // sheet dismissed meanwhile has nothing left to show.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdded()) {
                return;
            }
            // The follow-up runs after the success animation. The sheet closes first. Then, if the
            // subscription lists more than one participant, the join confirmation screen opens;
            // otherwise the menu opens.
            mBtnViewMenu.displaySuccess(() -> {
                dismiss();
                if (subscription.getParticipants() != null && subscription.getParticipants().size() >
                        1) {
                    TableOrderJoinConfirmationActivity.startActivity(getActivity(),
                            subscription.getParticipants());
                } else {
                    RestaurantMenuActivity.startActivity(getActivity());
                }
            });
        });
    }

    public void displaySubscriptionError() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdded()) {
                return;
            }
            // Ends the loading animation started by the click handler before the error is shown.
            mBtnViewMenu.stopAnimation();
            Toasty.error(getActivity(), getString(R.string.error_generic)).show();
        });
    }
}
