/*
 * Subclass that gives FragmentHistoryOrders its view and its threading. onCreateView inflates the
 * layout, and onViewCreated binds the four view fields and then calls setupViews.
 * retrieveVenueHistoryAndDisplay is moved onto BackgroundExecutor. displayVenueHistory and
 * displayErrorLayout are posted to the main thread, so the blocking fetch never runs on the UI
 * thread and view updates never run off it. onDestroyView drops every view reference. A fresh
 * fetch therefore starts each time the view is recreated.
 */
package money.app.fastorder.ui.orderHistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.order.HistoryOrder;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHistoryOrders_
    extends FragmentHistoryOrders
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * One notifier for each instance. onCreate makes it the static current notifier just long
     * enough for init_ to register this fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, or the registration would go to whatever notifier was
        // current. The previous one is restored so other components keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a binding done then leaves
        // the fields null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it returns one. Otherwise the fragment_venue_history
        // layout is inflated without attaching, and the container attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_venue_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references keeps the destroyed view hierarchy from being held by the
        // fragment. onViewChanged sets them again for the next view.
        contentView_ = null;
        mRoot = null;
        mLoadingSpinner = null;
        mEmptyView = null;
        mRVOrderHistory = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and calls setupViews, so each new view
        // starts its own fetch.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentHistoryOrders_ .FragmentBuilder_ builder() {
        return new FragmentHistoryOrders_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> clazz) {
        // Returns null for a class never stored with putBean. The cast is unchecked.
        return ((T) beans_.get(clazz));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRoot = hasViews.internalFindViewById(R.id.root);
        mLoadingSpinner = hasViews.internalFindViewById(R.id.loading_spinner);
        mEmptyView = hasViews.internalFindViewById(R.id.empty_view);
        mRVOrderHistory = hasViews.internalFindViewById(R.id.rv_venue_history);
        // setupViews runs only after all four fields are assigned, because it uses mLoadingSpinner
        // right away.
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentHistoryOrders_ .FragmentBuilder_ , FragmentHistoryOrders >
    {


        @Override
        public FragmentHistoryOrders build() {
            // Builds this subclass and not the base class, so fragments made through the builder
            // get the same binding and threading.
            FragmentHistoryOrders_ fragment_ = new FragmentHistoryOrders_ ();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
    @SuppressWarnings("UnusedAssignment")
    @Override
    public void displayVenueHistory(final List<HistoryOrder> historyOrders) {
        // Posts the call to the main thread with no delay, so the background fetch can hand its
        // result to the UI here.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Calls the base implementation directly. Calling the overridden method would post
                // again without end.
                FragmentHistoryOrders_ .super.displayVenueHistory(historyOrders);
            }
        }, 0);
    }

    @SuppressWarnings("UnusedAssignment")
    @Override
    public void displayErrorLayout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHistoryOrders_ .super.displayErrorLayout();
            }
        }, 0);
    }

    @SuppressWarnings("UnusedAssignment")
    @Override
    public void retrieveVenueHistoryAndDisplay() {
        // Runs the base fetch on BackgroundExecutor with no delay, so each retry is a new task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentHistoryOrders_ .super.retrieveVenueHistoryAndDisplay();
                } catch (Throwable e) {
                    // Failures the base method doesn't catch go to the thread's default uncaught
                    // exception handler instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
