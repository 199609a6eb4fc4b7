/*
 * Layer through which the UI reaches WalletManager for an account's wallet and its payment
 * history. Both methods pass the account straight to the manager and return its result. The
 * manager's checked exceptions (no internet, timeout, not found, I/O, generic) reach the caller
 * unchanged.
 */
package money.app.fastorder.ui.payment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;

public class WalletAccountViewModel {
    private WalletManager mWalletManager;

    /**
     * Built by Dagger through this constructor; WalletAccountViewModel_Factory also calls it.
     */
    @Inject
    public WalletAccountViewModel(WalletManager walletManager) {
        mWalletManager = walletManager;
    }

    public WalletAccount getWalletAccount(Account account) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException {
        return mWalletManager.getWalletAccount(account);
    }

    public List<PaymentTransaction> getTransactionHistory(Account account) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
        return mWalletManager.getTransactionHistory(account);
    }
}
