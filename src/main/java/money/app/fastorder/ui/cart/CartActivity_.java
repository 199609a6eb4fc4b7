/*
 * Extends CartActivity with AndroidAnnotations wiring: it binds the cart screen's views, attaches
 * click handlers and moves selected CartActivity methods onto the main thread or a background
 * thread. In onCreate a private OnViewChangedNotifier is swapped in so this activity registers
 * itself as a view-change listener, and the previous notifier is restored afterwards. Each
 * setContentView overload then notifies that notifier, which calls onViewChanged to look up every
 * view, set the listeners and finally call setupViews. The nested IntentBuilder_ builds launch
 * intents from a Context, a platform Fragment or an AndroidX Fragment.
 */
package money.app.fastorder.ui.cart;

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
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.ui.utils.LoadingView;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartActivity_
    extends CartActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier for this activity; setContentView notifies it and it calls back into
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean instances keyed by their class; putBean replaces any earlier bean for the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_, and any registration during super.onCreate, go
        // to this activity's notifier instead of another component's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields are still null during super.onCreate; they are filled only when this call
        // triggers onViewChanged.
        setContentView(R.layout.activity_cart);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload calls super first, so the notify step can find the newly set views.
        super.setContentView(layoutResID);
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

    /**
     * Each overload returns a fresh builder; the Fragment variants let startForResult deliver the
     * result back to that fragment.
     */
    public static CartActivity_.IntentBuilder_ intent(Context context) {
        return new CartActivity_.IntentBuilder_(context);
    }

    public static CartActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CartActivity_.IntentBuilder_(fragment);
    }

    public static CartActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CartActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mContainerLoading = ((LoadingView) hasViews.internalFindViewById(R.id.container_loading));
        mContainerCartContent = ((ViewGroup) hasViews.internalFindViewById(R.id.container_cart_content));
        mRVOrderItems = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_order_items));
        mContainerUndiscountedPrice = ((ViewGroup) hasViews.internalFindViewById(R.id.container_full_price));
        mPriceItemsUndiscounted = ((PriceView) hasViews.internalFindViewById(R.id.txt_items_full_price));
        mPriceItemsFinal = ((PriceView) hasViews.internalFindViewById(R.id.txt_items_final_price));
        mBtnVoucherCode = ((Button) hasViews.internalFindViewById(R.id.btn_enter_voucher_code));
        mContainerVoucher = ((ViewGroup) hasViews.internalFindViewById(R.id.container_voucher));
        mTxtVoucherInfo = ((TextView) hasViews.internalFindViewById(R.id.txt_voucher_info));
        mContainerExtraFeesInfo = ((ViewGroup) hasViews.internalFindViewById(R.id.container_price_info));
        mContainerPackagingFee = ((ViewGroup) hasViews.internalFindViewById(R.id.container_packaging_fee));
        mContainerDeliveryFee = ((ViewGroup) hasViews.internalFindViewById(R.id.container_delivery_fee));
        mPricePackagingFee = ((PriceView) hasViews.internalFindViewById(R.id.price_packaging_fee));
        mPriceDeliveryFee = ((PriceView) hasViews.internalFindViewById(R.id.price_delivery_fee));
        mPriceTotalSum = ((PriceView) hasViews.internalFindViewById(R.id.txt_total_sum));
        mContainerBottom = ((ViewGroup) hasViews.internalFindViewById(R.id.container_price_and_send_order));
        // These two assignments have no cast, so the element type comes from the declared field
        // types.
        mContainerBottomShadow = hasViews.internalFindViewById(R.id.container_price_shadow);
        mTxtEmptyCart = hasViews.internalFindViewById(R.id.txt_empty_cart);
        mBtnSendOrder = ((Button) hasViews.internalFindViewById(R.id.btn_send_order));
        mContainerWarningMinDeliveryOrder = ((ViewGroup) hasViews.internalFindViewById(R.id.container_warning_min_delivery_order));
        mPriceDeliveryMinOrder = ((PriceView) hasViews.internalFindViewById(R.id.price_delivery_min_order));
        mContainerWarningRestaurantClosed = ((ViewGroup) hasViews.internalFindViewById(R.id.container_warning_restaurant_closed));
        mTxtRestaurantClosedUntil = ((TextView) hasViews.internalFindViewById(R.id.txt_restaurant_closed_until));
        // The clear-voucher button is only used to attach its click handler, so it stays a local
        // variable.
        View view_btn_clear_voucher = hasViews.internalFindViewById(R.id.btn_clear_voucher);
        if (mBtnSendOrder != null) {
            mBtnSendOrder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CartActivity_.this.onButtonSendOrderPressed();
                }

            }
            );
        }
        if (mBtnVoucherCode != null) {
            mBtnVoucherCode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CartActivity_.this.onButtonAddVoucherPressed();
                }

            }
            );
        }
        if (view_btn_clear_voucher!= null) {
            view_btn_clear_voucher.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CartActivity_.this.onButtonClearVoucherPressed();
                }

            }
            );
        }
        // setupViews runs last, so it can rely on every field above and every click handler
        // already being set.
        setupViews();
    }

    /**
     * Each of these overrides posts the CartActivity implementation to the main thread through
     * UiThreadExecutor with no delay, so callers on any thread can use them.
     */
    @Override
    public void triggerSyncCartOrderPreview() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartActivity_.super.triggerSyncCartOrderPreview();
            }

        }
        , 0);
    }

    @Override
    public void onCartOrderPreviewSynced(final CartOrder order) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartActivity_.super.onCartOrderPreviewSynced(order);
            }

        }
        , 0);
    }

    @Override
    public void onSyncCartOrderFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartActivity_.super.onSyncCartOrderFailed();
            }

        }
        , 0);
    }

    @Override
    public void displayEmptyCartView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartActivity_.super.displayEmptyCartView();
            }

        }
        , 0);
    }

    /**
     * The CartActivity implementation runs on a BackgroundExecutor thread, so this override
     * returns before syncing finishes.
     */
    @Override
    public void syncCartOrderPreview() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CartActivity_.super.syncCartOrderPreview();
                } catch (Throwable e) {
                    // A failure in the background work is passed to the thread's default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds at most one of the two fragment kinds, chosen by the constructor that was used;
     * startForResult picks the launch route from that.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CartActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CartActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached to
            // an activity when the builder is created.
            super(fragment.getActivity(), CartActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CartActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Launch priority is the AndroidX fragment, then the platform fragment, then an Activity
         * context; each passes the request code and the last options set.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the
                        // activity is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
