/*
 * Reports whether the system has an active network, returning false for a null context.
 */
package money.app.fastorder.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionUtils {

    public static boolean isInternetConnectionAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only checks that an active network is reported, not whether it is connected or
            // reaches the internet.
            return networkInfo != null;
        }

        return false;
    }
}
