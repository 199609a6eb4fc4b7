/*
 * Subclass of RestaurantMenuActivity that binds its views, wires the cart button and moves work
 * between threads. onCreate registers this as a view-change listener, lets the parent inject and
 * initialize, then sets the layout. Every setContentView override notifies listeners, and
 * onViewChanged looks up each view field and finally calls setupViews. fetchMenu and addToCart run
 * as BackgroundExecutor tasks; populateMenu, the error layouts, onAddToCartCompleted and
 * updateCartItemsCounter are posted to the main thread. IntentBuilder_ starts the screen from a
 * Context or either kind of fragment.
 */
package money.app.fastorder.ui.subscribed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.OrderItem;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestaurantMenuActivity_
    extends RestaurantMenuActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance. Listeners registered during onCreate land here and are told when
     * the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for BeanHolder; getBean returns null for a class that was never put.
     */
    private final Map<Class<
?>
    , Object> beans_ = new HashMap<Class<
?>
    , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, then restores the previous
        // one so later registrations don't land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so injection has already run by the time
        // onViewChanged calls setupViews.
        setContentView(R.layout.activity_venue_menu);
    }

    public static RestaurantMenuActivity_.IntentBuilder_ intent(Context context) {
        return new RestaurantMenuActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched target type fails with ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static RestaurantMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RestaurantMenuActivity_.IntentBuilder_(fragment);
    }

    public static RestaurantMenuActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RestaurantMenuActivity_.IntentBuilder_(((android.app.Fragment) fragment));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the current layout; only the cart button is
        // null-checked before use.
        mToolBar = hasViews.internalFindViewById(R.id.toolbar);
        mContainerVenueContent = hasViews.internalFindViewById(R.id.container_venue_content);
        mContainerLoadingMenu = hasViews.internalFindViewById(R.id.container_loading_menu);
        mTxtToolbarTitle = hasViews.internalFindViewById(R.id.txt_toolbar_title);
        mTxtToolbarSubtitle = hasViews.internalFindViewById(R.id.txt_toolbar_subtitle);
        mTabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        mVpCategories = hasViews.internalFindViewById(R.id.vp_categories);
        mBtnCart = hasViews.internalFindViewById(R.id.btn_cart);
        mTxtCountBadge = hasViews.internalFindViewById(R.id.txt_count_badge);
        if (mBtnCart!= null) {
            mBtnCart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RestaurantMenuActivity_.this.onButtonCartPressed();
                }

            }
            );
        }
        // Runs after every setContentView, since each override notifies this listener.
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RestaurantMenuActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestaurantMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RestaurantMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RestaurantMenuActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * A plain Context cannot receive results, so it falls back to startActivity and the
         * request code is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

    @Override
    public void populateMenu() {
        // Posted with an empty id and no delay, so the parent's view changes happen on the main
        // thread even when called from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.populateMenu();
            }

        }
        , 0);
    }

    @Override
    public void setupLayoutErrorLoadingMenu() {
        // Also posted to the main thread, because fetchMenu reaches it from its background catch
        // blocks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.setupLayoutErrorLoadingMenu();
            }

        }
        , 0);
    }

    @Override
    public void setupNoInternetLayout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.setupNoInternetLayout();
            }

        }
        , 0);
    }

    @Override
    public void onAddToCartCompleted() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.onAddToCartCompleted();
            }

        }
        , 0);
    }

    @Override
    public void updateCartItemsCounter() {
        // Posted with a 300 ms delay, so the badge lags the call. Each call posts its own task, so
        // back-to-back calls each update the badge.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestaurantMenuActivity_.super.updateCartItemsCounter();
            }

        }
        , 300);
    }

    @Override
    public void fetchMenu() {
        // Runs the parent's fetchMenu on a background thread. The parent catches the load's own
        // exceptions; anything else thrown is passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RestaurantMenuActivity_.super.fetchMenu();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addToCart(final OrderItem orderItem, final Venue venue) {
        // The cart update runs off the main thread. Its completion callback is posted back by the
        // onAddToCartCompleted override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RestaurantMenuActivity_.super.addToCart(orderItem, venue);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
