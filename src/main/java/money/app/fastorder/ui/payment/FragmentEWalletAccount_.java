/*
 * Wraps FragmentEWalletAccount with view binding and thread dispatch. onCreate registers the
 * fragment on its own OnViewChangedNotifier, onCreateView keeps the inflated root, and
 * onViewCreated then fires onViewChanged, which binds the root, spinner and list and calls
 * setupViews. Because fetchWalletDetails is overridden here, that first load and every retry run
 * on a background executor, and their display calls return to the main thread. onDestroyView
 * clears the view references, and FragmentBuilder_ creates instances carrying arguments.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentEWalletAccount_
    extends FragmentEWalletAccount
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; null before it and after onDestroyView, when every view lookup
     * returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; the layout is inflated only when the superclass
        // supplies none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_ewallet_account, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be collected while the fragment
        // instance itself lives on, as it does on the back stack.
        contentView_ = null;
        mRoot = null;
        mLoadingSpinner = null;
        mLstTransactions = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after onCreateView has returned the root, so internalFindViewById
        // has a view to search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> className) {
        return ((T) beans_.get(className));
    }

    @Override
    public <T> void putBean(Class<T> className, T bean) {
        beans_.put(className, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRoot = hasViews.internalFindViewById(R.id.root);
        mLoadingSpinner = hasViews.internalFindViewById(R.id.loading_spinner);
        mLstTransactions = hasViews.internalFindViewById(R.id.transactions_list);
        // Starts the first load as soon as the views are bound.
        setupViews();
    }

    @Override
    public void displayWalletDetails(final WalletAccount walletAccount, final List<PaymentTransaction> transactionHistory) {
        // Runs the display on the main thread, since the fetch that calls it runs on a worker
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentEWalletAccount_.super.displayWalletDetails(walletAccount, transactionHistory);
            }
        }, 0);
    }

    @Override
    public void displayErrorLayout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentEWalletAccount_.super.displayErrorLayout();
            }
        }, 0);
    }

    @Override
    public void fetchWalletDetails() {
        // Each call, including the one from the retry listener, queues a new background task; this
        // code cancels no earlier task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentEWalletAccount_.super.fetchWalletDetails();
                } catch (Throwable e) {
                    // Hands any failure, checked or not, to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The builder for the "fragment_ewallet_account" layout.  This provides a fluent API
     * and helps the IDE to autocompletion while configuring your fragment.  It is the recommended way
     * to instantiate your fragment in your code.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentEWalletAccount>
    {


        @Override
        public FragmentEWalletAccount build() {
            // Builds the generated subclass and attaches the builder's arguments.
            FragmentEWalletAccount_ fragment_ = new FragmentEWalletAccount_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
