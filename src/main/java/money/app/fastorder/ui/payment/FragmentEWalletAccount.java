/*
 * Shows the current account's wallet transactions in a list, or a warning with a retry button when
 * loading fails. setupViews shows the spinner, hides the list and calls fetchWalletDetails, which
 * asks the view model for the account and its history and passes both to displayWalletDetails.
 * Each checked failure is logged to FOCrashlytics and routed to displayErrorLayout. The fetch
 * calls block; FragmentEWalletAccount_ overrides fetchWalletDetails to run on a background
 * executor and both display methods to run on the main thread.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.WarningView;

public class FragmentEWalletAccount extends BaseFragment {

    @Inject
    WalletAccountViewModel mViewModel;

    ViewGroup mLoadingSpinner;
    ListView mLstTransactions;
    ViewGroup mRoot;

    /**
     * Set by fetchWalletDetails; mWalletAccount can be updated even when the history request that
     * follows it fails.
     */
    private WalletAccount mWalletAccount;
    private List<PaymentTransaction> mTransactionHistory;

    public FragmentEWalletAccount() {
    }

    public static FragmentEWalletAccount newInstance() {
        // Returns the generated subclass, so view binding and the thread hops apply to the new
        // fragment.
        return new FragmentEWalletAccount_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the injected fields are already set when the
        // base class's onCreate runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mLstTransactions.setVisibility(View.GONE);
        fetchWalletDetails();
    }

    public void fetchWalletDetails() {
        try {
            mWalletAccount = mViewModel.getWalletAccount(mAccountService.getCurrentAccount());

            mTransactionHistory = mViewModel.getTransactionHistory(mAccountService.getCurrentAccount());
            displayWalletDetails(mWalletAccount, mTransactionHistory);
        } catch (NoInternetException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (TimeoutException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (IOException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (NotFoundException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        } catch (GenericException ex) {
            FOCrashlytics.logException(ex);
            displayErrorLayout();
        }
    }

    public void displayWalletDetails(WalletAccount walletAccount, List<PaymentTransaction> transactionHistory) {
        // The fetch may finish after the fragment is detached, when getActivity and getString
        // would no longer work.
        if (!isAdded()) {
            return;
        }

        // Either result being null counts as a failure and shows the warning instead of an empty
        // list.
        if (walletAccount != null && transactionHistory != null) {
            mLoadingSpinner.setVisibility(View.GONE);
            mLstTransactions.setVisibility(View.VISIBLE);
            mLstTransactions.setAdapter(new TransactionAdapter(getActivity(), transactionHistory));
        } else {
            displayErrorLayout();
        }
    }

    public void displayErrorLayout() {
        if (!isAdded()) {
            return;
        }

        mLoadingSpinner.setVisibility(View.GONE);
        WarningView.create(getActivity(),
                getString(R.string.error_loading_wallet_account),
                mRoot,
                new WarningView.OnRetryListener() {
                    @Override
                    public void onRetryPressed() {
                        // Retry shows the spinner again and refetches; the list's visibility is
                        // left as it was.
                        mLoadingSpinner.setVisibility(View.VISIBLE);
                        fetchWalletDetails();
                    }
                }).show();

    }
}
