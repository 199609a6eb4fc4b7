/*
 * Shows the allergens layout in a bottom sheet dialog and dismisses the fragment once the sheet is
 * swiped to its hidden state. setupDialog inflates the layout into the dialog, reaches the
 * behavior attached to the sheet's parent view and registers the shared callback on it.
 */
package money.app.fastorder.ui.menu;

import android.app.Dialog;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import money.app.fastorder.R;

public class FragmentAllergensInfo extends BottomSheetDialogFragment {

    /**
     * A hidden sheet would otherwise leave an invisible dialog open, so the callback dismisses the
     * fragment as soon as that state is reached.
     */
    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    public static BottomSheetDialogFragment newInstance() {
        return new FragmentAllergensInfo();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_allergens_info, null);
        dialog.setContentView(contentView);

        // The cast expects the content's parent to be a direct child of a CoordinatorLayout; the
        // instanceof check below keeps other behaviors from being used as bottom sheet behaviors.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }
}
