package money.app.fastorder.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import money.app.fastorder.analytics.FOCrashlytics;

public class DialerIntentUtils {

    public static void openDialIntent(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is used.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No app available to handle the dial intent
            FOCrashlytics.logException(ex);
        }
    }
}
