/*
 * Builds the Retrofit service once, on an OkHttp client that runs AuthRequestInterceptor on every
 * request and parses bodies with Gson. getService hands that single service out only while a
 * connection is available.
 */
package money.app.fastorder.dal.remote.restClients;

import android.content.Context;

import money.app.fastorder.R;
import money.app.fastorder.dal.remote.requestInterceptors.AuthRequestInterceptor;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.utils.InternetConnectionUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the backend, whose address is the api_base_url setting.
 */
public class FastOrderApiClient {

    private Context mContext;
    private FastOrderService mService;

    public FastOrderApiClient(Context context, AuthRequestInterceptor authRequestInterceptor) {
        mContext = context;

        // Every request made through the service passes this interceptor, so the platform header
        // is added in one place.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(authRequestInterceptor)
                .build();

        // create() returns Retrofit's implementation of the FastOrderService interface, and Gson
        // turns each body into the declared JsonObject.
        mService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FastOrderService.class);
    }

    /**
     * Checked on every call so that callers fail fast, before any request, while offline.
     */
    public FastOrderService getService() throws NoInternetException {
        // Offline, the caller gets NoInternetException and no request is made.
        if (!InternetConnectionUtils.isInternetConnectionAvailable(mContext)) {
            throw new NoInternetException("No internet connection");
        }
        return mService;
    }
}
