/*
 * Handles promotions: validating a voucher code against the server, fetching venue events, showing
 * promotional push notifications and reporting that one was opened. Server calls execute
 * synchronously and go through RetrofitErrorHandler before the "result" member of the JSON body is
 * converted. The logging and event calls take the current account from AccountService, while
 * validateVoucherCode takes the account as an argument.
 */
package money.app.fastorder.bll;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.VenueEventConverter;
import money.app.fastorder.data.converters.VoucherConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueEvent;
import money.app.fastorder.data.model.Voucher;

import retrofit2.Response;

public class PromotionManager {
    private FastOrderApiClient mApiClient;
    private AccountService mAccountService;
    private FONotificationPresenter mFONotificationPresenter;

    @Inject
    public PromotionManager(FastOrderApiClient apiClient, AccountService accountService,
                            FONotificationPresenter foNotificationPresenter) {
        mApiClient = apiClient;
        mAccountService = accountService;
        mFONotificationPresenter = foNotificationPresenter;
    }

    public Voucher validateVoucherCode(String voucherCode, Venue venue, Account account)
            throws NoInternetException, NotFoundException, TimeoutException,
            GenericException, IOException {
        // The code, the venue's remote id and the account id are sent together. Any error response
        // becomes one of the declared exceptions before the body is read, so a returned Voucher
        // comes from a successful reply.
        Response<JsonObject> response = mApiClient.getService()
                .validateVoucherCode(voucherCode, venue.getRemoteId(), account.getId()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return VoucherConverter.fromJson(response.body().get("result").getAsJsonObject());
    }

    public void onPromoPushReceived(PromoPushNotification promoPushNotification) {
        // Only displays the notification; no server call is made here.
        mFONotificationPresenter.displayPromoPushNotification(promoPushNotification);
    }

    public void logEventPromoPushOpened(PromoPushNotification promoPush) {
        // The report is sent without the caller waiting on its outcome: network and server
        // failures are logged and swallowed, so they never reach the caller.
        try {
            RetrofitErrorHandler.assertForErrors(mApiClient.getService()
                    .logEventPromoPushOpened(mAccountService.getCurrentAccount().getId(), promoPush.getId())
                    .execute());
        } catch (IOException | NoInternetException | TimeoutException | GenericException
                | NotFoundException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    public List<VenueEvent> getVenueEvents(String venueCategoryRemoteId) throws NoInternetException,
            NotFoundException, TimeoutException, GenericException, IOException {
        // Events are requested by the current account's id.
        Response<JsonObject> response = mApiClient.getService()
                .getVenueEvents(mAccountService.getCurrentAccount().getId()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return VenueEventConverter.fromJson(response.body().get("result").getAsJsonArray());
    }
}
