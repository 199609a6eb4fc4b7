/*
 * Opens a URL in whichever app handles ACTION_VIEW for it, and logs instead of crashing when no
 * app can.
 */
package money.app.fastorder.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import money.app.fastorder.analytics.FOCrashlytics;

public class WebBrowserIntentUtils {

    public static void openUrl(Context context, String url) {
        // Uri.parse does not check the text, so a malformed url still reaches startActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No app available to open the URL
            FOCrashlytics.logException(ex);
        }
    }
}
