/*
 * Wraps AddCardActivity with view binding and thread dispatch. During onCreate a private
 * OnViewChangedNotifier is made current so init_ can register this activity on it, and the
 * previous notifier is restored afterwards. Inflating activity_add_card through any setContentView
 * overload then fires onViewChanged, which binds the toolbar, web view and loading view and calls
 * setupViews. displayErrorMessage and loadUrl are forwarded to the main thread, and
 * generateServiceLinkAndDisplay runs on a background executor. The nested IntentBuilder_ starts
 * the screen from a Context or from either kind of Fragment.
 */
package money.app.fastorder.ui.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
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

public final class AddCardActivity_
    extends AddCardActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Collects the listeners registered while it is the current notifier and tells them each time
     * the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps both init_ and super.onCreate so any listener registered in either lands
        // on this activity's notifier rather than the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, but the listener is already registered on
        // onViewChangedNotifier_, so the notify inside setContentView still reaches onViewChanged.
        setContentView(R.layout.activity_add_card);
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
        // Notifying after inflation lets onViewChanged find the new views; the other two overloads
        // do the same.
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
     * The Intent Builder for the "AddCardActivity" activity.  This provides
     * a fluent API to build up an Intent and start the activity with it.  This
     * is the recommended way to start an activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddCardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddCardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddCardActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, so the result returns to the
         * fragment that asked; otherwise the context's activity receives it.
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
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    public static AddCardActivity_.IntentBuilder_ intent(Context context) {
        return new AddCardActivity_.IntentBuilder_(context);
    }

    public static AddCardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddCardActivity_.IntentBuilder_(fragment);
    }

    public static AddCardActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AddCardActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> className) {
        // Unchecked cast; returns null when no bean was stored for that class.
        return ((T) beans_.get(className));
    }

    @Override
    public <T> void putBean(Class<T> className, T bean) {
        beans_.put(className, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, so these fields stay null in that
        // case.
        mToolbar = hasViews.internalFindViewById(R.id.toolbar);
        mWebView = hasViews.internalFindViewById(R.id.webview);
        mLoadingView = hasViews.internalFindViewById(R.id.loading_spinner);
        // setupViews is called only after all three fields are assigned, so it sees the bound
        // views.
        setupViews();
    }

    @Override
    public void displayErrorMessage() {
        // Hands the superclass call to the main thread through UiThreadExecutor with no delay, so
        // this method can be called from the background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddCardActivity_.super.displayErrorMessage();
            }
        }, 0);
    }

    @Override
    public void loadUrl(final String url) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddCardActivity_.super.loadUrl(url);
            }
        }, 0);
    }

    @Override
    public void generateServiceLinkAndDisplay() {
        // The superclass work runs on BackgroundExecutor's threads rather than the caller's, so
        // this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AddCardActivity_.super.generateServiceLinkAndDisplay();
                } catch (Throwable e) {
                    // Passes any failure, checked or not, to the default uncaught-exception
                    // handler, so an error on the worker thread is reported instead of vanishing.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
