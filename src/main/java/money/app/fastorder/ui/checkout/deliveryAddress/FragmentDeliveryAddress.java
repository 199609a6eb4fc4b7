/*
 * One checkout step for delivery orders. A background thread loads the customer's saved addresses
 * and the venue's delivery addresses, merges them, and the list is drawn through
 * DeliveryAddressAdapter on the main thread. Tapping an address reaches
 * mOnDeliveryAddressSelectedListener, which stores it in the shared OrderCheckoutConfigViewModel
 * and marks the step complete. getNextStep then supplies the payment-method step. Use newInstance:
 * the view model, the listener and the intent type are set only there.
 */
package money.app.fastorder.ui.checkout.deliveryAddress;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.Collections;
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
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.domain.comparators.AddressAvailabilityComparator;
import money.app.fastorder.ui.utils.WarningView;

/**
 * The delivery checkout step: lists the customer's saved addresses and those the venue delivers
 * to, and writes the chosen one into the shared checkout view model. The step is valid once an
 * address is chosen; the payment method follows.
 */
public class FragmentDeliveryAddress extends BaseOrderCheckoutFragment {

    /**
     * Passed through to DeliveryAddressAdapter; PROFILE_VIEW makes rows open an address for
     * editing, and ORDER_CHECKOUT makes them selectable.
     */
    public enum IntentType {
        ORDER_CHECKOUT,
        PROFILE_VIEW
    }

    /**
     * Set by injection in onCreate and used only on the fetch thread.
     */
    @Inject
    OrderManager mOrderManager;

    /**
     * All three views are bound by id in onViewCreated, before onResume uses them.
     */
    ProgressBar mLoadingSpinner;
    ViewGroup mContainerErrorView;
    LinearLayout mLstAddresses;

    /**
     * Set only by newInstance and handed unchanged to every new adapter.
     */
    private IntentType mIntentType;

    public static FragmentDeliveryAddress newInstance(OrderCheckoutConfigViewModel orderCheckoutConfigViewModel,
                                                      OnConfigUpdatedListener onConfigUpdatedListener,
                                                      IntentType intentType) {
        // The fields are assigned directly on the new instance before it is attached.
        FragmentDeliveryAddress fragmentDeliveryAddress = new FragmentDeliveryAddress();
        fragmentDeliveryAddress.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragmentDeliveryAddress.mOnConfigUpdatedListener = onConfigUpdatedListener;
        fragmentDeliveryAddress.mIntentType = intentType;
        return fragmentDeliveryAddress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so mOrderManager is ready by the time onResume starts
        // the first fetch.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingSpinner = view.findViewById(R.id.container_loading_spinner);
        mContainerErrorView = view.findViewById(R.id.container_error_view);
        mLstAddresses = view.findViewById(R.id.lst_addresses);
        // Passing null opens the setup screen for a brand-new address.
        view.findViewById(R.id.btn_add_address).setOnClickListener((View v) ->
                DeliveryAddressSetupActivity.startActivity(getActivity(), null));

        // The action button stays disabled until an address is chosen.
        mOnConfigUpdatedListener.onConfigUpdated(this, mOrderCheckoutConfigViewModel.getDeliveryAddress() != null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so an address just added in DeliveryAddressSetupActivity shows.
        mLoadingSpinner.setVisibility(View.VISIBLE);
        // The old list is hidden while loading, so its rows can't be tapped during the fetch.
        mLstAddresses.setVisibility(View.GONE);
        fetchAddresses();
    }

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        // Hands on the same view model and listener, so the payment step writes into the same
        // checkout state and reports to the same host.
        return FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
    }

    @Override
    public String getActionString() {
        return getString(R.string.action_next_config_step);
    }

    /**
     * The saved addresses come first; delivery-area addresses not among them (those not kept in
     * the profile) are added after.
     */
    public void fetchAddresses() {
        // The repository calls block, so they run on a new thread. The results reach the main
        // thread only through displayAddresses or displayErrorLoadingAddresses.
        new Thread(() -> {
            try {
                List<Address> addresses = mOrderManager.getCustomerAddresses(mAccountService.getCurrentAccount());
                for (Address deliveryAddress : mOrderManager.getDeliveryAvailableAddresses(mSubscription)) {
                    boolean known = false;
                    for (Address address : addresses) {
                        // Matched by id. For example, saved ids [a, b] and delivery ids [b, c]
                        // merge to [a, b, c]. The |= scans every saved address without stopping
                        // early.
                        known |= address.getId().equals(deliveryAddress.getId());
                    }
                    if (!known) {
                        addresses.add(deliveryAddress);
                    }
                }
                displayAddresses(addresses);
            } catch (NoInternetException | NotFoundException | TimeoutException | GenericException | IOException e) {
                FOCrashlytics.logException(e);
                displayErrorLoadingAddresses();
            }
        }).start();
    }

    public void displayAddresses(List<Address> addresses) {
        // Views may be touched only on the main thread, so the update is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The step may have left the pager while the call ran.
            if (!isAdded()) {
                return;
            }
            mLoadingSpinner.setVisibility(View.GONE);
            mContainerErrorView.setVisibility(View.GONE);
            mLstAddresses.setVisibility(View.VISIBLE);
            // Sorted on the main thread just before drawing, so the shown order comes from
            // AddressAvailabilityComparator, not from the merge.
            Collections.sort(addresses, new AddressAvailabilityComparator());
            DeliveryAddressAdapter adapter = new DeliveryAddressAdapter(getActivity(), mLstAddresses, mIntentType,
                    addresses, mOnDeliveryAddressSelectedListener);
            // Restores the choice already in the view model, so the highlight survives the refetch
            // on each resume.
            adapter.setSelectedAddress(mOrderCheckoutConfigViewModel.getDeliveryAddress());
            adapter.draw();
        });
    }

    public void displayErrorLoadingAddresses() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdded()) {
                return;
            }
            mLoadingSpinner.setVisibility(View.GONE);
            mContainerErrorView.setVisibility(View.VISIBLE);
            WarningView.create(getContext(), R.string.error_loading_addresses, mContainerErrorView, new WarningView.OnRetryListener() {
                @Override
                public void onRetryPressed() {
                    // Retry shows the spinner and starts a fresh fetch; on success
                    // displayAddresses hides the error container again.
                    mLoadingSpinner.setVisibility(View.VISIBLE);
                    fetchAddresses();
                }
            }).show();
        });
    }

    private OnDeliveryAddressSelectedListener mOnDeliveryAddressSelectedListener = new OnDeliveryAddressSelectedListener() {
        @Override
        public void onAddressSelected(Address address) {
            // The whole Address object is stored in the shared checkout state, not only its id.
            mOrderCheckoutConfigViewModel.setDeliveryAddress(address);
            // Passing true marks the step valid, which enables the action button leading to
            // getNextStep.
            mOnConfigUpdatedListener.onConfigUpdated(FragmentDeliveryAddress.this, true);
        }
    };
}
