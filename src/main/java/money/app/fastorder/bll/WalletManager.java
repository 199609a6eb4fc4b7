/*
 * Exposes wallet operations to the business layer by forwarding each call to
 * RemoteWalletRepository, with no state beyond that repository and no logic of its own. Methods
 * that take an Account send only its id, so the account must be non-null. Every method passes the
 * repository's network and lookup exceptions straight to the caller.
 */
package money.app.fastorder.bll;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.RemoteWalletRepository;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;

public class WalletManager {

    private RemoteWalletRepository mRemoteWalletRepository;

    @Inject
    public WalletManager(RemoteWalletRepository remoteWalletRepository) {
        this.mRemoteWalletRepository = remoteWalletRepository;
    }

    public WalletAccount getWalletAccount(Account account) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
        return mRemoteWalletRepository.getWalletAccount(account.getId());
    }

    public List<WalletCard> getWalletCards(String walletId, String cardId) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException {
        return mRemoteWalletRepository.getWalletCards(walletId, cardId);
    }

    /**
     * Asks the repository to create a transaction for the account's id, with returnUrl passed on
     * unchanged.
     */
    public PaymentTransaction openTransaction(Account account, String returnUrl) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException {
        return mRemoteWalletRepository.createTransaction(account.getId(), returnUrl);
    }

    public List<PaymentTransaction> getTransactionHistory(Account account) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException {
        return mRemoteWalletRepository.getTransactionsHistory(account.getId());
    }

    /**
     * Returns the URL string the repository builds for adding a card to the given wallet.
     */
    public String generateAddCardUrl(String walletId) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException {
        return mRemoteWalletRepository.generateAddCardUrl(walletId);
    }

    /**
     * amount is a float, so it carries float precision; for example 12.10 is held as the nearest
     * float value.
     */
    public String generateTransactionUrl(String walletId, String transactionId, String returnUrl, float amount) throws NotFoundException, NoInternetException, TimeoutException, GenericException, IOException {
        return mRemoteWalletRepository.generateTransactionUrl(walletId, transactionId, returnUrl, amount);
    }

}
