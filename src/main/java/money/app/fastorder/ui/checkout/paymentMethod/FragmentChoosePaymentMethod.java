/*
 * Lets the user pick one of the payment methods the subscription's venue accepts, split into an
 * in-person section and an online section, and records the pick in the shared
 * OrderCheckoutConfigViewModel. newInstance creates the FragmentChoosePaymentMethod_ subclass.
 * That subclass binds the view fields and click handlers, calls setupViews once the view exists,
 * runs fetchWalletAccount on a background thread and posts the display methods back to the UI
 * thread. Each selection updates the model and reports a valid config through
 * mOnConfigUpdatedListener. Saved wallet cards appear in a nested FragmentOnlinePaymentOptions
 * inside mContainerCards.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions;
import money.app.fastorder.ui.utils.WarningView;

public class FragmentChoosePaymentMethod extends BaseOrderCheckoutFragment {

    /**
     * These view fields are package-private so the subclass can bind them. They are null before
     * binding and after the view is destroyed.
     */
    ViewGroup mContainerPaymentInPerson;

    TextView mTxtPayInPerson;

    ViewGroup mOptionPayByCash;

    ViewGroup mOptionPayByCard;

    ViewGroup mOptionPayByMobilePay;

    ViewGroup mContainerPaymentOnline;

    ViewGroup mOptionPayByWebPay;

    ViewGroup mContainerCards;

    @Inject
    WalletManager mWalletManager;

    private WalletAccount mWalletAccount;

    /**
     * Holds the card from the last onCardSelected report, or a placeholder when that report
     * carried null.
     */
    private WalletCard mSelectedWalletCard;

    public static FragmentChoosePaymentMethod newInstance(OrderCheckoutConfigViewModel orderCheckoutConfigViewModel, OnConfigUpdatedListener onConfigUpdatedListener) {
        // The model and listener are set directly on the instance rather than through arguments.
        // The subclass is returned so that its view binding and threading apply.
        FragmentChoosePaymentMethod fragmentChoosePaymentMethod_ = new FragmentChoosePaymentMethod_();
        fragmentChoosePaymentMethod_.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragmentChoosePaymentMethod_.mOnConfigUpdatedListener = onConfigUpdatedListener;
        return fragmentChoosePaymentMethod_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the wallet manager, account service and
        // subscription are already present for the base class and for setupViews.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        // Example: with options [IN_PERSON_CARD, TRANSBANK_WEBPAY], the in-person section shows
        // only the card tile and the online section shows only the WebPay tile. mContainerCards
        // stays hidden and no wallet fetch starts.
        List<Venue.PaymentOption> venuePaymentOptions = mSubscription.getVenue().getPaymentOptions();

        if (venuePaymentOptions.contains(Venue.PaymentOption.IN_PERSON_CASH) || venuePaymentOptions.contains(Venue.PaymentOption.IN_PERSON_CARD)) {
            mContainerPaymentInPerson.setVisibility(View.VISIBLE);

            // AT_THE_TABLE hides the label; other subscription types keep the layout's own text.
            switch (mSubscription.getSubscriptionType()) {
                case PICKUP:
                    mTxtPayInPerson.setText(getString(R.string.label_pay_in_person_pickup));
                    break;
                case DELIVERY:
                    mTxtPayInPerson.setText(getString(R.string.label_pay_in_person_delivery));
                    break;
                case AT_THE_TABLE:
                    mTxtPayInPerson.setVisibility(View.GONE);
                    break;
            }

            if (venuePaymentOptions.contains(Venue.PaymentOption.IN_PERSON_CASH)) {
                mOptionPayByCash.setVisibility(View.VISIBLE);
            } else {
                mOptionPayByCash.setVisibility(View.GONE);
            }

            if (venuePaymentOptions.contains(Venue.PaymentOption.IN_PERSON_CARD)) {
                mOptionPayByCard.setVisibility(View.VISIBLE);
            } else {
                mOptionPayByCard.setVisibility(View.GONE);
            }

            // MOBILE_PAY is only checked inside this branch, so its tile appears only when the
            // venue also takes cash or card in person.
            if (venuePaymentOptions.contains(Venue.PaymentOption.MOBILE_PAY)) {
                mOptionPayByMobilePay.setVisibility(View.VISIBLE);
            } else {
                mOptionPayByMobilePay.setVisibility(View.GONE);
            }
        } else {
            mContainerPaymentInPerson.setVisibility(View.GONE);
        }

        if (venuePaymentOptions.contains(Venue.PaymentOption.ONLINE_PAYMENT) || venuePaymentOptions.contains(Venue.PaymentOption.TRANSBANK_WEBPAY)) {
            mContainerPaymentOnline.setVisibility(View.VISIBLE);

            if (venuePaymentOptions.contains(Venue.PaymentOption.ONLINE_PAYMENT)) {
                mContainerCards.setVisibility(View.VISIBLE);
                // Cards load only for ONLINE_PAYMENT. In the subclass this call returns at once
                // and the result arrives later on the UI thread.
                fetchWalletAccount();
            } else {
                mContainerCards.setVisibility(View.GONE);
            }

            if (venuePaymentOptions.contains(Venue.PaymentOption.TRANSBANK_WEBPAY)) {
                mOptionPayByWebPay.setVisibility(View.VISIBLE);
            } else {
                mOptionPayByWebPay.setVisibility(View.GONE);
            }
        } else {
            mContainerPaymentOnline.setVisibility(View.GONE);
        }

        // Nothing is chosen yet, so the host is told the config is not valid.
        mOnConfigUpdatedListener.onConfigUpdated(this, false);
    }

    public void onPayCashSelected() {
        // All tiles are cleared first, so exactly one stays highlighted after the tap.
        resetInPersonPaymentUIState();
        mOptionPayByCash.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));

        mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.IN_PERSON_CASH);
        // An in-person choice is complete by itself, so validity is reported as true at once.
        mOnConfigUpdatedListener.onConfigUpdated(this, true);
    }

    public void onPayCardSelected() {
        resetInPersonPaymentUIState();
        mOptionPayByCard.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));

        mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.IN_PERSON_CARD);
        mOnConfigUpdatedListener.onConfigUpdated(this, true);
    }

    public void onWebPaySelected() {
        resetInPersonPaymentUIState();
        mOptionPayByWebPay.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));

        mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.TRANSBANK_WEBPAY);
        mOnConfigUpdatedListener.onConfigUpdated(this, true);
    }

    public void onPayMobilePaySelected() {
        resetInPersonPaymentUIState();
        mOptionPayByMobilePay.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));

        mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.MOBILE_PAY);
        mOnConfigUpdatedListener.onConfigUpdated(this, true);
    }

    /**
     * Resets all four tiles, WebPay included. The nested card list keeps its own state.
     */
    private void resetInPersonPaymentUIState() {
        mOptionPayByCash.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
        mOptionPayByCard.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
        mOptionPayByMobilePay.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
        mOptionPayByWebPay.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
    }

    public void fetchWalletAccount() {
        try {
            // Blocking load of the current account's wallet. In the subclass it runs off the main
            // thread.
            mWalletAccount = mWalletManager.getWalletAccount(mAccountService.getCurrentAccount());
            displayWalletCards(mWalletAccount);
        } catch (NoInternetException | TimeoutException | NotFoundException | IOException | GenericException exception) {
            FOCrashlytics.logException(exception);
            displayErrorLayout();
        }
    }

    public void displayWalletCards(WalletAccount walletAccount) {
        commitFragment(FragmentOnlinePaymentOptions.newInstance(walletAccount, mOnOnlinePaymentMethodChangedListener));
    }

    public void displayErrorLayout() {
        // The warning is placed in mContainerCards. Retry calls fetchWalletAccount again, which
        // through the subclass runs in the background once more.
        WarningView warningView = WarningView.create(getActivity(), getString(R.string.error_loading_wallet_account), mContainerCards, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                fetchWalletAccount();
            }
        });
        warningView.show();
    }

    private void commitFragment(Fragment fragmentToCommit) {
        // The add is skipped when the fragment is no longer attached, for example if a background
        // load finishes after removal.
        if (isAdded()) {
            // Existing children are removed first, so a reload or retry leaves a single child.
            clearAllFragments();
            getChildFragmentManager().beginTransaction().add(mContainerCards.getId(), fragmentToCommit, UUID.randomUUID().toString()).commitNowAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Removes every child fragment of this fragment, not only the one in mContainerCards.
     */
    private void clearAllFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        // A NullPointerException from this commit is logged and swallowed, so the caller still
        // goes on to add its fragment.
        try {
            transaction.commitNowAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } catch (NullPointerException npe) {
            FOCrashlytics.logException(npe);
        }
    }

    private OnOnlinePaymentMethodChangedListener mOnOnlinePaymentMethodChangedListener = new OnOnlinePaymentMethodChangedListener() {
        @Override
        public void onCardSelected(WalletCard walletCard) {
            // A null card becomes a placeholder so getCardId can be read without a null check. The
            // stored card id then comes from that placeholder.
            if (walletCard != null) {
                mSelectedWalletCard = walletCard;
            } else {
                mSelectedWalletCard = new WalletCard(null, "", null, null, null, null, null);
            }

            mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.ONLINE_PAYMENT);
            mOrderCheckoutConfigViewModel.setCardId(mSelectedWalletCard.getCardId());

            // Clears the tile highlights so an online card and an in-person tile are never shown
            // selected together.
            resetInPersonPaymentUIState();
            mOnConfigUpdatedListener.onConfigUpdated(FragmentChoosePaymentMethod.this, true);
        }
    };

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        // No step follows this one in checkout.
        return null;
    }

    @Override
    public String getActionString() {
        return getString(R.string.btn_pay_send_order);
    }
}
