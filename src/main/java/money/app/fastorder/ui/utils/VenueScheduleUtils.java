/*
 * Answers whether a venue is open now and builds its opening and closing labels from today's list
 * of intervals. Each public method works out the milliseconds elapsed since local midnight and
 * compares that offset with the intervals' millisecond start and end values. Weekday schedules are
 * picked by a Monday-first index from 0 to 6. When nothing more opens today, the opening label
 * falls back to a forward search through later days.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueSchedule;
import money.app.fastorder.data.model.VenueScheduleInterval;

public class VenueScheduleUtils {

    /**
     * Both bounds are strict, so at exactly the start or end millisecond of an interval the venue
     * counts as closed. A day with no intervals always gives false.
     */
    public static boolean isOpen(Venue venue) {
        ArrayList<VenueScheduleInterval> todaySchedule = getTodaySchedule(venue.getSchedule());

        // Pick just today, take the hours
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Offset into the day, found as now minus today's midnight. At 10:30 this is 10.5 ×
        // 3,600,000 = 37,800,000 ms, the same unit as the interval fields it is compared with.
        long todayHoursInMillis = System.currentTimeMillis() - calendar.getTimeInMillis();

        for (VenueScheduleInterval todayScheduleInterval : todaySchedule) {
            if (todayScheduleInterval.getMilisFrom() < todayHoursInMillis &&
                    todayHoursInMillis < todayScheduleInterval.getMilisTo()) {
                return true;
            }
        }

        return false;
    }

    private static ArrayList<VenueScheduleInterval> getTodaySchedule (VenueSchedule venueSchedule) {
        return getWeekDaySchedule(venueSchedule, CalendarUtils.getTodayDayOfWeekIndex());
    }

    /**
     * Maps index 0 to Monday through 6 to Sunday. Any other index, such as 7 reached from Sunday
     * in getReadableNextOpenDay, falls through the switch and returns the empty list created here,
     * which callers read as a closed day.
     */
    private static ArrayList<VenueScheduleInterval> getWeekDaySchedule (VenueSchedule venueSchedule, int index) {
        ArrayList<VenueScheduleInterval> day = new ArrayList<>();

        switch (index) {
            case 0:
                day = venueSchedule.getMonday();
                break;

            case 1:
                day = venueSchedule.getTuesday();
                break;

            case 2:
                day = venueSchedule.getWednesday();
                break;

            case 3:
                day = venueSchedule.getThursday();
                break;

            case 4:
                day = venueSchedule.getFriday();
                break;

            case 5:
                day = venueSchedule.getSaturday();
                break;

            case 6:
                day = venueSchedule.getSunday();
                break;
        }

        return day;
    }

    public static String getReadableOpeningTime (Context context, VenueSchedule venueSchedule) {
        // With no open day at all, the label says temporarily closed and no time is computed.
        if (venueSchedule.noOpenDay()) {
            return context.getString(R.string.label_venue_temporary_closed);
        }

        ArrayList<VenueScheduleInterval> todaySchedule = getTodaySchedule(venueSchedule);

        // Pick just today, take the hours
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long todayHoursInMillis = System.currentTimeMillis() - calendar.getTimeInMillis();

        // Takes the first interval in list order whose start is still ahead. With intervals sorted
        // by start time, this is the nearest one.
        for (VenueScheduleInterval todayScheduleInterval : todaySchedule) {
            if (todayHoursInMillis < todayScheduleInterval.getMilisFrom()) {
                return String.format(context.getString(R.string.label_venue_closed_until),
                        getReadableHoursFromMillis(todayScheduleInterval.getMilisFrom()));
            }
        }

        // Nothing else opens today, so the label names the next day that has any interval.
        return String.format(context.getString(R.string.label_venue_closed_until),
                getReadableNextOpenDay(context, venueSchedule));
    }

    public static String getReadableClosingTime (Context context, VenueSchedule venueSchedule) {
        ArrayList<VenueScheduleInterval> todaySchedule = getTodaySchedule(venueSchedule);

        // Pick just today, take the hours
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long todayHoursInMillis = System.currentTimeMillis() - calendar.getTimeInMillis();

        for (VenueScheduleInterval todayScheduleInterval : todaySchedule) {
            if (todayHoursInMillis > todayScheduleInterval.getMilisFrom() &&
                    todayHoursInMillis < todayScheduleInterval.getMilisTo()) {
                return String.format(context.getString(R.string.label_venue_open_until),
                        getReadableHoursFromMillis(todayScheduleInterval.getMilisTo()));
            }
        }

        // The current time is not inside any interval, so there is no closing time and an empty
        // string is returned.
        return "";
    }

    /**
     * Splits a midnight offset into hours and minutes. For example, 34,200,000 ms is 34,200 s,
     * which is 9 hours and 30 minutes and gives "9:30", while 28,800,000 ms gives "8:00". Hours
     * are not zero-padded; minutes are padded to two digits.
     */
    private static String getReadableHoursFromMillis (long millis) {
        long seconds = millis / 1000;
        long hours = seconds / (60 * 60);
        long minutes = (seconds - (hours * 60 * 60)) / 60;

        String readableTimestamp = "";

        if (minutes == 0) {
            readableTimestamp = String.format("%s:00", hours);
        } else if (minutes == 0 && hours == 0) {
            readableTimestamp = "00:00";
        } else {
            readableTimestamp = String.format("%s:%02d", hours, minutes);
        }

        return readableTimestamp;
    }

    /**
     * Walks forward from tomorrow, wrapping past Sunday to Monday, until it finds a day with
     * intervals. It gives up after ten probes and returns the temporarily-closed label. From
     * Friday with an empty weekend it probes 5 and 6, wraps to 0, and reports Monday with the
     * start of its first interval. The weekdays_short array is indexed with the same Monday-first
     * index.
     */
    private static String getReadableNextOpenDay (Context context, VenueSchedule venueSchedule) {
        int tryIndex = 0;
        int searchingDay = CalendarUtils.getTodayDayOfWeekIndex() + 1;
        ArrayList<VenueScheduleInterval> weekDaySchedule = getWeekDaySchedule(venueSchedule, searchingDay);

        while (weekDaySchedule.isEmpty()) {
            tryIndex ++;
            if (tryIndex == 10) {
                return context.getString(R.string.label_venue_temporary_closed);
            }

            searchingDay ++;

            if (searchingDay > 6) {
                searchingDay = 0;
            }

            weekDaySchedule = getWeekDaySchedule(venueSchedule, searchingDay);
        }

        List<String> weekDaysShort =
                Arrays.asList(context.getResources().getStringArray(R.array.weekdays_short));

        return String.format("%s, %s", weekDaysShort.get(searchingDay),
                getReadableHoursFromMillis(weekDaySchedule.get(0).getMilisFrom()));
    }

}
