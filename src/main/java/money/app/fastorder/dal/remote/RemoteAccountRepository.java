/*
 * Talks to the backend and to Facebook for the account flow. createAccount first checks
 * connectivity, then registers this device with the API using the Parse installation id and turns
 * the result object into an Account. fetchFacebookData asks the Facebook client for profile data
 * and turns a JSON parse failure into a null result.
 */
package money.app.fastorder.dal.remote;

import android.content.Context;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.parse.ParseException;
import com.parse.ParseInstallation;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.remote.restClients.FacebookApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.AccountConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.utils.InternetConnectionUtils;

import org.json.JSONException;

import retrofit2.Response;

public class RemoteAccountRepository {

    /**
     * Used only for the connectivity check in createAccount.
     */
    private Context mContext;

    private FastOrderApiClient mFastOrderApiClient;
    private FacebookApiClient mFacebookApiClient;

    @Inject
    public RemoteAccountRepository(Context context,
                                   FastOrderApiClient fastOrderApiClient,
                                   FacebookApiClient facebookApiClient) {
        mContext = context;
        mFastOrderApiClient = fastOrderApiClient;
        mFacebookApiClient = facebookApiClient;
    }

    public Account createAccount() throws NoInternetException, IOException,
            TimeoutException, GenericException, NotFoundException {

        Account account;
        // Checked before any network call, so an offline caller gets NoInternetException without
        // touching Parse or the API.
        if (!InternetConnectionUtils.isInternetConnectionAvailable(mContext)) {
            throw new NoInternetException("No internet connection");
        }

        try {
            // The installation is saved before its id is read and sent, so registration uses the
            // current installation. A ParseException from the save is logged and rethrown as
            // GenericException.
            ParseInstallation.getCurrentInstallation().save();
            Response<JsonObject> response = mFastOrderApiClient.getService()
                    .registerCustomer("Android",
                            ParseInstallation.getCurrentInstallation().getInstallationId()).execute();

            RetrofitErrorHandler.assertForErrors(response);

            // The body is read only after assertForErrors returns; the account is built from the
            // object under the "result" key.
            account = AccountConverter.fromJson(response.body().get("result").getAsJsonObject());

        } catch (ParseException e) {
            FOCrashlytics.logException(e);
            throw new GenericException("Could not create parse installation");
        }
        return account;

    }

    public Account fetchFacebookData(AccessToken accessToken) {
        // Stays null when the Facebook client throws JSONException, so callers must handle a null
        // account.
        Account account = null;

        try {
            account = mFacebookApiClient.getFacebookInfo(accessToken);
        } catch (JSONException e) {
            FOCrashlytics.logException(e);
        }

        return account;
    }

}
