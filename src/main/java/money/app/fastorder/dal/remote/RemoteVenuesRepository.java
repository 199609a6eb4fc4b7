/*
 * Fetches venues from the FastOrder API. getVenues sends the customer, order type and coordinates,
 * then splits the result object into a venue list and an address, either of which may be absent.
 * getSingleMerchantVenue looks up one venue by merchant code for pickup ordering.
 */
package money.app.fastorder.dal.remote;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.AddressConverter;
import money.app.fastorder.data.converters.VenueConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.NearbyVenues;
import money.app.fastorder.data.model.Venue;

import retrofit2.Response;

public class RemoteVenuesRepository {

    private FastOrderApiClient mApiClient;

    @Inject
    public RemoteVenuesRepository(FastOrderApiClient apiClient) {
        mApiClient = apiClient;
    }

    public NearbyVenues getVenues(String customerId,
                                  Venue.OrderType orderType,
                                  double latitude,
                                  double longitude) throws NoInternetException, IOException,
            GenericException, TimeoutException, NotFoundException {

        // The order type is sent as its enum ordinal, so its position in Venue.OrderType is what
        // the server receives.
        Response<JsonObject> response = mApiClient.getService()
                .getVenues(customerId, orderType.ordinal(), latitude, longitude).execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject jsonObject = response.body().get("result").getAsJsonObject();
        // A missing "venues" or "address" key passes null to the converter instead of failing
        // here, so what the converters return for null decides what NearbyVenues holds.
        List<Venue> venues = VenueConverter.fromJson(jsonObject.has("venues") ? jsonObject.get("venues").getAsJsonArray() : null);
        Address address = AddressConverter.fromJson(jsonObject.has("address") ? jsonObject.get("address").getAsJsonObject() : null);

        return new NearbyVenues(venues, address);
    }

    public Venue getSingleMerchantVenue(String merchantCode)
            throws NoInternetException, NotFoundException, TimeoutException, GenericException,
            IOException {

        // This lookup always sends PICKUP's ordinal as the order type; callers cannot choose
        // another.
        Response<JsonObject> response = mApiClient.getService()
                .getSingleMerchantVenue(merchantCode, Venue.OrderType.PICKUP.ordinal()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return VenueConverter.fromJson(response.body().get("result").getAsJsonObject());
    }

}
