/*
 * Shows the progress of the user's current pickup order and lets them refresh it, cancel it,
 * confirm pickup, open directions or view order details. A refresh runs triggerSyncActiveOrder,
 * then syncActiveOrder, then completeActiveOrderSync, which redraws through
 * displayCurrentOrderStatus. That method only ever draws the first order in the view model's
 * cached list. Event-bus status changes go straight to the redraw. The FragmentCurrentPickupOrder_
 * subclass, which newInstance returns, binds the views and click handlers, runs the network calls
 * on a background thread and runs their result callbacks on the UI thread. An empty order list is
 * reported to the OrderUpdateListener as a closed order.
 */
package money.app.fastorder.ui.currentOrder;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.TimestampFormatter;
import money.app.fastorder.utils.MapsIntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCurrentPickupOrder extends BaseSubscribedFragment {

    /**
     * This and the following view fields are filled by FragmentCurrentPickupOrder_.onViewChanged
     * after onViewCreated and reset to null in its onDestroyView, so they are null outside that
     * window.
     */
    SwipeRefreshLayout mSwipeRefreshContainer;

    ImageView mImgVenueLogo;

    TextView mTxtOrderNumber;

    TextView mTxtVenueName;

    /**
     * The three *Disabled containers are treated as optional in the layout: every use checks them
     * for null, unlike their enabled counterparts.
     */
    ViewGroup mContainerOrderPlacedDisabled;

    ViewGroup mContainerOrderPlaced;

    ViewGroup mContainerOrderConfirmedDisabled;

    ViewGroup mContainerOrderConfirmed;

    ViewGroup mContainerOrderReadyDisabled;

    ViewGroup mContainerOrderReady;

    TextView mTxtOrderETA;

    ButtonCircularLoading mBtnCancelOrder;

    ButtonCircularLoading mBtnConfirmPickup;

    /**
     * Holds the cached active orders and performs the sync, cancel and pickup calls; injected in
     * onCreate.
     */
    @Inject
    ActiveOrderViewModel mViewModel;

    @Inject
    FOAnalytics mFOAnalytics;

    /**
     * Created in onCreate; registered with the default EventBus only between onResume and onPause.
     */
    private EventBusReceiver mEventBusReceiver;

    /**
     * Told when no active order is left or when a cancel or pickup succeeds; it may be null, and
     * every use checks it.
     */
    private OrderUpdateListener mPickupOrderListener;

    public FragmentCurrentPickupOrder() {

    }

    /**
     * Returns the subclass rather than this class, because view binding and the thread switching
     * of sync, cancel and pickup live there; the listener is kept in a field, not in the arguments
     * bundle.
     */
    public static FragmentCurrentPickupOrder newInstance(OrderUpdateListener listener) {
        FragmentCurrentPickupOrder fragment = new FragmentCurrentPickupOrder_();
        fragment.mPickupOrderListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mViewModel and mFOAnalytics are already set
        // while the base class's onCreate executes.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);

        // An inner class, so its event handler can redraw this fragment; the cast requires the
        // host activity to be an AppCompatActivity.
        mEventBusReceiver = new FragmentCurrentPickupOrder.EventBusReceiver((AppCompatActivity) getActivity());
    }

    /**
     * Called from the subclass's onViewChanged once the views are bound; pull-to-refresh runs the
     * same sync as onResume.
     */
    public  void setupViews() {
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

        // Listening resumes each time the fragment comes to the foreground, and every resume also
        // starts a fresh sync.
        mEventBusReceiver.register();
        triggerSyncActiveOrder();

        // When the inherited subscription is already present, the cached orders are drawn at once
        // instead of leaving the screen blank until the sync reports back.
        if (mSubscription != null) {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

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

    /**
     * Coordinates come from the venue of the inherited mSubscription.
     */
    public void onButtonDirectionsPressed() {
        MapsIntentUtils.openMaps(getContext(),
            mSubscription.getVenue().getLatitude(),
            mSubscription.getVenue().getLongitude()
        );
    }

    /**
     * Opens the first cached order; with nothing cached it starts a sync instead, without the
     * refresh spinner that triggerSyncActiveOrder would show.
     */
    public void onButtonViewOrderPressed() {
        if (!mViewModel.getActiveOrders().isEmpty()) {
            OrderDetailsActivity.startActivity(getActivity(), mViewModel.getActiveOrders().get(0).getId());
        } else {
            syncActiveOrder();
        }
    }

    public void onButtonCancelOrderPressed(final ButtonCircularLoading button) {
        // Asks for confirmation first: only the positive button starts the spinner and the cancel
        // request, while the negative one just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_cancel_order_confirmation)
                .setPositiveButton(R.string.btn_cancel_order, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        button.startAnimation();
                        cancelOrder();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Unlike cancel, pickup is confirmed without a dialog; the spinner starts before the request
     * is dispatched.
     */
    public void onButtonConfirmPickupPressed(final ButtonCircularLoading button) {
        button.startAnimation();
        confirmOrderPickup();
    }

    /**
     * Resets every step to its disabled look, then the switch enables the one step that matches
     * the state; any other state leaves all three disabled. For example, CONFIRMED ends with
     * placed shown disabled, confirmed shown enabled with the ETA text, and ready shown disabled.
     */
    private void displayCurrentOrderStatus(List<ActiveOrder> currentOrders) {
        // With no order left nothing is drawn, and the listener is told the order closed.
        if (currentOrders == null || currentOrders.isEmpty()) {
            if (mPickupOrderListener != null) {
                mPickupOrderListener.onOrderClosed();
            }
            return;
        }
        ActiveOrder currentOrder = currentOrders.get(0);

        ImageUtils.displayImageFromUrl(
                getContext(),
                currentOrder.getVenue().getPhotoUrl(),
                mImgVenueLogo,
                R.drawable.placeholder_venue_logo);

        mTxtVenueName.setText(currentOrder.getVenue().getName());
        // The order number is appended directly after the label string, with no separator added
        // here.
        mTxtOrderNumber.setText(String.format("%s%s", getString(R.string.order_number), currentOrder.getOrderNumber()));

        if (mContainerOrderPlacedDisabled != null) {
            mContainerOrderPlacedDisabled.setVisibility(View.VISIBLE);
        }
        if (mContainerOrderConfirmedDisabled != null) {
            mContainerOrderConfirmedDisabled.setVisibility(View.VISIBLE);
        }
        if (mContainerOrderReadyDisabled != null) {
            mContainerOrderReadyDisabled.setVisibility(View.VISIBLE);
        }
        mContainerOrderPlaced.setVisibility(View.GONE);
        mContainerOrderConfirmed.setVisibility(View.GONE);
        mContainerOrderReady.setVisibility(View.GONE);

        switch (currentOrder.getState()) {
            case SUBMITTED:
                if (mContainerOrderPlacedDisabled != null) {
                    mContainerOrderPlacedDisabled.setVisibility(View.GONE);
                }
                mContainerOrderPlaced.setVisibility(View.VISIBLE);
                break;
            case CONFIRMED:
                if (mContainerOrderConfirmedDisabled != null) {
                    mContainerOrderConfirmedDisabled.setVisibility(View.GONE);
                }
                mContainerOrderConfirmed.setVisibility(View.VISIBLE);

                // format styling
                SpannableStringBuilder styledETAString = new SpannableStringBuilder();
                String descriptionString = getString(R.string.description_order_confirmed);
                // The minutes from TimestampFormatter are passed as a String into
                // order_eta_minutes, so that format needs a single string placeholder.
                String etaString = String.format(getResources().getString(R.string.order_eta_minutes), String.valueOf(TimestampFormatter.getDeliveryTimeMinutes(getContext(), currentOrder.getDeliveryTime())));

                SpannableString styledDescriptionString = new SpannableString(descriptionString);
                SpannableString styledEtaString = new SpannableString(etaString);
                // The description is drawn gray at the dp16 size and the ETA black, bold and at
                // dp20; the single space appended between them carries no span.
                styledDescriptionString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_font_gray)), 0, descriptionString.length(), 0);
                styledDescriptionString.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp16)), 0,  descriptionString.length(), 0);

                styledEtaString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(android.R.color.black)), 0, etaString.length(), 0);
                styledEtaString.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp20)), 0, etaString.length(), 0);
                styledEtaString.setSpan(new StyleSpan(Typeface.BOLD), 0, styledEtaString.length(), 0);

                styledETAString.append(styledDescriptionString);
                styledETAString.append(" ");
                styledETAString.append(styledEtaString);

                // BufferType.SPANNABLE keeps the spans applied above.
                mTxtOrderETA.setText(styledETAString, TextView.BufferType.SPANNABLE);
                break;
            case PREPARED:
                if (mContainerOrderReadyDisabled != null) {
                    mContainerOrderReadyDisabled.setVisibility(View.GONE);
                }
                mContainerOrderReady.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void triggerSyncActiveOrder() {
        // The subclass runs this through UiThreadExecutor, so it can execute after the fragment
        // has been detached; the spinner shown next is hidden again by completeActiveOrderSync.
        if (!isAdded()) {
            return;
        }
        mSwipeRefreshContainer.setRefreshing(true);
        syncActiveOrder();
    }

    /**
     * Blocking call that the subclass runs on BackgroundExecutor. Without an inherited
     * subscription there is no venue to sync, and that is reported as failure. The listed
     * exceptions are logged and also reported as failure.
     */
    public void syncActiveOrder() {
        try {
            if (mSubscription == null) {
                completeActiveOrderSync(false);
                return;
            }
            mViewModel.syncRemoteActiveOrder(mSubscription.getVenue());
            completeActiveOrderSync(true);
        } catch (NoInternetException | IOException | GenericException | TimeoutException | NotFoundException | SQLException e) {
            FOCrashlytics.logException(e);
            completeActiveOrderSync(false);
        }
    }

    public void cancelOrder() {
        try {
            // Acts on the first cached active order, the same one that displayCurrentOrderStatus
            // shows. With no active order nothing is sent, but the success path below still runs.
            if (!mViewModel.getActiveOrders().isEmpty()) {
                mViewModel.cancelOrder(mAccountService.getCurrentAccount(), mViewModel.getActiveOrders().get(0));
            }
            onCancelOrderSuccess();
        } catch (NotFoundException | SQLException | TimeoutException | NoInternetException | IOException | GenericException e) {
            FOCrashlytics.logException(e);
            onActionError();
            resetLoadingButtonState(mBtnCancelOrder);
        }
    }

    /**
     * Follows the cancelOrder pattern: it acts on the first cached order and reports success even
     * if none was cached. On a listed exception it logs it, shows the error toast and stops the
     * pickup button spinner.
     */
    public void confirmOrderPickup() {
        try {
            if (!mViewModel.getActiveOrders().isEmpty()) {
                mViewModel.confirmOrderPickup(mAccountService.getCurrentAccount(), mViewModel.getActiveOrders().get(0));
            }
            onConfirmOrderPickupSuccess();
        } catch (NoInternetException | TimeoutException | GenericException | NotFoundException | IOException | SQLException e) {
            FOCrashlytics.logException(e);
            onActionError();
            resetLoadingButtonState(mBtnConfirmPickup);
        }
    }

    public void completeActiveOrderSync(boolean success) {
        // The sync finishes on another thread and may report back after detachment, in which case
        // nothing here runs.
        if (!isAdded()) {
            return;
        }
        // The spinner is hidden whatever the outcome; on success the screen is redrawn from the
        // view model's cached orders.
        mSwipeRefreshContainer.setRefreshing(false);
        if (!success) {
            onActionError();
        } else {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    public void onCancelOrderSuccess() {
        // displaySuccess receives a callback that tells the listener the order is closed.
        mBtnCancelOrder.displaySuccess(() -> {
            if (mPickupOrderListener != null) {
                mPickupOrderListener.onOrderClosed();
            }
        });
    }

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

    public void onActionError() {
        // Skipped when detached, because getContext and getResources need an attached fragment.
        if (!isAdded()) {
            return;
        }
        Toasty.error(getContext(), getResources().getString(R.string.error_generic)).show();
    }

    /**
     * Only stops the animation; the subclass moves it to the UI thread because the background
     * failure paths call it.
     */
    public void resetLoadingButtonState(ButtonCircularLoading loadingButton) {
        loadingButton.stopAnimation();
    }

    public class EventBusReceiver {
        AppCompatActivity mActivity;

        EventBusReceiver(AppCompatActivity activity) {
            this.mActivity = activity;
        }

        void register() {
            EventBus.getDefault().register(this);
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(EventOrderStatusChanged event) {
            // EventBus delivers on the posting thread by default, so the redraw is moved to the UI
            // thread, and it is skipped when there is no activity. The event itself is not read;
            // the cached orders are simply redrawn.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    displayCurrentOrderStatus(mViewModel.getActiveOrders());
                });
            }
        }
    }
}
