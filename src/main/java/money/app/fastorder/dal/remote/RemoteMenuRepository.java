/*
 * Downloads the menu for a subscription from the FastOrder API and turns it into a Menu model. The
 * response is checked, its result array is converted into categories, and the new menu is stamped
 * with the current time and tied to the subscription's venue.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.MenuCategoryConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.menu.Menu;
import money.app.fastorder.data.model.menu.MenuCategory;

import retrofit2.Response;

public class RemoteMenuRepository {

    private FastOrderApiClient mApiClient;

    @Inject
    public RemoteMenuRepository(FastOrderApiClient apiClient) {
        mApiClient = apiClient;
    }

    public Menu getMenu(Subscription subscription) throws NoInternetException, IOException,
            TimeoutException, GenericException, SQLException, NotFoundException {

        Menu menu;

        // Only the subscription id is sent; the venue is taken from the local subscription object,
        // not from the response.
        Response<JsonObject> response = mApiClient.getService()
                .getMenu(subscription.getId()).execute();
        // The body is read only after assertForErrors returns without throwing.
        RetrofitErrorHandler.assertForErrors(response);

        List<MenuCategory> categories = MenuCategoryConverter.fromJson(
                response.body().get("result").getAsJsonArray());
        menu = new Menu(categories, System.currentTimeMillis());
        menu.setVenue(subscription.getVenue());

        return menu;
    }

}
