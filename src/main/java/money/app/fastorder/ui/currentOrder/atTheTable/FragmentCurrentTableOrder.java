/*
 * Shows the current at-the-table session: venue logo and name, table number, banners for a pending
 * waiter call or checkout request, the grouped order details and the summed price.
 * triggerSyncActiveOrders turns on the refresh spinner and calls syncActiveOrder to fetch the
 * venue's orders into mViewModel; completeActiveOrderSync then stops the spinner and either
 * redraws from the view model or shows an error. Speed-dial actions and the cancel buttons send
 * requests through the view model and resync on success, and order-status events redraw while
 * resumed. The subclass that newInstance builds moves network calls to a background thread and
 * view updates to the main thread.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leinardi.android.speeddial.SpeedDialView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.checkout.paymentMethod.DialogChoosePaymentOption;
import money.app.fastorder.ui.currentOrder.OrderUpdateListener;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCurrentTableOrder extends BaseSubscribedFragment {

    SwipeRefreshLayout mSwipeRefreshContainer;

    ImageView mImgVenueLogo;

    TextView mTxtTableNumber;

    TextView mTxtVenueName;

    ViewGroup mContainerWaiterCalled;

    ViewGroup mContainerCheckoutCalled;

    SpeedDialView mBtnSpeedDial;

    LinearLayout mContainerTableFullOrder;

    PriceView mTxtTotalPrice;

    @Inject
    TableOrderViewModel mViewModel;

    @Inject
    IFlavourConfig mFlavourConfig;

    @Inject
    FOAnalytics mFOAnalytics;

    TableOrderDetailsAdapter mTableOrderDetailsAdapter;

    private EventBusReceiver mEventBusReceiver;

    /**
     * Set only by newInstance and not kept in the arguments, so it is null for a fragment built
     * any other way; displayCurrentOrderStatus checks for that.
     */
    private OrderUpdateListener mPickupOrderListener;

    public static FragmentCurrentTableOrder newInstance(OrderUpdateListener updateListener) {

        // The subclass is created because it binds the view fields and supplies the threading; an
        // instance of this class alone would have no bound views.
        FragmentCurrentTableOrder fragment = new FragmentCurrentTableOrder_();
        fragment.mPickupOrderListener = updateListener;
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate so mViewModel and the other injected fields are
        // already set for anything the base onCreate starts.
        FastOrderApp.component().inject(this);

        super.onCreate(savedInstanceState);

        // Created once per fragment; it is registered in onResume and unregistered in onPause, so
        // status events only redraw while resumed.
        mEventBusReceiver = new EventBusReceiver((AppCompatActivity)getActivity());

    }

    /**
     * Called by the subclass after the view fields are bound, so they are non-null here.
     */
    public void setupViews() {

        mSwipeRefreshContainer.setColorSchemeColors(getResources().getColor(R.color.theme_main_color));
        mSwipeRefreshContainer.setOnRefreshListener(this::triggerSyncActiveOrders);

        mTableOrderDetailsAdapter = new TableOrderDetailsAdapter(getContext(), mContainerTableFullOrder);

        setupSpeedDial();

    }

    private void setupSpeedDial() {

        mBtnSpeedDial.inflate(R.menu.menu_speed_dial_table_orders);
        // Each handled action closes the dial with animation and returns true; any other id
        // returns false so it is not treated as handled.
        mBtnSpeedDial.setOnActionSelectedListener(actionItem -> {

            switch (actionItem.getId()) {

                case R.id.to_call_waiter:

                    mBtnSpeedDial.close(true);
                    sendCallWaiterRequest();

                    return true;

                case R.id.to_ask_checkout:

                    mBtnSpeedDial.close(true);
                    displayCheckoutOptions();

                    return true;

                case R.id.to_order_again:

                    mBtnSpeedDial.close(true);
                    RestaurantMenuActivity.startActivity(getActivity());

                    return true;

            }

            return false;

        });

        mBtnSpeedDial.setOnChangeListener(new SpeedDialView.OnChangeListener() {
            @Override
            public boolean onMainActionSelected() {
                return false;
            }

            @Override
            public void onToggleChanged(boolean isOpen) { }
        });

    }

    @Override
    public void onResume() {

        super.onResume();

        // Register to receive local events
        mEventBusReceiver.register();

        // mSubscription can be null, for example when no table session exists; the orders are
        // then neither synced nor drawn.
        if(mSubscription != null) {

            // Sync the order shown
            triggerSyncActiveOrders();

            // Draws whatever orders the view model already holds; the sync started above redraws
            // again when completeActiveOrderSync runs.
            displayCurrentOrderStatus(mViewModel.getActiveOrders());

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        mEventBusReceiver.unregister();

    }

    /**
     * Cancels every active order of the call-waiter type, one request each, and each successful
     * cancel starts its own resync: with two such orders, two cancels and two syncs are sent.
     */
    public void onButtonCancelCallWaiterPressed() {

        for(ActiveOrder activeOrder : mViewModel.getActiveOrders()) {

            if (activeOrder.getOrderType() == Venue.OrderType.AT_THE_TABLE_CALL_WAITER)
                cancelOrder(activeOrder);

        }

    }

    public void onButtonCancelCheckoutPressed() {

        for(ActiveOrder activeOrder : mViewModel.getActiveOrders()) {

            if (activeOrder.getOrderType() == Venue.OrderType.AT_THE_TABLE_ASK_CHECKOUT)
                cancelOrder(activeOrder);

        }

    }

    /**
     * A null or empty list means the table has no open orders and is reported to the listener;
     * otherwise the header uses the first order's venue only.
     */
    private void displayCurrentOrderStatus(List<ActiveOrder> orders) {

        if(orders != null && orders.size() != 0) {

            Venue venue = orders.get(0).getVenue();
            ImageUtils.displayImageFromUrl(getContext(), venue.getPhotoUrl(), mImgVenueLogo, R.drawable.placeholder_venue_logo);

            mTxtVenueName.setText(venue.getName());
            mTxtTableNumber.setText(String.format("%s%s", getString(R.string.table_number), mSubscription.getTableNumber()));

            // Both banners are hidden first, so a banner stays visible only if some order of that
            // type is still SUBMITTED; any other state leaves it hidden.
            mContainerWaiterCalled.setVisibility(View.GONE);
            mContainerCheckoutCalled.setVisibility(View.GONE);

            for(ActiveOrder activeOrder : orders) {

                if(activeOrder.getOrderType() == Venue.OrderType.AT_THE_TABLE_CALL_WAITER &&
                        activeOrder.getState() == BaseOrder.OrderStatus.SUBMITTED)
                    mContainerWaiterCalled.setVisibility(View.VISIBLE);
                else if(activeOrder.getOrderType() == Venue.OrderType.AT_THE_TABLE_ASK_CHECKOUT &&
                        activeOrder.getState() == BaseOrder.OrderStatus.SUBMITTED)
                    mContainerCheckoutCalled.setVisibility(View.VISIBLE);

            }

            // The rows come from the view model's grouped list, not from the list passed in, while
            // the banners and total use the passed list.
            mTableOrderDetailsAdapter.onOrderUpdated(mViewModel.getGroupedActiveOrders());

            // Sum of every order's price in the list, whatever its type: orders priced 12.5 and
            // 7.5 give 20.0.
            float orderPrice = 0;

            for(ActiveOrder order : orders)
                orderPrice += order.getPrice();

            mTxtTotalPrice.setAmount(orderPrice);

        } else {

            // Called on every draw that finds no orders, so the listener may hear it more than
            // once.
            if(mPickupOrderListener != null)
                mPickupOrderListener.onOrderClosed();

        }

    }

    public void sendCallWaiterRequest() {

        try {

            // Runs on a background thread through the subclass. Failures are printed and an error
            // is shown to the user.
            mViewModel.callWaiter(mSubscription);

            // Resync only after the request returns normally; on a listed exception no sync is
            // started.
            triggerSyncActiveOrders();

        } catch (NoInternetException | TimeoutException | GenericException | NotFoundException | IOException e) {

            e.printStackTrace();
            onActionError();

        }

    }

    public void displayCheckoutOptions() {
        DialogChoosePaymentOption.display(getContext(), getFragmentManager(), mPaymentOptionChooserListener);
    }

    DialogChoosePaymentOption.PaymentOptionChooserListener mPaymentOptionChooserListener = new DialogChoosePaymentOption.PaymentOptionChooserListener() {
        @Override
        public void onPaymentMethodSelected(Venue.PaymentOption paymentOption) {
            sendAskCheckoutRequest(paymentOption);
        }
    };

    public void sendAskCheckoutRequest(Venue.PaymentOption paymentOption) {

        try {

            mViewModel.askCheckout(mSubscription, paymentOption);

            triggerSyncActiveOrders();

        } catch (NoInternetException | TimeoutException | GenericException | NotFoundException | IOException e) {

            e.printStackTrace();
            onActionError();

        }

    }

    /**
     * The isAdded check drops a sync once the fragment is detached, since this is reached after
     * background requests finish.
     */
    public void triggerSyncActiveOrders() {

        if(!isAdded())
            return;

        // The spinner is turned on here and turned off only by completeActiveOrderSync, which runs
        // on both success and failure.
        mSwipeRefreshContainer.setRefreshing(true);
        syncActiveOrder();

    }

    public void syncActiveOrder() {

        try {

            // Reads the venue from mSubscription, so it must be set when a sync starts.
            mViewModel.syncRemoteActiveOrder(mSubscription.getVenue());

            completeActiveOrderSync(true);

        } catch (NoInternetException | IOException | GenericException | TimeoutException | NotFoundException | SQLException e) {

            // Failures go to crash logging rather than being printed, then count as an
            // unsuccessful sync, which shows the error toast.
            FOCrashlytics.logException(e);
            completeActiveOrderSync(false);

        }

    }

    public void cancelOrder(ActiveOrder order) {

        try {

            mViewModel.cancelOrder(mAccountService.getCurrentAccount(), order);

            // On success the orders are resynced so the cancelled one drops out of the view.
            onCancelOrderSuccess();

        } catch (NotFoundException | SQLException | TimeoutException | NoInternetException | IOException | GenericException e) {

            FOCrashlytics.logException(e);
            onActionError();

        }

    }

    public void completeActiveOrderSync(boolean success) {

        if(!isAdded())
            return;

        mSwipeRefreshContainer.setRefreshing(false);

        if(!success)
            onActionError();
        else
            displayCurrentOrderStatus(mViewModel.getActiveOrders());

    }

    public void onCancelOrderSuccess() {

        triggerSyncActiveOrders();

    }

    public void onActionError() {

        if(!isAdded())
            return;

        // One generic message covers every failure path: sync, cancel, call waiter and ask
        // checkout.
        Toasty.error(getContext(), getResources().getString(R.string.error_generic)).show();

    }

    /**
     * Kept as an inner object so the bus holds it rather than the fragment, while its handler
     * still reaches the fragment's view model and views.
     */
    public class EventBusReceiver {

        AppCompatActivity mActivity;

        EventBusReceiver(AppCompatActivity activity) {
            mActivity = activity;
        }

        void register() {
            EventBus.getDefault().register(this);
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(EventOrderStatusChanged eventOrderStatusChanged) {

            // The handler runs on whichever thread posts the event, so the redraw is moved to the
            // main thread; with no activity the event is ignored.
            if(getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayCurrentOrderStatus(mViewModel.getActiveOrders());
                    }
                });

            }

        }

    }

}
