/*
 * Subclasses FragmentCurrentDeliveryOrder to supply its view wiring and thread switching. onCreate
 * installs this instance's OnViewChangedNotifier while init_ registers the fragment as its
 * listener. onViewCreated later fires that notifier, so onViewChanged can look up views in the
 * layout from onCreateView, attach click handlers and call setupViews. The overridden sync, cancel
 * and pickup calls run the superclass work in BackgroundExecutor tasks, and the result callbacks
 * are reposted to the UI thread through UiThreadExecutor. onDestroyView clears the root view and
 * the view fields that onViewChanged fills.
 */
package money.app.fastorder.ui.currentOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentCurrentDeliveryOrder_
    extends FragmentCurrentDeliveryOrder
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and is fired from onViewCreated each time the view is
     * created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view that internalFindViewById searches; it is null before onCreateView and after
     * onDestroyView, so lookups at those times return null.
     */
    private View contentView_;
    /**
     * Per-instance store for BeanHolder, keyed by class, so a second putBean with the same key
     * replaces the earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the static registration in init_ lands on it, then
        // restores the previous notifier after super.onCreate so other code keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T must match the real view type, or a ClassCastException
        // surfaces where the result is assigned.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is kept; only when it returns null is
        // fragment_current_delivery_order inflated, with attachToRoot false because the fragment
        // manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_current_delivery_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping view references after super lets the old views be collected while the fragment
        // object lives on; onViewChanged fills them again on the next view creation.
        contentView_ = null;
        mSwipeRefreshContainer = null;
        mImgVenueLogo = null;
        mTxtOrderNumber = null;
        mTxtVenueName = null;
        mContainerOrderPlacedDisabled = null;
        mContainerOrderPlaced = null;
        mContainerOrderConfirmedDisabled = null;
        mContainerOrderConfirmed = null;
        mContainerOrderReadyDisabled = null;
        mContainerOrderReady = null;
        mBtnCancelOrder = null;
        mBtnConfirmPickup = null;
        mTxtOrderEta = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after contentView_ is set and after super, because onViewChanged finds views
        // through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentCurrentDeliveryOrder_ .FragmentBuilder_ builder() {
        return new FragmentCurrentDeliveryOrder_ .FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never stored.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the layout leaves its field null instead of throwing.
        mSwipeRefreshContainer = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_container));
        mImgVenueLogo = ((ImageView) hasViews.internalFindViewById(R.id.img_venue_logo));
        mTxtOrderNumber = ((TextView) hasViews.internalFindViewById(R.id.txt_order_number));
        mTxtVenueName = ((TextView) hasViews.internalFindViewById(R.id.txt_venue_name));
        mContainerOrderPlacedDisabled = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_placed_disabled));
        mContainerOrderPlaced = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_placed));
        mContainerOrderConfirmedDisabled = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_confirmed_disabled));
        mContainerOrderConfirmed = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_confirmed));
        mContainerOrderReadyDisabled = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_ready_disabled));
        mContainerOrderReady = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_ready));
        mBtnCancelOrder = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_cancel_order));
        mBtnConfirmPickup = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_confirm_pickup));
        mTxtOrderEta = ((TextView) hasViews.internalFindViewById(R.id.txt_order_eta));
        {
            // The view-order button is not kept in a field; its listener is attached only if the
            // id exists in the layout.
            View view = hasViews.internalFindViewById(R.id.btn_view_order);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentCurrentDeliveryOrder_.this.onButtonViewOrderPressed();
                    }

                });
            }
        }
        {
            // Reuses the field just looked up; the handler casts the clicked view back to
            // ButtonCircularLoading so the superclass can drive its loading state.
            View view = mBtnCancelOrder;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentCurrentDeliveryOrder_.this.onButtonCancelOrderPressed(((ButtonCircularLoading) view));
                    }

                });
            }
        }
        {
            View view = mBtnConfirmPickup;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentCurrentDeliveryOrder_.this.onButtonConfirmPickupPressed(((ButtonCircularLoading) view));
                    }

                });
            }
        }
        // Called last so setupViews sees every field and click listener in place.
        setupViews();
    }

    @Override
    public void triggerSyncActiveOrder() {
        // Posts the superclass body to the UI thread with no delay, so it can be called from the
        // background tasks below while its view work still runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_ .super.triggerSyncActiveOrder();
            }

        }, 0L);
    }

    @Override
    public void completeActiveOrderSync(final boolean success) {
        // success is final so the runnable can capture it; the same UI-thread reposting is used by
        // the callbacks that follow.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_ .super.completeActiveOrderSync(success);
            }

        }, 0L);
    }

    @Override
    public void onCancelOrderSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_ .super.onCancelOrderSuccess();
            }

        }, 0L);
    }

    @Override
    public void onConfirmOrderPickupSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_ .super.onConfirmOrderPickupSuccess();
            }

        }, 0L);
    }

    @Override
    public void onActionError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_ .super.onActionError();
            }

        }, 0L);
    }

    @Override
    public void resetLoadingButtonState(final ButtonCircularLoading button) {
        // The button is captured by the runnable, so its reset runs on the UI thread even when
        // requested from a worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentCurrentDeliveryOrder_ .super.resetLoadingButtonState(button);
            }

        }, 0L);
    }

    @Override
    public void syncActiveOrder() {
        // The superclass sync runs on a background thread and this call returns at once; with zero
        // delay the task starts as soon as the executor allows.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentCurrentDeliveryOrder_ .super.syncActiveOrder();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler, so a
                    // failure in the worker is not swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void cancelOrder() {
        // Same background dispatch as syncActiveOrder, applied to cancelling the order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentCurrentDeliveryOrder_ .super.cancelOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void confirmOrderPickup() {
        // Same background dispatch again for confirming the pickup.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentCurrentDeliveryOrder_ .super.confirmOrderPickup();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder whose build result is typed as the base fragment, while the instance it creates is
     * this subclass.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentCurrentDeliveryOrder_.FragmentBuilder_, FragmentCurrentDeliveryOrder>
    {


        @Override
        public FragmentCurrentDeliveryOrder build() {
            FragmentCurrentDeliveryOrder_ fragment_ = new FragmentCurrentDeliveryOrder_();
            // Arguments are attached before the instance leaves build, so the fragment manager can
            // restore them if the fragment is recreated.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
