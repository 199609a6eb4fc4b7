/*
 * Extends MainActivity to wire its layout and threading. onCreate installs the layout. Each
 * setContentView fires a view-changed notifier whose listener is this activity. That makes
 * onViewChanged look up the toolbar, drawer, profile header and menu tabs, attach click handlers
 * that call the parent's handlers, and then call setupViews. Two parent methods are redirected
 * onto the UI thread and two onto a background executor. The nested IntentBuilder_ starts the
 * activity from a Context or from either kind of Fragment, and a per-instance map keyed by class
 * holds beans for BeanHolder.
 */
package money.app.fastorder.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; it reaches this activity's onViewChanged only because onCreate makes
     * it the current notifier while init_ registers the listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bean store keyed by class, with one entry per class, so putting a second bean of the same
     * class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle bundle) {
        // Swap in this activity's notifier so the static registration in init_, and any made
        // during super.onCreate, land on it instead of on whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        // Restore the previous notifier so registrations made elsewhere afterwards are not routed
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the view fields are still null while the
        // parent's onCreate runs; this call triggers onViewChanged, which binds them.
        setContentView(R.layout.activity_main);
    }

    /**
     * Unchecked cast: if the view's real type differs from what the caller expects, the
     * ClassCastException surfaces at the caller's assignment, not here; an id absent from the
     * layout gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after the parent call, so replacing the content
     * rebinds all view fields, re-attaches the listeners and runs setupViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    /**
     * Returns null when no bean was put for beanClass; the unchecked cast relies on putBean
     * pairing each class with a value of that type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A lookup yields null when the current layout lacks that id; the field is then null and its
     * listener is skipped, so setupViews and the press handlers must cope with missing views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mImgToolbarLogo = hasViews.internalFindViewById(R.id.img_toolbar_logo);
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mDrawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        mImgAvatar = ((ImageView) hasViews.internalFindViewById(R.id.img_avatar));
        mTxtUsername = ((TextView) hasViews.internalFindViewById(R.id.txt_username));
        mTxtCustomerMembership = ((TextView) hasViews.internalFindViewById(R.id.txt_customer_membership));
        mTabPayment = ((ViewGroup) hasViews.internalFindViewById(R.id.tab_payment));
        mTabHistory = ((ViewGroup) hasViews.internalFindViewById(R.id.tab_orders_history));
        mBtnLogout = ((ViewGroup) hasViews.internalFindViewById(R.id.btn_logout));
        mDividerPayment = hasViews.internalFindViewById(R.id.divider_payment);
        mDividerHistory = hasViews.internalFindViewById(R.id.divider_history);
        mDividerLogout = hasViews.internalFindViewById(R.id.divider_logout);
        mContentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_container));
        // These five views are needed only to attach click listeners, so they stay local instead
        // of becoming fields.
        View view_containerHeader = hasViews.internalFindViewById(R.id.container_header);
        View view_tabHome = hasViews.internalFindViewById(R.id.tab_home);
        View view_tabFeedback = hasViews.internalFindViewById(R.id.tab_feedback);
        View view_btnAboutUs = hasViews.internalFindViewById(R.id.btn_about_us);
        View view_btnPrivacyPolicy = hasViews.internalFindViewById(R.id.btn_privacy_policy);
        if (view_containerHeader!= null) {
            view_containerHeader.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onProfileHeaderPressed();
                }

            }
            );
        }
        if (view_tabHome!= null) {
            view_tabHome.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onTabHomePressed();
                }

            }
            );
        }
        if (mTabPayment!= null) {
            mTabPayment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onTabPaymentPressed();
                }

            }
            );
        }
        if (mTabHistory!= null) {
            mTabHistory.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onTabHistoryPressed();
                }

            }
            );
        }
        if (view_tabFeedback!= null) {
            view_tabFeedback.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onTabFeedbackPressed();
                }

            }
            );
        }
        if (view_btnAboutUs!= null) {
            view_btnAboutUs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onAboutUsPressed();
                }

            }
            );
        }
        if (view_btnPrivacyPolicy!= null) {
            view_btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onPrivacyPolicyPressed();
                }

            }
            );
        }
        if (mBtnLogout!= null) {
            mBtnLogout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onButtonLogoutPressed();
                }

            }
            );
        }
        // Called last so setupViews sees every field bound and every listener attached.
        setupViews();
    }

    /**
     * Callers on any thread reach the parent's setCurrentFragment through UiThreadExecutor with
     * zero delay, so the view work inside it happens on the main thread.
     */
    @Override
    public void setCurrentFragment(final int fragment) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.setCurrentFragment(fragment);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off as setCurrentFragment, applied to drawer setup.
     */
    @Override
    public void setupNavDrawer() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.setupNavDrawer();
            }

        }
        , 0);
    }

    /**
     * Runs the parent's onOrderClosed on BackgroundExecutor, so the caller returns before the work
     * finishes and the parent method must not touch views directly.
     */
    @Override
    public void onOrderClosed() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.onOrderClosed();
                } catch (Throwable e) {
                    // Errors are passed to the process-wide default handler instead of being lost
                    // on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e) ;
                }
            }

        }
        );
    }

    /**
     * Same background dispatch and error routing as onOrderClosed.
     */
    @Override
    public void unsubscribe() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.unsubscribe();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e) ;
                }
            }

        }
        );
    }

    /**
     * Builder returned by the static intent factories; it records which caller created it so
     * startForResult can send the result back to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * The fragment should be attached, because its activity becomes the builder's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the result receiver in this order: support fragment, then platform fragment, then
         * an Activity context. A context that is not an Activity cannot receive results, so it
         * falls back to startActivity and requestCode is dropped.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain post-start steps on the same context.
            return new PostActivityStarter(context);
        }

    }

}
