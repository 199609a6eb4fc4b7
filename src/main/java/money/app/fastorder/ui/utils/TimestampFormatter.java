/*
 * Turns timestamps into short strings. Recent past times become relative phrases, older ones a
 * "MMM dd, HH:mm" date, and a future time can be turned into a minute count. Values below 10^12
 * are taken as seconds and scaled to milliseconds before they are compared with
 * System.currentTimeMillis().
 */
package money.app.fastorder.ui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimestampFormatter {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * 1000;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;

    public static String getElapsedTime(long timestamp) {
        // Example: 1,500,000,000 is under the threshold, so it becomes 1,500,000,000,000 ms.
        if(timestamp < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timestamp *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future and non-positive times both fall back to "Just now".
        if (timestamp > now || timestamp <= 0) {
            return "Just now";
        }

        final long diff = now - timestamp;
        if (diff < MINUTE_MILLIS) {
            return "Just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1 minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // toMinutes truncates, so 49 min 59 s shows "49 mins ago"; from 50 to under 90 minutes
            // the text is "1 hour ago".
            return TimeUnit.MILLISECONDS.toMinutes(diff) + " mins ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "1 hour ago";
        } else {
            Date date = new Date(timestamp);
            // A new formatter is created on each call and uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, HH:mm");
            return sdf.format(date);
        }
    }

    /**
     * Same ladder as getElapsedTime, with an extra hours step below 12 hours before the date form.
     */
    public static String getElapsedTimeForVenueVisit(long timestamp) {
        if(timestamp < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timestamp *= 1000;
        }

        long now = System.currentTimeMillis();
        if (timestamp > now || timestamp <= 0) {
            return "Just now";
        }

        final long diff = now - timestamp;
        if (diff < MINUTE_MILLIS) {
            return "Just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1 minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return TimeUnit.MILLISECONDS.toMinutes(diff) + " mins ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "1 hour ago";
        } else if (diff < 12 * HOUR_MILLIS) {
            // toHours truncates; for example, 5 h 30 min gives "5 hours ago".
            return TimeUnit.MILLISECONDS.toHours(diff) + " hours ago";
        } else {
            Date date = new Date(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, HH:mm");
            return sdf.format(date);
        }
    }

    public static String getFormattedDate(long timestamp) {
        // Same seconds-to-millis rule, but there is no check against the current time: any value
        // is formatted as a date.
        long millis = timestamp < 1000000000000L ? timestamp * 1000 : timestamp;
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, HH:mm");
        return sdf.format(date);
    }

    /**
     * The timestamp is used as milliseconds, with no seconds conversion. A past time gives a
     * negative count, and toMinutes truncates toward zero; for example, -90 s gives -1.
     */
    public static long getDeliveryTimeMinutes(Context context, long timestamp) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = timestamp - currentTime;

        return TimeUnit.MILLISECONDS.toMinutes(timeDiff);
    }
}
