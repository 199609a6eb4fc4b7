/*
 * Extends FragmentChoosePaymentMethod to bind its views, click handlers and threading through the
 * AndroidAnnotations runtime. In onCreate it registers itself with its own view-change notifier
 * and onCreateView inflates the layout. onViewCreated then fires the notifier, whose onViewChanged
 * fills the view fields, attaches the option click handlers and runs setupViews.
 * fetchWalletAccount moves to a background task, while displayWalletCards and displayErrorLayout
 * are posted to the UI thread, so the blocking account load never touches views directly.
 * onDestroyView drops every view reference.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.WalletAccount;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentChoosePaymentMethod_
    extends FragmentChoosePaymentMethod
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view. It is null before onCreateView and after onDestroyView, which
     * makes every lookup return null.
     */
    private View contentView_;
    /**
     * Objects stored by class; getBean yields null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current so that the registration in init_
        // lands there. The previous notifier is restored afterwards for whoever installed it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only if the superclass produced no view. attachToRoot is false
        // because the fragment manager attaches the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_choose_payment_method, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed views be collected. onViewChanged binds
        // them again if a new view is created.
        contentView_ = null;
        mContainerPaymentInPerson = null;
        mTxtPayInPerson = null;
        mOptionPayByCash = null;
        mOptionPayByCard = null;
        mOptionPayByMobilePay = null;
        mContainerPaymentOnline = null;
        mOptionPayByWebPay = null;
        mContainerCards = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view already exists; this call is what triggers onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentChoosePaymentMethod_.FragmentBuilder_ builder() {
        return new FragmentChoosePaymentMethod_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T extends Object> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T extends Object> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        mContainerPaymentInPerson = ((ViewGroup) hasViews.internalFindViewById(R.id.container_payment_in_person));
        mTxtPayInPerson = ((TextView) hasViews.internalFindViewById(R.id.txt_pay_in_person));
        mOptionPayByCash = ((ViewGroup) hasViews.internalFindViewById(R.id.option_pay_cash));
        mOptionPayByCard = ((ViewGroup) hasViews.internalFindViewById(R.id.option_pay_card));
        mOptionPayByMobilePay = ((ViewGroup) hasViews.internalFindViewById(R.id.option_pay_mobilepay));
        mContainerPaymentOnline = ((ViewGroup) hasViews.internalFindViewById(R.id.container_payment_online));
        mOptionPayByWebPay = ((ViewGroup) hasViews.internalFindViewById(R.id.container_webpay));
        mContainerCards = ((ViewGroup) hasViews.internalFindViewById(R.id.container_cards));
        {
            // Each handler is attached only if its view is in the layout. The WebPay handler uses
            // the same id that mOptionPayByWebPay is bound to.
            View view = hasViews.internalFindViewById(R.id.option_pay_cash);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentChoosePaymentMethod_.this.onPayCashSelected();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.option_pay_card);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentChoosePaymentMethod_.this.onPayCardSelected();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.container_webpay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentChoosePaymentMethod_.this.onWebPaySelected();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.option_pay_mobilepay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentChoosePaymentMethod_.this.onPayMobilePaySelected();
                    }

                }
                );
            }
        }
        // Called last so every field above is bound before setupViews reads it.
        setupViews();
    }

    public void displayWalletCards(final WalletAccount walletAccount) {
        // Posts the base method to the main thread with no delay. fetchWalletAccount reaches this
        // call from its background thread.
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {


            @Override
            public void run() {
                FragmentChoosePaymentMethod_.super.displayWalletCards(walletAccount);
            }
        }, 0);
    }

    public void displayErrorLayout() {
        UiThreadExecutor.runTask("cancelable_task", new Runnable() {


            @Override
            public void run() {
                FragmentChoosePaymentMethod_.super.displayErrorLayout();
            }
        }, 0);
    }

    public void fetchWalletAccount() {
        // Runs the base blocking load on a background thread under the id "cancelable_task", with
        // no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentChoosePaymentMethod_.super.fetchWalletAccount();
                } catch (Throwable e) {
                    // Unhandled errors go to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds this subclass with only an arguments Bundle attached.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentChoosePaymentMethod_.FragmentBuilder_, FragmentChoosePaymentMethod>
    {


        @Override
        public FragmentChoosePaymentMethod build() {
            FragmentChoosePaymentMethod_ fragment_ = new FragmentChoosePaymentMethod_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
