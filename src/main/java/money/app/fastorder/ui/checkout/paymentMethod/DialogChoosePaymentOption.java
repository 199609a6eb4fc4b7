/*
 * Shows a payment-method picker as a dialog that hosts a FragmentChoosePaymentMethod and has one
 * checkout button. The dialog and the child share one OrderCheckoutConfigViewModel. The child
 * writes the chosen option into it and reports whether the choice is valid, which enables or greys
 * out the button. On click, the option is read from that shared model and handed to the
 * PaymentOptionChooserListener, and then the dialog closes.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.UUID;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;

public class DialogChoosePaymentOption extends DialogFragment {

    private Button mBtnAskCheckout;

    private ViewGroup mContainerPaymentOptions;

    private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

    private Context mContext;

    private FragmentManager mFragmentManager;

    /**
     * Receives the confirmed option. While it is null, the checkout button neither reports nor
     * dismisses.
     */
    private PaymentOptionChooserListener mPaymentOptionChooserListener;

    private View mRootView;

    public static void display(Context context, FragmentManager fragmentManager, PaymentOptionChooserListener paymentOptionChooserListener) {
        // The dialog is shown with no tag.
        DialogChoosePaymentOption fragment = new DialogChoosePaymentOption(context, fragmentManager, paymentOptionChooserListener);
        fragment.show(fragmentManager, null);
    }

    /**
     * Used by the framework to recreate the dialog; the collaborators are then left unset.
     */
    public DialogChoosePaymentOption() {
    }

    public DialogChoosePaymentOption(Context context, FragmentManager fragmentManager, PaymentOptionChooserListener paymentOptionChooserListener) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mPaymentOptionChooserListener = paymentOptionChooserListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);

        // The layout is inflated without a parent, so the root's layout params are not applied
        // from any container.
        mRootView = inflater.inflate(R.layout.dialog_choose_payment_option, null);

        // A fresh model is made each time the view is created. It holds the selection that the
        // child fills in and the button reads.
        mOrderCheckoutConfigViewModel = new OrderCheckoutConfigViewModel();

        setupViews();

        return mRootView;
    }

    private void setupViews() {
        mContainerPaymentOptions = (ViewGroup) mRootView.findViewById(R.id.container_payment_options);

        mBtnAskCheckout = (Button) mRootView.findViewById(R.id.btn_ask_checkout);
        mBtnAskCheckout.setOnClickListener(v -> {
            if (mPaymentOptionChooserListener != null) {
                // The option is read at click time, so it is whatever the child last wrote into
                // the shared model.
                mPaymentOptionChooserListener.onPaymentMethodSelected(mOrderCheckoutConfigViewModel.getPaymentOption());
                dismiss();
            }
        });

        // The child gets this same model instance, so its selections are seen here without
        // copying. Each validity report it sends drives the button state.
        FragmentChoosePaymentMethod fragment = FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, new BaseOrderCheckoutFragment.OnConfigUpdatedListener() {
            @Override
            public void onConfigUpdated(BaseOrderCheckoutFragment fragment, boolean isValid) {
                changeCheckoutButtonStatus(isValid);
            }
        });
        commitFragment(fragment);
    }

    /**
     * An invalid report disables the button and drops its alpha to 0.5. A valid report enables it
     * at alpha 1.0.
     */
    private void changeCheckoutButtonStatus(boolean isValid) {
        if (isValid) {
            mBtnAskCheckout.setEnabled(true);
            mBtnAskCheckout.setAlpha(1.0f);
        } else {
            mBtnAskCheckout.setEnabled(false);
            mBtnAskCheckout.setAlpha(0.5f);
        }
    }

    private void commitFragment(Fragment fragmentToCommit) {
        // A random UUID tag keeps each added fragment's tag distinct. commitNowAllowingStateLoss
        // runs the add synchronously and does not throw if state was already saved.
        getChildFragmentManager().beginTransaction().add(mContainerPaymentOptions.getId(), fragmentToCommit, UUID.randomUUID().toString()).commitNowAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    public interface PaymentOptionChooserListener {
        void onPaymentMethodSelected(Venue.PaymentOption paymentOption);
    }
}
