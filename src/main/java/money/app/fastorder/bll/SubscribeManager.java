/*
 * Runs venue subscription against the remote API and mirrors the result in the local store.
 * subscribeVenue sends the request, checks the response, converts its "result" object into a
 * Subscription and saves it through SubscriptionRepository. unsubscribe clears the local
 * subscriptions first, then tells the server, and logs any failure instead of throwing it.
 * getActiveSubscription reads only the local copy. Both collaborators arrive through the injected
 * constructor.
 */
package money.app.fastorder.bll;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.SubscriptionConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;

import retrofit2.Call;
import retrofit2.Response;

public class SubscribeManager {
    private FastOrderApiClient mApiClient;
    private SubscriptionRepository mSubscriptionRepository;

    @Inject
    public SubscribeManager(FastOrderApiClient apiClient, SubscriptionRepository subscriptionRepository) {
        this.mApiClient = apiClient;
        mSubscriptionRepository = subscriptionRepository;
    }

    public SubscribeManager() {}

    /**
     * account and orderType must be non-null; a null venue sends a null venue id. The order type
     * is sent as its enum ordinal, so reordering Venue.OrderType changes the number the server
     * receives.
     */
    public Subscription subscribeVenue(Venue venue, Account account, Venue.OrderType orderType, double latitude, double longitude, String expiryDate, String securityCode) throws NoInternetException, IOException, TimeoutException, GenericException, SQLException, NotFoundException {
        Call<JsonObject> call = mApiClient.getService().subscribeVenue(venue != null ? venue.getRemoteId() : null, account.getId(), orderType.ordinal(), latitude, longitude, expiryDate, securityCode);
        Response<JsonObject> response = call.execute();

        // Runs before the body is read, so the body is only touched once this check has returned.
        RetrofitErrorHandler.assertForErrors(response);
        JsonObject data = response.body().get("result").getAsJsonObject();
        Subscription subscription = SubscriptionConverter.fromJson(data.getAsJsonObject());

        // The repository also writes the subscription's venue; an SQLException here is thrown
        // after the server has already accepted the subscription.
        mSubscriptionRepository.save(subscription);

        return subscription;
    }

    /**
     * Local subscriptions are deleted before the remote call, so they are gone even when the
     * server request then fails, and if the local delete throws, the server is never called. Every
     * listed failure is only logged, so callers cannot tell whether unsubscribing worked.
     */
    public void unsubscribe(Account account) {

        try {
            mSubscriptionRepository.clearActiveSubscription();

            Call<JsonObject> call = mApiClient.getService().unsubscribeVenue(account.getId());
            Response<JsonObject> response = call.execute();

            RetrofitErrorHandler.assertForErrors(response);

        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);
        } catch (TimeoutException e) {
            FOCrashlytics.logException(e);
        } catch (GenericException e) {
            FOCrashlytics.logException(e);
        } catch (IOException e) {
            FOCrashlytics.logException(e);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    public Subscription getActiveSubscription() {
        return mSubscriptionRepository.getActiveSubscription();
    }

}
