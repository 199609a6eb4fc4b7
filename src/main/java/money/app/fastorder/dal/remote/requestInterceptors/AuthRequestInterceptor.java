package money.app.fastorder.dal.remote.requestInterceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks every backend request as coming from the Android app; the customer itself travels in each
 * call's own arguments.
 */
public class AuthRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-Platform", "Android")
                .build();
        return chain.proceed(request);
    }
}
