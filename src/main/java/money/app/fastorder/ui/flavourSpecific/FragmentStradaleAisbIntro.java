/*
 * Shows a bottom sheet that introduces one venue and offers a button to view its menu. newInstance
 * keeps the venue and a listener in fields. setupDialog inflates the layout, opens the sheet fully
 * expanded and wires the button, which hands the stored venue to the listener and then closes the
 * sheet. Dragging the sheet down to hidden also dismisses the fragment.
 */
package money.app.fastorder.ui.flavourSpecific;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;

public class FragmentStradaleAisbIntro extends BottomSheetDialogFragment {

    //************* MEMBER VARIABLES *************
    private StradaleAisbIntroListener mStradaleAisbIntroListener;
    private Venue mAisbVenue;

    /**
     * Dismisses the fragment once the sheet reaches the hidden state, so a swipe-away closes the
     * dialog instead of only hiding its sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new
            BottomSheetBehavior.BottomSheetCallback() {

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

    /**
     * The venue and listener go into fields, not the arguments bundle, so they exist only on this
     * instance.
     */
    public static BottomSheetDialogFragment newInstance(Venue aisbVenue, StradaleAisbIntroListener listener) {
        FragmentStradaleAisbIntro fragment = new FragmentStradaleAisbIntro();
        fragment.mAisbVenue = aisbVenue;
        fragment.mStradaleAisbIntroListener = listener;
        return fragment;
    }

    public FragmentStradaleAisbIntro() {

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        //RootView
        View rootView = View.inflate(getContext(), R.layout.fragment_aisb_intro, null);
        dialog.setContentView(rootView);

        //Behaviour
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        //Views
        Button btnSubscribeAisb = rootView.findViewById(R.id.btn_subscribe_aisb);
        btnSubscribeAisb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is skipped, but the sheet is still dismissed.
                if (mStradaleAisbIntroListener != null) {
                    mStradaleAisbIntroListener.onViewMenuSelected(mAisbVenue);
                }
                dismiss();
            }
        });
    }

    public interface StradaleAisbIntroListener {
        void onViewMenuSelected(Venue aisbVenue);
    }
}
