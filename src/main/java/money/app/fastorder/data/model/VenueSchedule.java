/*
 * Represents a weekly opening schedule as one list of VenueScheduleInterval per weekday, and
 * converts it to and from the long[][][] form that Venue persists. toDao writes the seven lists in
 * Monday-to-Sunday order into rows 0 to 6, each interval becoming a two-element {from, to} array.
 * fromDao reads the same layout back into fresh lists. The two methods must keep the same weekday
 * order, since nothing in the array records which row is which day. noOpenDay reports whether
 * every weekday list is empty.
 */
package money.app.fastorder.data.model;

import java.util.ArrayList;

public class VenueSchedule {
    private ArrayList<VenueScheduleInterval> mMonday, mTuesday, mWednesday, mThursday, mFriday, mSaturday, mSunday;

    /**
     * Starts every day with an empty list, so noOpenDay returns true for a schedule built this way
     * until intervals are added to the lists returned by the getters.
     */
    public VenueSchedule(){
        mMonday = new ArrayList<>();
        mTuesday = new ArrayList<>();
        mWednesday = new ArrayList<>();
        mThursday = new ArrayList<>();
        mFriday = new ArrayList<>();
        mSaturday = new ArrayList<>();
        mSunday = new ArrayList<>();
    }

    /**
     * Keeps the given lists as they are, without copying. A null list makes toDao and noOpenDay
     * throw when they reach that day.
     */
    public VenueSchedule(ArrayList<VenueScheduleInterval> monday, ArrayList<VenueScheduleInterval> tuesday, ArrayList<VenueScheduleInterval> wednesday, ArrayList<VenueScheduleInterval> thursday, ArrayList<VenueScheduleInterval> friday, ArrayList<VenueScheduleInterval> saturday, ArrayList<VenueScheduleInterval> sunday) {
        mMonday = monday;
        mTuesday = tuesday;
        mWednesday = wednesday;
        mThursday = thursday;
        mFriday = friday;
        mSaturday = saturday;
        mSunday = sunday;
    }

    public ArrayList<VenueScheduleInterval> getMonday() {
        return mMonday;
    }

    public ArrayList<VenueScheduleInterval> getTuesday() {
        return mTuesday;
    }

    public ArrayList<VenueScheduleInterval> getWednesday() {
        return mWednesday;
    }

    public ArrayList<VenueScheduleInterval> getThursday() {
        return mThursday;
    }

    public ArrayList<VenueScheduleInterval> getFriday() {
        return mFriday;
    }

    public ArrayList<VenueScheduleInterval> getSaturday() {
        return mSaturday;
    }

    public ArrayList<VenueScheduleInterval> getSunday() {
        return mSunday;
    }

    /**
     * Expects at least seven rows, with row 0 as Monday. Each interval must have at least two
     * entries, and anything past index 1 is ignored. For example, {{{9, 17}}, {}, {}, {}, {}, {},
     * {}} gives a Monday list with one interval from 9 to 17 and six empty days. An empty row
     * yields an empty list for that day.
     */
    public static VenueSchedule fromDao(long[][][] scheduleDao){
        ArrayList<VenueScheduleInterval> monday = new ArrayList<>();
        ArrayList<VenueScheduleInterval> tuesday = new ArrayList<>();
        ArrayList<VenueScheduleInterval> wednesday = new ArrayList<>();
        ArrayList<VenueScheduleInterval> thursday = new ArrayList<>();
        ArrayList<VenueScheduleInterval> friday = new ArrayList<>();
        ArrayList<VenueScheduleInterval> saturday = new ArrayList<>();
        ArrayList<VenueScheduleInterval> sunday = new ArrayList<>();

        for (int i = 0; i < scheduleDao[0].length; i++) {
            long[] interval = scheduleDao[0][i];
            monday.add(new VenueScheduleInterval(interval[0], interval[1]));
        }
        for (int i = 0; i < scheduleDao[1].length; i++) {
            long[] interval = scheduleDao[1][i];
            tuesday.add(new VenueScheduleInterval(interval[0], interval[1]));
        }
        for (int i = 0; i < scheduleDao[2].length; i++) {
            long[] interval = scheduleDao[2][i];
            wednesday.add(new VenueScheduleInterval(interval[0], interval[1]));
        }
        for (int i = 0; i < scheduleDao[3].length; i++) {
            long[] interval = scheduleDao[3][i];
            thursday.add(new VenueScheduleInterval(interval[0], interval[1]));
        }
        for (int i = 0; i < scheduleDao[4].length; i++) {
            long[] interval = scheduleDao[4][i];
            friday.add(new VenueScheduleInterval(interval[0], interval[1]));
        }
        for (int i = 0; i < scheduleDao[5].length; i++) {
            long[] interval = scheduleDao[5][i];
            saturday.add(new VenueScheduleInterval(interval[0], interval[1]));
        }
        for (int i = 0; i < scheduleDao[6].length; i++) {
            long[] interval = scheduleDao[6][i];
            sunday.add(new VenueScheduleInterval(interval[0], interval[1]));
        }

        return new VenueSchedule(monday, tuesday, wednesday, thursday, friday, saturday, sunday);
    }

    public static long[][][] toDao(VenueSchedule schedule){
        // The outer array always has seven rows, and each row is sized to that day's list. A day
        // with no intervals becomes a zero-length row rather than null, which fromDao then reads
        // as an empty list.
        long[][][] result = new long[7][][];

        // Each interval is copied as {from, to}, so two Monday intervals give result[0] a length
        // of 2.
        result[0] = new long[schedule.getMonday().size()][];
        for (int i = 0; i < schedule.getMonday().size(); i++) {
            result[0][i] = new long[]{schedule.getMonday().get(i).getMilisFrom(), schedule.getMonday().get(i).getMilisTo()};
        }

        result[1] = new long[schedule.getTuesday().size()][];
        for (int i = 0; i < schedule.getTuesday().size(); i++) {
            result[1][i] = new long[]{schedule.getTuesday().get(i).getMilisFrom(), schedule.getTuesday().get(i).getMilisTo()};
        }

        result[2] = new long[schedule.getWednesday().size()][];
        for (int i = 0; i < schedule.getWednesday().size(); i++) {
            result[2][i] = new long[]{schedule.getWednesday().get(i).getMilisFrom(), schedule.getWednesday().get(i).getMilisTo()};
        }

        result[3] = new long[schedule.getThursday().size()][];
        for (int i = 0; i < schedule.getThursday().size(); i++) {
            result[3][i] = new long[]{schedule.getThursday().get(i).getMilisFrom(), schedule.getThursday().get(i).getMilisTo()};
        }

        result[4] = new long[schedule.getFriday().size()][];
        for (int i = 0; i < schedule.getFriday().size(); i++) {
            result[4][i] = new long[]{schedule.getFriday().get(i).getMilisFrom(), schedule.getFriday().get(i).getMilisTo()};
        }

        result[5] = new long[schedule.getSaturday().size()][];
        for (int i = 0; i < schedule.getSaturday().size(); i++) {
            result[5][i] = new long[]{schedule.getSaturday().get(i).getMilisFrom(), schedule.getSaturday().get(i).getMilisTo()};
        }

        result[6] = new long[schedule.getSunday().size()][];
        for (int i = 0; i < schedule.getSunday().size(); i++) {
            result[6][i] = new long[]{schedule.getSunday().get(i).getMilisFrom(), schedule.getSunday().get(i).getMilisTo()};
        }

        return result;
    }

    /**
     * True only when all seven day lists are empty; a single interval on any day makes it false.
     */
    public boolean noOpenDay() {
        return getMonday().isEmpty() && getTuesday().isEmpty() && getWednesday().isEmpty() && getThursday().isEmpty() && getFriday().isEmpty() && getSaturday().isEmpty() && getSunday().isEmpty();
    }
}
