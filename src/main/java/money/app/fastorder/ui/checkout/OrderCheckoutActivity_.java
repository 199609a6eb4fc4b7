/*
 * Adds view binding, threading and launch helpers on top of OrderCheckoutActivity, using the
 * AndroidAnnotations runtime. During onCreate, this object's notifier is installed as the current
 * one and the activity registers itself as its listener. Every later setContentView call fires
 * that notifier, which runs onViewChanged to look up the views, wire the payment button and call
 * setupViews. The two display methods are posted to the main thread, openOrder runs on a
 * background thread, and IntentBuilder_ starts the activity from a context or from either fragment
 * type.
 */
package money.app.fastorder.ui.checkout;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderCheckoutActivity_
    extends OrderCheckoutActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Set as the current notifier only during onCreate, so listeners registered in that window
     * attach to this activity; setContentView fires it later.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, so storing a second bean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current before is kept and restored after super.onCreate, so
        // registrations made during init_ and super.onCreate go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so this class has not bound the
        // view fields while the superclass onCreate runs.
        setContentView(R.layout.activity_order_checkout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, so an id missing from the current content view
        // yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the content is set, so replacing the content
        // again re-runs onViewChanged: fields are looked up again, the click listener is attached
        // again and setupViews runs again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderCheckoutActivity_.IntentBuilder_ intent(Context context) {
        return new OrderCheckoutActivity_.IntentBuilder_(context);
    }

    public static OrderCheckoutActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderCheckoutActivity_.IntentBuilder_(fragment);
    }

    public static OrderCheckoutActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new OrderCheckoutActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored bean; returns null when nothing was put for beanClass.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null for an id absent from the layout, and a view of another type
        // makes the cast throw ClassCastException.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mContainerLoading = ((ViewGroup) hasViews.internalFindViewById(R.id.container_loading));
        mContainerFullPrice = ((ViewGroup) hasViews.internalFindViewById(R.id.container_full_price));
        mTxtFullPrice = ((PriceView) hasViews.internalFindViewById(R.id.txt_items_full_price));
        mTxtFinalPrice = ((PriceView) hasViews.internalFindViewById(R.id.txt_items_final_price));
        mTxtVoucherInfo = ((TextView) hasViews.internalFindViewById(R.id.txt_voucher_info));
        mVpCheckoutConfig = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.vp_checkout_config));
        mBtnAction = ((Button) hasViews.internalFindViewById(R.id.btn_make_payment));
        // The click handler is attached only when the layout contains the payment button.
        if (mBtnAction!= null) {
            mBtnAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderCheckoutActivity_.this.onButtonMakePaymentPressed();
                }

            });
        }
        // Called last, so setupViews sees every field assigned above.
        setupViews();
    }

    @Override
    public void displayErrorOpeningOrder() {
        // Posts the superclass implementation to the main thread with no delay, under the
        // "cancelable_task" id. OrderCheckoutActivity_.super skips this override, so the task does
        // not post itself again.
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {


            @Override
            public void run() {
                OrderCheckoutActivity_.super.displayErrorOpeningOrder();
            }

        }, 0L);
    }

    @Override
    public void displayCheckoutDetails() {
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {


            @Override
            public void run() {
                OrderCheckoutActivity_.super.displayCheckoutDetails();
            }

        }, 0L);
    }

    @Override
    public void openOrder(final CartOrder cartOrder) {
        // Runs the superclass openOrder off the main thread with no delay, under the same
        // "cancelable_task" id as the UI tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    OrderCheckoutActivity_.super.openOrder(cartOrder);
                } catch (Throwable e) {
                    // Any throwable, errors included, is passed to the default uncaught exception
                    // handler instead of being left to the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderCheckoutActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fragment fields is set, depending on which constructor built
         * the builder; both stay null for the Context constructor.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OrderCheckoutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context that the intent is built with.
            super(fragment.getActivity(), OrderCheckoutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), OrderCheckoutActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in order: androidx fragment, platform fragment, an Activity
            // context via ActivityCompat, and otherwise plain startActivity, where requestCode is
            // dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
