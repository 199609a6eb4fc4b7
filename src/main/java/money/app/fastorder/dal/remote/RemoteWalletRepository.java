/*
 * Wraps the wallet endpoints of FastOrderService in blocking calls that return model objects. Each
 * method takes the service from FastOrderApiClient, which throws NoInternetException before any
 * request while offline. It then runs the call with execute() on the caller's thread and hands the
 * response to RetrofitErrorHandler.assertForErrors. Only after that check does it read the body's
 * "result" member, through a converter or as a plain string. Callers therefore have to run these
 * methods off the main thread and handle every declared checked exception.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.PaymentTransactionConverter;
import money.app.fastorder.data.converters.WalletAccountConverter;
import money.app.fastorder.data.converters.WalletCardConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;

import retrofit2.Response;

/**
 * Backend calls for the customer's wallet: account, cards, transactions and the pages that add a
 * card or pay.
 */
public class RemoteWalletRepository {

    /**
     * Set once in the constructor; every method asks it for the service again, so the connectivity
     * check in getService runs on each call.
     */
    private FastOrderApiClient mApiClient;

    /**
     * Dagger builds the repository with the API client passed in.
     */
    @Inject
    public RemoteWalletRepository(FastOrderApiClient apiClient) {
        mApiClient = apiClient;
    }

    public WalletAccount getWalletAccount(String customerId) throws NoInternetException,
            IOException, GenericException, TimeoutException, NotFoundException {
        // execute() blocks until the server answers, so the thread that called this method waits
        // here.
        Response<JsonObject> response = mApiClient.getService()
                .getWalletAccount(customerId).execute();
        // Runs before body() is read, so the "result" lookup below happens only for a response
        // that has passed this check.
        RetrofitErrorHandler.assertForErrors(response);

        // Here "result" holds a single JSON object, which the converter turns into one
        // WalletAccount.
        return WalletAccountConverter.fromJson(response.body().get("result").getAsJsonObject());
    }

    /**
     * The server answers an empty array when the wallet has no cards, so callers get an empty list.
     */
    public List<WalletCard> getWalletCards(String walletId, String cardId) throws NoInternetException,
            IOException, GenericException, TimeoutException, NotFoundException {
        Response<JsonObject> response = mApiClient.getService()
                .getWalletCards(walletId, cardId).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // Here "result" is a JSON array, so the converter's array form builds the list, one card
        // per element.
        return WalletCardConverter.fromJson(response.body().get("result").getAsJsonArray());
    }

    public PaymentTransaction createTransaction(String customerId, String returnUrl)
            throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException {
        // A form POST: customerId and returnUrl travel as form fields, not as query parameters.
        Response<JsonObject> response = mApiClient.getService()
                .createTransaction(customerId, returnUrl).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return PaymentTransactionConverter.fromJson(response.body().get("result").getAsJsonObject());
    }

    public List<PaymentTransaction> getTransactionsHistory(String customerId)
            throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException {
        Response<JsonObject> response = mApiClient.getService()
                .getTransactionsHistory(customerId).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // The same converter as createTransaction, but fed the array, so it yields a list of
        // transactions.
        return PaymentTransactionConverter.fromJson(response.body().get("result").getAsJsonArray());
    }

    /**
     * Returns the address of the page where the customer enters a new card.
     */
    public String generateAddCardUrl(String walletId) throws NoInternetException, IOException,
            GenericException, TimeoutException, NotFoundException {
        Response<JsonObject> response = mApiClient.getService()
                .generateAddCardUrl(walletId).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // "result" is a plain string here, read directly with no converter.
        return response.body().get("result").getAsString();
    }

    /**
     * Returns the address of the page that takes the payment and then goes to returnUrl.
     */
    public String generateTransactionUrl(String walletId, String transactionId, String returnUrl,
                                         float amount) throws NoInternetException, IOException,
            GenericException, TimeoutException, NotFoundException {
        Response<JsonObject> response = mApiClient.getService()
                .generateTransactionUrl(walletId, transactionId, returnUrl, amount).execute();
        // amount is sent as a float form field; the answer's "result" string is returned
        // unchanged.
        RetrofitErrorHandler.assertForErrors(response);

        return response.body().get("result").getAsString();
    }
}
