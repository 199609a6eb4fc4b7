/*
 * Maps today's day of the week onto a Monday-first index from 0 to 6.
 */
package money.app.fastorder.ui.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {

    public static int getTodayDayOfWeekIndex() {
        Calendar calendar = Calendar.getInstance(new Locale("en", "UK"));
        Date today = new Date();
        calendar.setTime(today);
        // Calendar numbers Sunday as 1 and Saturday as 7, so subtracting 2 gives Monday 0 through
        // Saturday 5 and Sunday -1.
        int dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 2; // L=0, M=1, Mi=2, J=3, V=4, S=5, D=6.
        if (dayOfWeekIndex == -1) { // means Sunday
            dayOfWeekIndex = 6;
        }

        return dayOfWeekIndex;
    }
}
