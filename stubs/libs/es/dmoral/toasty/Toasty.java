// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: each call
// shows a plain android.widget.Toast instead of a coloured one. Only the overloads the app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Toasty {

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    // withIcon only chooses the library's icon, which a plain toast has not.
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
