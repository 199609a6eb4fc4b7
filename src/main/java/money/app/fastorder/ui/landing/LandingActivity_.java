/*
 * The concrete landing activity: it extends LandingActivity and moves its flow methods onto the
 * right thread. promptLandingActivity, proceedLaunchingApp, onCustomerRegistered and the two error
 * displays are posted to the main thread. registerCustomer and syncAccount run on
 * BackgroundExecutor, and fallbackProceedLaunchingApp runs there after 2000 ms under the id that
 * proceedLaunchingApp cancels. It also sets the landing layout, tells view-change listeners after
 * each setContentView, keeps a class-keyed bean map and offers IntentBuilder_ for starting the
 * screen.
 */
package money.app.fastorder.ui.landing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.DeepLinkData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LandingActivity_
    extends LandingActivity
    implements BeanHolder, HasViews
{

    /**
     * Listeners registered while this notifier is current are told when a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, holding one instance per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current during init_ and the parent's onCreate, then
        // restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so injection is already done when the
        // view-change notification fires.
        setContentView(R.layout.activity_landing);
    }

    /**
     * Does nothing; runs before the parent's onCreate.
     */
    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the new view is in place.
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

    public static LandingActivity_.IntentBuilder_ intent(Context context) {
        return new LandingActivity_.IntentBuilder_(context);
    }

    public static LandingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LandingActivity_.IntentBuilder_(fragment);
    }

    public static LandingActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new LandingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast; returns null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the first.
        beans_.put(clazz, bean);
    }

    @Override
    public void promptLandingActivity() {
        // Runs the parent method on the main thread with zero delay, so a caller on a background
        // thread, such as syncAccount, can start an activity.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LandingActivity_.super.promptLandingActivity();
            }


        }
        , 0L);
    }

    @Override
    public void proceedLaunchingApp(final DeepLinkData deeplinkData) {
        // The Branch callback and the fallback task both end here; moving both onto the main
        // thread runs them one at a time, and the parent's compareAndSet then lets only the first
        // choose a screen.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LandingActivity_.super.proceedLaunchingApp(deeplinkData);
            }


        }
        , 0L);
    }

    @Override
    public void onCustomerRegistered() {
        // Called from registerCustomer's background thread; the hop to the main thread lets it
        // start LoginActivity and finish.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LandingActivity_.super.onCustomerRegistered();
            }


        }
        , 0L);
    }

    @Override
    public void displayServiceError() {
        // The toast must be shown from the main thread, while its caller, registerCustomer, runs
        // in the background.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LandingActivity_.super.displayServiceError();
            }


        }
        , 0L);
    }

    @Override
    public void displayNoInternetDialog() {
        // The same main-thread hop for the retry dialog; a Retry tap calls registerCustomer, which
        // goes back to a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LandingActivity_.super.displayNoInternetDialog();
            }


        }
        , 0L);
    }

    @Override
    public void fallbackProceedLaunchingApp() {
        // Delayed 2000 ms under the id "cancelable_task", which proceedLaunchingApp cancels.
        // Example: if Branch answers at 500 ms, the task is cancelled and the deep link is used;
        // with no answer by 2000 ms the launch proceeds with null, and a later Branch callback
        // returns at the flag check.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 2000L, "") {


            @Override
            public void execute() {
                try {
                    LandingActivity_.super.fallbackProceedLaunchingApp();
                } catch (Throwable e) {
                    // Anything thrown on the worker thread is passed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    @Override
    public void registerCustomer() {
        // Empty id and no delay: runs at once off the main thread and is not affected by cancelAll
        // on "cancelable_task".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LandingActivity_.super.registerCustomer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    @Override
    public void syncAccount() {
        // Runs the sync in the background so proceedLaunchingApp can start MainActivity straight
        // away.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LandingActivity_.super.syncAccount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    /**
     * Builds the Intent for LandingActivity_ from a context or from either fragment type.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LandingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LandingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), LandingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LandingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, Activity
            // context. A plain Context cannot receive a result, so it only starts the activity and
            // requestCode is dropped.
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
