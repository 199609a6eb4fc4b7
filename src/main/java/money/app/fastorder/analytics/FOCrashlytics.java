package money.app.fastorder.analytics;

import android.util.Log;

/**
 * Reports handled errors and the signed-in user. No crash-reporting service is here, so both are
 * written to the Android log.
 */
public class FOCrashlytics {

    private static final String TAG = "FOCrashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Handled exception", throwable);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "User id: " + userId);
    }
}
