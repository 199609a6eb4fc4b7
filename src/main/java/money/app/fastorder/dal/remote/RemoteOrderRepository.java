/*
 * Wraps the FastOrder API calls for orders. Each method runs its call synchronously with
 * execute(), which blocks the calling thread, and passes the response to assertForErrors before
 * any body is read. The list calls convert the "result" array, and the at-the-table actions
 * convert the "result" object into an ActiveOrder. Cancel and pickup confirmation return nothing.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.OrderConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.HistoryOrder;

import retrofit2.Response;

public class RemoteOrderRepository {

    private FastOrderApiClient mApiClient;

    @Inject
    public RemoteOrderRepository(FastOrderApiClient apiClient) {
        mApiClient = apiClient;
    }

    public List<ActiveOrder> getActiveOrders(String customerId) throws NoInternetException,
            IOException, GenericException, TimeoutException, NotFoundException {
        List<ActiveOrder> orders;

        Response<JsonObject> response = mApiClient.getService()
                .getActiveOrder(customerId).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // OrderConverter takes the target class as an argument and its result is cast without a
        // check, so the class passed must match the element type declared here.
        orders = (List<ActiveOrder>) OrderConverter.fromJson(
                response.body().get("result").getAsJsonArray(), ActiveOrder.class);

        return orders;
    }

    public void cancelOrder(Account account, ActiveOrder activeOrder) throws NoInternetException,
            IOException, GenericException, TimeoutException, NotFoundException {

        // Identifies the order by the account id and the order's remote id; the Void response
        // means only the outcome of the error check matters.
        Response<Void> response = mApiClient.getService()
                .cancelOrder(account.getId(), activeOrder.getRemoteId()).execute();
        RetrofitErrorHandler.assertForErrors(response);
    }

    public void confirmOrderPickup(Account account, ActiveOrder activeOrder)
            throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException {

        // Same request shape as cancelOrder: the account id plus the order's remote id.
        Response<Void> response = mApiClient.getService()
                .confirmOrderPickup(account.getId(), activeOrder.getRemoteId()).execute();
        RetrofitErrorHandler.assertForErrors(response);
    }

    public List<HistoryOrder> getHistoryOrders(String customerId) throws NoInternetException,
            NotFoundException, TimeoutException, GenericException, IOException {

        List<HistoryOrder> orders;

        Response<JsonObject> response = mApiClient.getService()
                .getHistoryOrders(customerId).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // Same conversion as getActiveOrders, with HistoryOrder as the target type.
        orders = (List<HistoryOrder>) OrderConverter.fromJson(
                response.body().get("result").getAsJsonArray(), HistoryOrder.class);

        return orders;
    }

    public ActiveOrder callWaiter(String orderId) throws NoInternetException, NotFoundException,
            TimeoutException, GenericException, IOException {

        // Returns a new ActiveOrder built from the response instead of changing any order the
        // caller holds.
        Response<JsonObject> response = mApiClient.getService().atTheTableCallWaiter(orderId).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return OrderConverter.fromJson(response.body().get("result").getAsJsonObject(), ActiveOrder.class);
    }

    public ActiveOrder askCheckout(String orderId, Venue.PaymentOption paymentOption) throws NoInternetException, NotFoundException,
            TimeoutException, GenericException, IOException {

        // The payment option is sent as its enum ordinal, so its position in Venue.PaymentOption
        // is what the server receives; for example, the first constant is sent as 0.
        Response<JsonObject> response = mApiClient.getService().atTheTableAskCheckout(orderId, paymentOption.ordinal()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return OrderConverter.fromJson(response.body().get("result").getAsJsonObject(), ActiveOrder.class);
    }

}
