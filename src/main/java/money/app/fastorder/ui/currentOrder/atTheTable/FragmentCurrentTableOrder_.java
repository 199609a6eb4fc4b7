/*
 * The fragment the table-order screen actually runs as: it inflates the layout when the base
 * returns no view, binds the view fields and cancel-button clicks once the view exists, calls
 * setupViews, and clears those fields in onDestroyView. It also overrides the action methods to
 * fix their threads: triggerSyncActiveOrders, completeActiveOrderSync, onCancelOrderSuccess,
 * onActionError and displayCheckoutOptions are handed to UiThreadExecutor for the main thread,
 * while the four request methods run on a background executor. A sync therefore goes main,
 * background, main: spinner on, fetch, then spinner off and redraw.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leinardi.android.speeddial.SpeedDialView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentCurrentTableOrder_ extends FragmentCurrentTableOrder implements HasViews, OnViewChangedListener, BeanHolder {

    private View contentView_;


    /**
     * Collects the listeners registered during onCreate and tells them when the view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    /**
     * Beans stored by class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public FragmentCurrentTableOrder_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only around init_ and super.onCreate, so the
        // registration in init_ lands here and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView; unbound ids also yield null,
        // which the button blocks in onViewChanged check for.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins; the layout is inflated only when it returns null,
        // without attaching, since the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_current_table_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is gone, so until a new view is bound these
        // fields read null.
        contentView_ = null;
        mSwipeRefreshContainer = null;
        mImgVenueLogo = null;
        mTxtTableNumber = null;
        mTxtVenueName = null;
        mContainerWaiterCalled = null;
        mContainerCheckoutCalled = null;
        mBtnSpeedDial = null;
        mContainerTableFullOrder = null;
        mTxtTotalPrice = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so onViewChanged binds fields and calls setupViews each time a view is
        // created, including a recreated one.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current content view; a missing id leaves the field
        // null.
        mSwipeRefreshContainer = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_container));
        mImgVenueLogo = ((ImageView) hasViews.internalFindViewById(R.id.img_venue_logo));
        mTxtTableNumber = ((TextView) hasViews.internalFindViewById(R.id.txt_table_number));
        mTxtVenueName = ((TextView) hasViews.internalFindViewById(R.id.txt_venue_name));
        mContainerWaiterCalled = ((ViewGroup) hasViews.internalFindViewById(R.id.container_waiter_called));
        mContainerCheckoutCalled = ((ViewGroup) hasViews.internalFindViewById(R.id.container_checkout_called));
        mBtnSpeedDial = ((SpeedDialView) hasViews.internalFindViewById(R.id.speedDial));
        mContainerTableFullOrder = ((LinearLayout) hasViews.internalFindViewById(R.id.container_table_full_order));
        mTxtTotalPrice = ((PriceView) hasViews.internalFindViewById(R.id.txt_items_final_price));
        {
            View view = hasViews.internalFindViewById(R.id.btn_cancel_call_waiter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FragmentCurrentTableOrder_.this.onButtonCancelCallWaiterPressed();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_cancel_checkout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FragmentCurrentTableOrder_.this.onButtonCancelCheckoutPressed();
                    }

                });
            }
        }
        // Last, so setupViews sees every field bound and the cancel buttons wired.
        setupViews();
    }

    /**
     * Builds the fragment with the builder's arguments but no OrderUpdateListener, so a fragment
     * made this way never reports a closed order.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentCurrentTableOrder> {


        @Override
        public FragmentCurrentTableOrder build() {
            FragmentCurrentTableOrder_ fragment_ = new FragmentCurrentTableOrder_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void displayCheckoutOptions() {
        // Handed to the main thread so the dialog is shown there whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.displayCheckoutOptions();
            }
        }, 0);
    }

    @Override
    public void triggerSyncActiveOrders() {
        // Goes through the main thread because the request methods call it from the background
        // after they finish, and it turns on the spinner.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.triggerSyncActiveOrders();
            }
        }, 0);
    }

    @Override
    public void completeActiveOrderSync(final boolean success) {
        // Receives the result from syncActiveOrder's background task and touches views, so it too
        // runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.completeActiveOrderSync(success);
            }
        }, 0);
    }

    @Override
    public void onCancelOrderSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.onCancelOrderSuccess();
            }
        }, 0);
    }

    @Override
    public void onActionError() {
        // Error toasts come from background failures, so they are shown via the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentCurrentTableOrder_.super.onActionError();
            }
        }, 0);
    }

    @Override
    public void sendCallWaiterRequest() {
        // Listed exceptions are handled inside the base method; any other Throwable is passed to
        // the default uncaught-exception handler rather than being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.sendCallWaiterRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendAskCheckoutRequest(final Venue.PaymentOption paymentOption) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.sendAskCheckoutRequest(paymentOption);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void syncActiveOrder() {
        // Runs the remote fetch off the main thread; its completion call returns to the main
        // thread through completeActiveOrderSync.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.syncActiveOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void cancelOrder(final ActiveOrder order) {
        // Each cancel is its own task, so the cancel-button loops queue one task per matching
        // order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentCurrentTableOrder_.super.cancelOrder(order);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
