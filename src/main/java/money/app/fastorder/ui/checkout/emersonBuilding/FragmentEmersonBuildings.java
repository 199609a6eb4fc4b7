/*
 * Loads the building list on a background thread through OrderManager, then posts either the list
 * or an error back to the main thread. On success the list is drawn as one row per building in a
 * LinearLayout. The chosen building lives only in mOrderCheckoutConfigViewModel, which is shared
 * with the other checkout steps. Every click stores the new choice, redraws all rows from it and
 * tells mOnConfigUpdatedListener that the step may go on. Injection must come before
 * super.onCreate, and the views must be bound in onViewCreated before a posted result reaches
 * them.
 */
package money.app.fastorder.ui.checkout.emersonBuilding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.utils.WarningView;

/**
 * Checkout step of a flavour that delivers to buildings: lists the buildings with their delivery
 * time and writes the chosen one into the shared checkout view model; the payment method follows.
 * Nothing starts it yet: a starter in the checkout package sets the view model and listener.
 */
public class FragmentEmersonBuildings extends BaseOrderCheckoutFragment {

    /**
     * Set by FastOrderApp.component().inject in onCreate; null before that call.
     */
    @Inject
    OrderManager mOrderManager;

    /**
     * The three views are bound in onViewCreated and are null before it, which is why the display
     * methods check isAdded first.
     */
    ProgressBar mLoadingSpinner;
    ViewGroup mContainerErrorView;
    LinearLayout mLstBuildings;

    /**
     * The last list received. It is null until the first successful load, so drawBuildings runs
     * only after displayBuildings has set it.
     */
    private List<EmersonBuilding> mEmersonBuildings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the base classes' injected fields are already set when
        // their own onCreate code runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_emerson_buildings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingSpinner = view.findViewById(R.id.container_loading_spinner);
        mContainerErrorView = view.findViewById(R.id.container_error_view);
        mLstBuildings = view.findViewById(R.id.lst_buildings);

        // The action button stays disabled until a building is chosen.
        mOnConfigUpdatedListener.onConfigUpdated(this, mOrderCheckoutConfigViewModel.getEmersonBuilding() != null);
        // Called on every view creation, so returning to this step fetches the list again rather
        // than reusing mEmersonBuildings.
        fetchBuildings();
    }

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        // The next step gets the same view model and listener, so the chosen building travels on
        // with the rest of the order.
        return FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
    }

    @Override
    public String getActionString() {
        return getString(R.string.action_next_config_step);
    }

    public void fetchBuildings() {
        // getEmersonBuildings blocks, so it runs off the main thread. Views may only be touched on
        // the main thread, so both outcomes are posted to the main Looper.
        new Thread(() -> {
            try {
                List<EmersonBuilding> emersonBuildings = mOrderManager.getEmersonBuildings();
                // The list is captured by the posted lambda; mEmersonBuildings is written only
                // later, on the main thread, inside displayBuildings.
                new Handler(Looper.getMainLooper()).post(() -> displayBuildings(emersonBuildings));
            } catch (NoInternetException | NotFoundException | TimeoutException | GenericException | IOException e) {
                // Failures are logged, and then the retry view is shown instead of the list.
                FOCrashlytics.logException(e);
                new Handler(Looper.getMainLooper()).post(this::displayErrorLoadingBuildings);
            }
        }).start();
    }

    public void displayBuildings(List<EmersonBuilding> emersonBuildings) {
        // The step may have left the pager while the call ran.
        if (!isAdded()) {
            return;
        }
        // Kept so that a click can redraw the rows without fetching again.
        mEmersonBuildings = emersonBuildings;
        // Hiding the error container here also clears a retry view left over from an earlier
        // failed load.
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.GONE);
        mLstBuildings.setVisibility(View.VISIBLE);
        drawBuildings();
    }

    public void displayErrorLoadingBuildings() {
        if (!isAdded()) {
            return;
        }
        // The list stays hidden; only the spinner gives way to the error container.
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.VISIBLE);
        WarningView.create(getContext(), R.string.error_loading_buildings, mContainerErrorView, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                // Only the spinner is shown again; the error container stays until a later success
                // hides it in displayBuildings.
                mLoadingSpinner.setVisibility(View.VISIBLE);
                fetchBuildings();
            }
        }).show();
    }

    /**
     * Rebuilds every row, so the highlighting always matches the building in the view model.
     */
    private void drawBuildings() {
        // Clearing first keeps a redraw from appending a second copy of every row.
        mLstBuildings.removeAllViews();
        // Read once per draw, so every row is compared against the same selection.
        EmersonBuilding selectedBuilding = mOrderCheckoutConfigViewModel.getEmersonBuilding();
        for (EmersonBuilding emersonBuilding : mEmersonBuildings) {
            View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_emerson_building, mLstBuildings, false);
            ((TextView) itemLayout.findViewById(R.id.txt_building_name)).setText(emersonBuilding.getBuildingName());
            ((TextView) itemLayout.findViewById(R.id.txt_building_delivery_time)).setText(emersonBuilding.getBuildingDeliveryTime());

            // Matching by id rather than by object lets a building chosen before a refetch stay
            // highlighted, because the new list holds new objects with the same ids.
            // TextUtils.equals also copes with a null id.
            boolean selected = selectedBuilding != null && TextUtils.equals(emersonBuilding.getId(), selectedBuilding.getId());
            itemLayout.findViewById(R.id.container_content).setBackgroundResource(selected
                    ? R.drawable.checkout_option_config_selected : R.drawable.checkout_option_config_default);
            ((AppCompatRadioButton) itemLayout.findViewById(R.id.item_radio)).setChecked(selected);

            // A click saves the choice, then redraws so that only this row shows as selected, then
            // enables the action button.
            itemLayout.findViewById(R.id.root).setOnClickListener((View view) -> {
                mOrderCheckoutConfigViewModel.setEmersonBuilding(emersonBuilding);
                drawBuildings();
                mOnConfigUpdatedListener.onConfigUpdated(FragmentEmersonBuildings.this, true);
            });
            mLstBuildings.addView(itemLayout);
        }
    }
}
