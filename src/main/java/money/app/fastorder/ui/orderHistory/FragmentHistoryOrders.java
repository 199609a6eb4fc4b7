/*
 * Shows the current account's past orders in a vertical list, with loading, empty and error
 * states. setupViews shows the spinner and starts the fetch. FragmentHistoryOrders_ calls it once
 * the view fields are bound, and it also runs the fetch on a background thread and posts both
 * display methods to the main thread. A successful fetch builds the adapter. Any handled failure
 * logs the exception and shows a retry warning that repeats the fetch. Tapping an order opens
 * OrderDetailsActivity with that order.
 */
package money.app.fastorder.ui.orderHistory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.WarningView;

public class FragmentHistoryOrders extends BaseFragment {


    /**
     * Set by FragmentHistoryOrders_ when the view is created and cleared in its onDestroyView, so
     * these fields are null outside that window.
     */
    ViewGroup mRoot;

    ViewGroup mLoadingSpinner;

    TextView mEmptyView;

    RecyclerView mRVOrderHistory;


    /**
     * Filled during onCreate by the component injection and must be set before the fetch that
     * setupViews starts.
     */
    @Inject
    OrderManager mOrderManager;


    /**
     * Returns the subclass because it does the view binding and threading. A plain instance of
     * this class would keep its view fields null.
     */
    public static FragmentHistoryOrders newInstance(){
        return new FragmentHistoryOrders_();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate and before the view exists, so mOrderManager and the
        // inherited mAccountService are ready when setupViews runs.
        FastOrderApp.component().inject(this);
    }


    /**
     * The spinner stays visible until displayVenueHistory or displayErrorLayout hides it.
     */
    public void setupViews(){
        mLoadingSpinner.setVisibility(View.VISIBLE);

        retrieveVenueHistoryAndDisplay();
    }


    public void retrieveVenueHistoryAndDisplay() {
        List<HistoryOrder> historyOrders;
        try {
            // This call blocks, which is why the subclass runs this method off the main thread.
            // Each listed exception is logged and leads to the error layout. Other unchecked
            // exceptions propagate to the caller.
            historyOrders = mOrderManager.getHistoryOrders(mAccountService.getCurrentAccount());

            displayVenueHistory(historyOrders);
        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);

            displayErrorLayout();
            return;
        } catch (TimeoutException e) {
            FOCrashlytics.logException(e);

            displayErrorLayout();
            return;
        } catch (IOException e) {
            FOCrashlytics.logException(e);

            displayErrorLayout();
            return;
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);

            displayErrorLayout();
            return;
        } catch (GenericException e) {
            FOCrashlytics.logException(e);

            displayErrorLayout();
            return;
        }
    }


    public void displayVenueHistory(List<HistoryOrder> historyOrders){
        // The result can arrive after the fragment has been detached. Returning here avoids
        // touching views, or a null getActivity(), in that case.
        if(!isAdded() || mLoadingSpinner == null)
            return;

        mLoadingSpinner.setVisibility(View.GONE);

        // A null list and an empty list both show the empty view, and the RecyclerView keeps its
        // default visibility.
        if(historyOrders == null || historyOrders.isEmpty()){
            mEmptyView.setVisibility(View.VISIBLE);
        }
        else{
            mRVOrderHistory.setVisibility(View.VISIBLE);

            HistoryOrdersAdapter adapter = new HistoryOrdersAdapter(getActivity(), historyOrders, new HistoryOrdersAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(HistoryOrder order) {
                    // Passes the HistoryOrder object itself, so the details screen reads it from
                    // the intent instead of looking it up by id.
                    OrderDetailsActivity.startActivity(getActivity(), order);
                }
            });

            mRVOrderHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // addItemDecoration adds to any decorations already present; it doesn't replace them.
            mRVOrderHistory.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            mRVOrderHistory.setAdapter(adapter);
            mRVOrderHistory.setHasFixedSize(true);
        }
    }


    public void displayErrorLayout(){
        if(!isAdded() || mLoadingSpinner == null)
            return;

        mLoadingSpinner.setVisibility(View.GONE);

        // The warning is attached to mRoot. Its retry shows the spinner again and repeats the same
        // fetch that setupViews started.
        WarningView.create(getActivity(), getString(R.string.error_generic), mRoot,
                new WarningView.OnRetryListener() {
                    @Override
                    public void onRetryPressed() {
                        mLoadingSpinner.setVisibility(View.VISIBLE);

                        retrieveVenueHistoryAndDisplay();
                    }
                }).show();
    }
}
