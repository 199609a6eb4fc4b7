/*
 * Opens an email composer addressed to the given support address with a feedback subject. When no
 * app can handle the request, it logs the exception to crash reporting instead of letting it reach
 * the caller.
 */
package money.app.fastorder.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;

public class EmailIntentUtils {

    public static void openAppFeedbackEmail(Context context, String supportEmail) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"", supportEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_app_feedback));
        // The mailto URI is what makes ACTION_SENDTO resolve to email apps.
        intent.setData(Uri.parse("mailto:" + supportEmail));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No app available to handle the e-mail intent
            FOCrashlytics.logException(ex);
        }
    }
}
