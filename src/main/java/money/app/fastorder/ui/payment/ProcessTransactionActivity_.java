/*
 * Subclass of ProcessTransactionActivity that adds view binding, threading and launch intents.
 * onCreate registers the activity on its own notifier, runs the parent's onCreate, then sets
 * activity_process_transaction. Every setContentView overload fires the notifier, so onViewChanged
 * finds the web view and loading view and calls setupViews. loadUrl and displayError are posted to
 * the main thread, while generateServiceLinkAndDisplay runs the parent's work on a background
 * thread. IntentBuilder_ launches the activity from a context, a platform fragment or an androidx
 * fragment.
 */
package money.app.fastorder.ui.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.LoadingView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProcessTransactionActivity_ extends ProcessTransactionActivity implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current only while init_ and the parent's onCreate run,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap is undone; binding still happens because
        // setContentView fires the field onViewChangedNotifier_ directly, so setupViews runs after
        // super.onCreate returns.
        setContentView(R.layout.activity_process_transaction);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's current content; ids not present give null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload fires the notifier after the content changes, so the view fields are rebound
     * whichever form is used.
     */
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

    /**
     * Launch from a plain context; see startForResult for how a result request is handled without
     * an activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Launch from a platform fragment, which then receives the result.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Launch from an androidx fragment, which then receives the result.
     */
    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cast lookups; a missing id leaves the field null before setupViews runs.
        mWebView = (AdvancedWebView) hasViews.internalFindViewById(R.id.webview);
        mLoadingView = (LoadingView) hasViews.internalFindViewById(R.id.loading_spinner);
        setupViews();
    }

    @Override
    public void loadUrl(final String url) {
        // Queues the parent's loadUrl on the main thread with no delay, since the WebView may only
        // be touched there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProcessTransactionActivity_.super.loadUrl(url);
            }
        }, 0L);
    }

    @Override
    public void displayError() {
        // Queues the parent's error display on the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProcessTransactionActivity_.super.displayError();
            }
        }, 0L);
    }

    @Override
    public void generateServiceLinkAndDisplay() {
        // Runs the parent's link generation on a background thread; any throwable is passed to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProcessTransactionActivity_.super.generateServiceLinkAndDisplay();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of fragment_ and fragmentSupport_ is set, by whichever constructor was used;
         * it decides who receives the result.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProcessTransactionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context for the intent and keeps the fragment to
            // start it.
            super(fragment.getActivity(), ProcessTransactionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ProcessTransactionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment, then the platform fragment, then an Activity context;
            // for example, when built from an application Context there is nothing to receive a
            // result, so it falls back to startActivity and requestCode is dropped.
            if (fragmentSupport_ != null) {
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
            // Returned so the caller can chain post-launch steps on the same context.
            return new PostActivityStarter(context);
        }

    }
}
