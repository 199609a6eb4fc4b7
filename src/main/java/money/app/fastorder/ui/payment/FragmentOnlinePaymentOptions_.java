/*
 * Subclass of FragmentOnlinePaymentOptions that adds view binding, threading and construction to
 * the parent. onCreate makes this fragment's notifier current and registers the fragment as its
 * listener. onCreateView keeps the root in contentView_, and onViewCreated fires the notifier.
 * That calls onViewChanged, which looks up the five views, attaches the add-card click handler and
 * calls setupViews. displayWalletCards and displayErrorLayout move the parent's work onto the main
 * thread, and fetchWalletCards runs the parent's fetch on a background thread. onDestroyView
 * clears every view reference, so nothing keeps the destroyed hierarchy alive.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentOnlinePaymentOptions_ extends FragmentOnlinePaymentOptions implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; internalFindViewById searches only beneath it, and returns null
     * while it is unset, before creation or after onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; the listener registered in init_ sits on it, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store behind getBean/putBean, keyed by class; a second putBean for the same
     * class replaces the first, and an absent class gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so init_ registers onto it; the previous
        // notifier is restored after super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; only when it returns null is
        // fragment_online_payment_options inflated, unattached (false) so the fragment manager
        // adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_online_payment_options, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Once these are cleared, code that reaches the view fields between onDestroyView and the
        // next onViewChanged sees null.
        mRoot = null;
        mPlaceholderEmptyCards = null;
        mContainerLoadingSpinner = null;
        mLstCards = null;
        mBtnAddCard = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent so contentView_ is already set; this triggers onViewChanged, which
        // binds the fields through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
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
        // Each lookup yields null if the id is not in the layout; only the button is null-checked
        // before use.
        mRoot = ((ViewGroup) hasViews.internalFindViewById(R.id.root));
        mPlaceholderEmptyCards = hasViews.internalFindViewById(R.id.placeholder_empty_cards);
        mContainerLoadingSpinner = ((ProgressBar) hasViews.internalFindViewById(R.id.container_loading_spinner));
        mLstCards = ((LinearLayout) hasViews.internalFindViewById(R.id.cards_list));
        mBtnAddCard = ((Button) hasViews.internalFindViewById(R.id.btn_add_card));
        if (mBtnAddCard!= null) {
            mBtnAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentOnlinePaymentOptions_.this.onButtonAddCardPressed();
                }
            });
        }
        // Called last so setupViews finds every view field already assigned and the click handler
        // attached.
        setupViews();
    }

    @Override
    public void displayWalletCards(final List<WalletCard> walletCardList) {
        // Queues the parent's method on the main thread with no delay; the caller does not wait
        // for the cards to be shown.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentOnlinePaymentOptions_.super.displayWalletCards(walletCardList);
            }
        }, 0L);
    }

    @Override
    public void displayErrorLayout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentOnlinePaymentOptions_.super.displayErrorLayout();
            }
        }, 0L);
    }

    @Override
    public void fetchWalletCards(final WalletAccount walletAccount) {
        // Runs the parent's fetch on a background thread with no delay; any throwable goes to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FragmentOnlinePaymentOptions_.super.fetchWalletCards(walletAccount);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build() creates the subclass, so the wiring above is present, and passes on any arguments
     * set through the builder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentOnlinePaymentOptions> {

        @Override
        public FragmentOnlinePaymentOptions build() {
            FragmentOnlinePaymentOptions_ fragment_ = new FragmentOnlinePaymentOptions_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
