package money.app.fastorder.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import money.app.fastorder.analytics.FOCrashlytics;

public class MapsIntentUtils {

    public static void openMaps(Context context, double latitude, double longitude) {
        // daddr asks for directions to the point from where the user is.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No app available to handle the maps intent
            FOCrashlytics.logException(ex);
        }
    }
}
