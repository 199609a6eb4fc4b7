/*
 * Shows the progress of the customer's current order: the first order in the view model's list
 * supplies the venue logo and name, the order number, the highlighted status checkpoint and, once
 * confirmed, an ETA. On resume, when a subscription is set, the screen redraws from that list and
 * starts a background sync for the subscription's venue, which redraws when it finishes;
 * pull-to-refresh starts the same sync. Cancel and pickup-confirm requests run on a background
 * thread and post their outcome back to the UI thread to animate the button or show an error.
 * While resumed, an EventBus receiver redraws on order status changes, and the listener hears
 * onOrderClosed when no order remains or an action succeeds.
 */
package money.app.fastorder.ui.currentOrder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.TimestampFormatter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_current_delivery_order)
public class FragmentCurrentDeliveryOrder extends BaseSubscribedFragment {
    /**
     * Filled by FastOrderApp's component in onCreate, before super.onCreate runs.
     */
    @Inject
    ActiveOrderViewModel mViewModel;

    @Inject
    FOAnalytics mFOAnalytics;

    /**
     * Told onOrderClosed when no order remains or a cancel or pickup succeeds; it may be null, so
     * each call checks it first.
     */
    private OrderUpdateListener mPickupOrderListener;
    /**
     * Created in onCreate and registered with EventBus only between onResume and onPause.
     */
    private EventBusReceiver mEventBusReceiver;
    @ViewById(R.id.container_order_placed) ViewGroup mContainerOrderPlaced;
    @ViewById(R.id.container_status_confirmed) ViewGroup mContainerOrderConfirmed;
    @ViewById(R.id.container_status_ready) ViewGroup mContainerOrderReady;
    /**
     * The three disabled variants are optional in the layout, so every access null-checks them.
     */
    @Nullable @ViewById(R.id.container_order_placed_disabled) ViewGroup mContainerOrderPlacedDisabled;
    @Nullable @ViewById(R.id.container_order_confirmed_disabled) ViewGroup mContainerOrderConfirmedDisabled;
    @Nullable @ViewById(R.id.container_order_ready_disabled) ViewGroup mContainerOrderReadyDisabled;
    @ViewById(R.id.img_venue_logo) ImageView mImgVenueLogo;
    @ViewById(R.id.txt_venue_name) TextView mTxtVenueName;
    @ViewById(R.id.txt_order_number) TextView mTxtOrderNumber;
    @ViewById(R.id.txt_delivery_time) TextView mTxtOrderEta;
    @ViewById(R.id.btn_cancel_order) ButtonCircularLoading mBtnCancelOrder;
    @ViewById(R.id.btn_confirm_pickup_order) ButtonCircularLoading mBtnConfirmPickup;
    @ViewById(R.id.container_result) SwipeRefreshLayout mSwipeRefreshContainer;

    public static FragmentCurrentDeliveryOrder newInstance(OrderUpdateListener pickupOrderListener) {
        FragmentCurrentDeliveryOrder instance = new FragmentCurrentDeliveryOrder_();
        instance.mPickupOrderListener = pickupOrderListener;
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the view model is set before any later callback
        // reads it.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);

        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mEventBusReceiver = new EventBusReceiver((AppCompatActivity) getActivity());
    }

    @AfterViews
    public void setupViews() {
        // Runs once the annotated views are bound; a pull gesture starts the same
        // spinner-plus-sync path used on resume.
        mSwipeRefreshContainer.setColorSchemeColors(getResources().getColor(R.color.theme_main_color));
        mSwipeRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                triggerSyncActiveOrder();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mEventBusReceiver.register();

        // Draws the cached state at once, while the background sync refreshes it and redraws when
        // done.
        // Guards the sync and the cached redraw, since syncActiveOrder reads the venue from
        // mSubscription.
        if (mSubscription != null) {
            triggerSyncActiveOrder();
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops status events from redrawing the fragment while it is not in
        // the foreground.
        mEventBusReceiver.unregister();
    }

    @Override
    public void onDestroyView() {
        // Released before the subclass clears the field; null if the views were never bound.
        if (mBtnConfirmPickup != null) {
            mBtnConfirmPickup.dispose();
        }
        super.onDestroyView();
    }

    @Click(R.id.btn_view_order)
    public void onButtonViewOrderPressed() {
        // Opens details for the first cached order, the same one the screen displays.
        if (!mViewModel.getActiveOrders().isEmpty()) {
            ActiveOrder activeOrder = mViewModel.getActiveOrders().get(0);
            OrderDetailsActivity.startActivity(getActivity(), activeOrder.getId());
        } else {
            // no active order found in local cache, attempt a refresh
            syncActiveOrder();
        }
    }

    @Click(R.id.btn_cancel_order)
    public void onButtonCancelOrderPressed(final ButtonCircularLoading buttonCircularLoading) {
        // The clicked view arrives as buttonCircularLoading; its spinner starts only after the
        // user confirms, and choosing no closes the dialog without any request.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_cancel_order_confirmation)
                .setPositiveButton(R.string.btn_cancel_order, (dialog, which) -> {
                    buttonCircularLoading.startAnimation();

                    cancelOrder();
                })
                .setNegativeButton(R.string.action_no, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    @Click(R.id.btn_confirm_pickup_order)
    public void onButtonConfirmPickupPressed(final ButtonCircularLoading buttonCircularLoading) {
        // Unlike cancel there is no confirmation step: the spinner starts and the background
        // request is queued at once.
        buttonCircularLoading.startAnimation();

        confirmOrderPickup();
    }

    private void displayCurrentOrderStatus(List<ActiveOrder> activeOrders) {
        // A null or empty list means the order has ended, so the listener is told and the views
        // keep whatever they last showed.
        if (activeOrders == null || activeOrders.isEmpty()) {
            if (mPickupOrderListener != null) {
                mPickupOrderListener.onOrderClosed();
            }
            return;
        }

        // Only the first order is drawn; any further orders in the list are not shown.
        final ActiveOrder activeOrder = activeOrders.get(0);

        ImageUtils.displayImageFromUrl(getContext(), activeOrder.getVenue().getPhotoUrl(), mImgVenueLogo, R.drawable.placeholder_venue_logo);
        mTxtVenueName.setText(activeOrder.getVenue().getName());
        // Label and number are joined with no separator, so a label "Order " and number 17 give
        // "Order 17".
        mTxtOrderNumber.setText(String.format("%s%s", getString(R.string.order_number), activeOrder.getOrderNumber()));

        // hide all checkpoints and re-enable only the appropriate
        if (mContainerOrderPlacedDisabled != null) {
            mContainerOrderPlacedDisabled.setVisibility(View.VISIBLE);
        }

        if (mContainerOrderConfirmedDisabled != null) {
            mContainerOrderConfirmedDisabled.setVisibility(View.VISIBLE);
        }

        if (mContainerOrderReadyDisabled != null) {
            mContainerOrderReadyDisabled.setVisibility(View.VISIBLE);
        }

        // With all three active checkpoints hidden and their disabled twins shown, a state outside
        // the four switch cases leaves only the disabled set visible.
        mContainerOrderPlaced.setVisibility(View.GONE);
        mContainerOrderConfirmed.setVisibility(View.GONE);
        mContainerOrderReady.setVisibility(View.GONE);
        switch (activeOrder.getState()) {
            case SUBMITTED:
                if (mContainerOrderPlacedDisabled != null) {
                    mContainerOrderPlacedDisabled.setVisibility(View.GONE);
                }
                mContainerOrderPlaced.setVisibility(View.VISIBLE);
                break;

            // CONFIRMED and PREPARED share the confirmed checkpoint.
            case CONFIRMED:
            case PREPARED:
                if (mContainerOrderConfirmedDisabled != null) {
                    mContainerOrderConfirmedDisabled.setVisibility(View.GONE);
                }
                mContainerOrderConfirmed.setVisibility(View.VISIBLE);
                break;

            case DELIVERED: // 'Ready' for Pickup
                if (mContainerOrderReadyDisabled != null) {
                    mContainerOrderReadyDisabled.setVisibility(View.GONE);
                }
                mContainerOrderReady.setVisibility(View.VISIBLE);
                break;
        }

        // The ETA appears for exactly the states that light the confirmed or ready checkpoint;
        // SUBMITTED and any unlisted state hide it.
        if (activeOrder.getState() != BaseOrder.OrderStatus.CONFIRMED && activeOrder.getState() != BaseOrder.OrderStatus.PREPARED &&
                activeOrder.getState() != BaseOrder.OrderStatus.DELIVERED) {

            mTxtOrderEta.setVisibility(View.GONE);

        } else {
            // Builds one line from two styled parts: the description in gray at the dp16 size,
            // then the minute value in the main color, bold, at the dp20 size. Each span covers
            // its whole part, from 0 to its length, and appending to the builder keeps those
            // spans.
            SpannableStringBuilder deliveryEt = new SpannableStringBuilder();
            String etaDescription = getString(R.string.order_delivery_eta_description);
            // The minute count is turned into a string and substituted into the order_eta_minutes
            // format, so a result of 12 fills the placeholder with "12".
            String etaValue = String.format(getResources().getString(R.string.order_eta_minutes),
                    String.valueOf(TimestampFormatter.getDeliveryTimeMinutes(getContext(), activeOrder.getDeliveryTime())));
            Spannable spanDescription = new SpannableString(etaDescription);
            Spannable spanValue = new SpannableString(etaValue);
            spanDescription.setSpan(
                    new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_font_gray)), 0, etaDescription.length(), 0);
            spanDescription.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp16)),
                    0, etaDescription.length(), 0);
            spanValue.setSpan(
                    new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_main_color)), 0, etaValue.length(), 0);
            spanValue.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp20)),
                    0, etaValue.length(), 0);
            spanValue.setSpan(new StyleSpan(Typeface.BOLD), 0, etaValue.length(), 0);
            deliveryEt.append(spanDescription);
            deliveryEt.append(spanValue);

            mTxtOrderEta.setVisibility(View.VISIBLE);
            mTxtOrderEta.setText(deliveryEt, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * UI thread call that shows the refresh spinner and starts the background sync.
     */
    @UiThread
    public void triggerSyncActiveOrder() {
        // A @UiThread call is posted and may run after the fragment has been detached, so this
        // guard skips the spinner and sync once it is no longer added.
        if (!isAdded()) {
            return;
        }

        mSwipeRefreshContainer.setRefreshing(true);
        syncActiveOrder();
    }

    @Background
    public void syncActiveOrder() {
        try {
            mViewModel.syncRemoteActiveOrder(mSubscription.getVenue());
            completeActiveOrderSync(true);
        } catch(NoInternetException | IOException | GenericException | TimeoutException | NotFoundException | SQLException e) {
            FOCrashlytics.logException(e);

            completeActiveOrderSync(false);
        }
    }


    @Background
    public void cancelOrder() {
        try {
            // With no cached order nothing is sent; the error is shown and the spinner stopped.
            List<ActiveOrder> activeOrders = mViewModel.getActiveOrders();
            if (activeOrders.isEmpty()) {
                onActionError();
                resetLoadingButtonState(mBtnCancelOrder);
                return;
            }
            mViewModel.cancelOrder(mAccountService.getCurrentAccount(), activeOrders.get(0));

            onCancelOrderSuccess();
        } catch (NotFoundException | SQLException | TimeoutException | NoInternetException | IOException | GenericException e) {
            FOCrashlytics.logException(e);

            onActionError();
            resetLoadingButtonState(mBtnCancelOrder);
        }
    }

    @Background
    public void confirmOrderPickup() {
        try {
            if (!mViewModel.getActiveOrders().isEmpty()) {
                // Confirms pickup of the first cached order for the current account.
                mViewModel.confirmOrderPickup(mAccountService.getCurrentAccount(), mViewModel.getActiveOrders().get(0));
            }

            onConfirmOrderPickupSuccess();
        } catch (NoInternetException | TimeoutException | GenericException | NotFoundException | IOException | SQLException e) {
            FOCrashlytics.logException(e);

            onActionError();
            resetLoadingButtonState(mBtnConfirmPickup);
        }
    }

    @UiThread
    public void completeActiveOrderSync(boolean result) {
        if (!isAdded()) {
            return;
        }

        mSwipeRefreshContainer.setRefreshing(false);

        if (!result) {
            onActionError();
        } else {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @UiThread
    public void onCancelOrderSuccess() {
        // The listener hears onOrderClosed only from the animation's completion callback, after
        // the success state has been shown.
        mBtnCancelOrder.displaySuccess(() -> {
            if (mPickupOrderListener != null) {
                mPickupOrderListener.onOrderClosed();
            }
        });
    }

    @UiThread
    public void onConfirmOrderPickupSuccess() {
        if (!isAdded()) {
            return;
        }

        mBtnConfirmPickup.displaySuccess(() -> {
            if (mPickupOrderListener != null) {
                mPickupOrderListener.onOrderClosed();
            }
        });
    }

    @UiThread
    public void onActionError() {
        if (!isAdded()) {
            return;
        }

        // One generic message covers every failure type caught by the sync, cancel and pickup
        // paths.
        Toasty.error(getContext(), getResources().getString(R.string.error_generic)).show();
    }

    @UiThread
    public void resetLoadingButtonState(ButtonCircularLoading button) {
        // Posted to the UI thread because the background cancel and pickup methods call it.
        button.stopAnimation();
    }

    public class EventBusReceiver {
        AppCompatActivity mActivity;

        EventBusReceiver(AppCompatActivity activity) {
            this.mActivity = activity;
        }


        void register() {
            // Register for order status events
            EventBus.getDefault().register(this);
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        // Handler for order status changes
        @Subscribe
        public void onEvent(final EventOrderStatusChanged event) {
            if (getActivity() != null) {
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
