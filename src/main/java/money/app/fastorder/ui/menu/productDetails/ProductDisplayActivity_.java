/*
 * Extends ProductDisplayActivity to bind its views and build launch intents. onCreate registers
 * this activity as a view-change listener on its own notifier while the base onCreate runs, then
 * inflates the product display layout. Every setContentView variant fires the notifier, which
 * makes onViewChanged look up the pager and both buttons and then call setupViews. IntentBuilder_
 * starts the activity from a Context, a platform Fragment or a support Fragment, and a class-keyed
 * map holds beans for this instance.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductDisplayActivity_
    extends ProductDisplayActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; registrations made while it is installed land here rather
     * than in the previously installed one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Keyed by class, so each class holds one bean: putBean replaces an earlier one, and getBean
     * returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = ((new HashMap<Class<?> , Object>()));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that its registration goes to onViewChangedNotifier_;
        // the previous notifier is restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means injection and the item lookup are done when
        // setupViews runs; this still happens when the base onCreate has already called finish().
        setContentView(R.layout.activity_product_display);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static ProductDisplayActivity_ .IntentBuilder_ intent(Context context) {
        return new ProductDisplayActivity_ .IntentBuilder_(context);
    }

    public static ProductDisplayActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ProductDisplayActivity_ .IntentBuilder_(fragment);
    }

    public static ProductDisplayActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ProductDisplayActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T  getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void  putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view under each id must be of the cast type, or a ClassCastException is thrown; a
        // missing id leaves the field null for setupViews.
        mVpProductConfig = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.vp_product_config));
        mBtnPrimaryAction = ((Button) hasViews.internalFindViewById(R.id.btn_primary_action));
        mBtnSecondaryAction = ((Button) hasViews.internalFindViewById(R.id.btn_secondary_action));
        setupViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProductDisplayActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProductDisplayActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that
            // startForResult can launch through it.
            super(fragment.getActivity(), ProductDisplayActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ProductDisplayActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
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
