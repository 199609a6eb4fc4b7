/*
 * Subclass that gives OrderDetailsActivity its layout, view binding and intent builders. onCreate
 * lets the base class resolve the order first and then sets activity_order_details. Every
 * setContentView overload notifies the listeners, so onViewChanged binds the toolbar and list and
 * runs setupViews after each content change. IntentBuilder_ starts the activity from a context, a
 * framework fragment or a support fragment.
 */
package money.app.fastorder.ui.orderHistory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailsActivity_
    extends OrderDetailsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the registration lands on this instance, and
        // the previous one is restored afterward.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Set after super.onCreate, so mOrder is already resolved when the notification runs
        // setupViews.
        setContentView(R.layout.activity_order_details);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails only where the caller assigns
        // the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after super.setContentView so findViewById can see the new views.
        // Each overload rebinds the fields and reruns setupViews.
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
     * These builders create an intent aimed at OrderDetailsActivity_ but put no order extras in
     * it.
     */
    public static OrderDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new OrderDetailsActivity_ .IntentBuilder_(context);
    }

    public static OrderDetailsActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new OrderDetailsActivity_ .IntentBuilder_(fragment);
    }

    public static OrderDetailsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new OrderDetailsActivity_ .IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mToolbar = hasViews.internalFindViewById(R.id.toolbar);
        mRVOrderItems = hasViews.internalFindViewById(R.id.rv_order_items);
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderDetailsActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used, and startForResult
         * checks them in that order.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is read at construction time, so the fragment should already
            // be attached.
            super(fragment.getActivity(), OrderDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), OrderDetailsActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment comes first, then a framework fragment, then an Activity context.
            // In each case the result goes back to whoever started the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity can't receive a result, so the
                        // activity is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter for the same context for any follow-up call.
            return new PostActivityStarter(context);
        }

    }

}
