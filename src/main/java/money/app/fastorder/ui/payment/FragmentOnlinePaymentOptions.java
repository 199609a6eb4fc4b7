/*
 * Lists the saved cards of a wallet account for the current venue's payment terminal and hands the
 * chosen card's changes to a listener. newInstance stores the account in the arguments Bundle and
 * the listener in a field; onCreate injects dependencies and reads the account back. Every
 * onResume shows the spinner, hides the list and placeholder, and calls fetchWalletCards, which
 * passes the cards to displayWalletCards or, on a checked failure, logs it and calls
 * displayErrorLayout. The warning shown there offers a retry that resets the same views and
 * fetches again.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.checkout.paymentMethod.OnOnlinePaymentMethodChangedListener;
import money.app.fastorder.ui.checkout.paymentMethod.WalletCardAdapter;
import money.app.fastorder.ui.utils.WarningView;

/**
 * Use the {@link FragmentOnlinePaymentOptions#newInstance} factory method to create an instance of this fragment.
 */
public class FragmentOnlinePaymentOptions extends BaseSubscribedFragment {

    /**
     * Bundle key under which newInstance stores the wallet account and onCreate reads it back.
     */
    private static final String ARG_WALLET_ACCOUNT = "walletAccount";

    @Inject
    WalletManager mWalletManager;

    ProgressBar mContainerLoadingSpinner;
    ViewGroup mRoot;
    LinearLayout mLstCards;
    View mPlaceholderEmptyCards;
    Button mBtnAddCard;

    private WalletAccount mWalletAccount;
    /**
     * Passed to each WalletCardAdapter; held only in this field, not in the arguments Bundle.
     */
    private OnOnlinePaymentMethodChangedListener mOnCardSelectionChangedListener;

    public FragmentOnlinePaymentOptions() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment FragmentOnlinePaymentOptions.
     */
    public static FragmentOnlinePaymentOptions newInstance(
            WalletAccount walletAccount,
            OnOnlinePaymentMethodChangedListener walletCardChangedListener) {
        // Creates the generated subclass rather than this class.
        FragmentOnlinePaymentOptions fragment = new FragmentOnlinePaymentOptions_();
        Bundle args = new Bundle();
        // WalletAccount travels as a Serializable value, which onCreate casts back.
        args.putSerializable(ARG_WALLET_ACCOUNT, walletAccount);
        fragment.setArguments(args);
        fragment.mOnCardSelectionChangedListener = walletCardChangedListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments; if they are absent, mWalletAccount stays null.
        if (getArguments() != null) {
            mWalletAccount = (WalletAccount) getArguments().getSerializable(ARG_WALLET_ACCOUNT);
        }
    }

    public void setupViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the screen started by onButtonAddCardPressed
        // closes, so the card list is reloaded each time.
        mContainerLoadingSpinner.setVisibility(View.VISIBLE);
        mPlaceholderEmptyCards.setVisibility(View.GONE);
        mLstCards.setVisibility(View.GONE);
        fetchWalletCards(mWalletAccount);
    }

    public void onButtonAddCardPressed() {
        money.app.fastorder.ui.payment.AddCardActivity.startActivityForResult(getActivity());
    }


    public void fetchWalletCards(WalletAccount walletAccount) {
        try {
            List<WalletCard> walletCards
                    = mWalletManager.getWalletCards(walletAccount.getId(), mSubscription.getVenue().getPaymentTerminal());
            displayWalletCards(walletCards);
        } catch (NotFoundException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (NoInternetException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (TimeoutException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (GenericException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (IOException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        }
    }

    public void displayWalletCards(List<WalletCard> walletCards) {
        // The fetch may end after the fragment is detached; nothing is drawn then.
        if (!isAdded()) {
            return;
        }

        mContainerLoadingSpinner.setVisibility(View.GONE);

        // An empty list shows the placeholder; the list itself is taken to be non-null.
        if (walletCards.isEmpty()) {
            mPlaceholderEmptyCards.setVisibility(View.VISIBLE);
            mLstCards.setVisibility(View.GONE);
        } else {
            mPlaceholderEmptyCards.setVisibility(View.GONE);
            mLstCards.setVisibility(View.VISIBLE);
            // The adapter is given the container, the cards and the stored listener, and draw()
            // fills mLstCards; the adapter object itself is not kept.
            new WalletCardAdapter(getActivity(), mLstCards, walletCards, mOnCardSelectionChangedListener).draw();
        }
    }

    public void displayErrorLayout() {
        if (!isAdded()) {
            return;
        }

        // The warning is attached to mRoot; its retry puts the views back into the loading state
        // used by onResume and fetches again.
        WarningView.create(getActivity(),
                getString(R.string.error_retrieving_cards),
                mRoot,
                new WarningView.OnRetryListener() {
                    @Override
                    public void onRetryPressed() {
                        mContainerLoadingSpinner.setVisibility(View.VISIBLE);
                        mPlaceholderEmptyCards.setVisibility(View.GONE);
                        mLstCards.setVisibility(View.GONE);
                        fetchWalletCards(mWalletAccount);
                    }
                }
        )
                .show();

    }
}
