/*
 * Builds a weekly VenueSchedule from a JSON object keyed by day number. Each key from "0" to "6"
 * holds an array of intervals. Each interval is an array whose first and second values are read as
 * longs and passed to VenueScheduleInterval. The seven day lists are filled the same way, one
 * after another, and handed to the VenueSchedule constructor in key order.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.VenueSchedule;
import money.app.fastorder.data.model.VenueScheduleInterval;

public class VenueScheduleConverter {

    /**
     * Unlike the empty-schedule fallback in VenueConverter, a null object yields null here.
     */
    public static VenueSchedule fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // Each day list starts empty, so a day whose key is absent reaches the constructor as an
        // empty list, never null.
        ArrayList<VenueScheduleInterval> mondayIntervals = new ArrayList<>();
        ArrayList<VenueScheduleInterval> tuesdayIntervals = new ArrayList<>();
        ArrayList<VenueScheduleInterval> wednesdayIntervals = new ArrayList<>();
        ArrayList<VenueScheduleInterval> thursdayIntervals = new ArrayList<>();
        ArrayList<VenueScheduleInterval> fridayIntervals = new ArrayList<>();
        ArrayList<VenueScheduleInterval> saturdayIntervals = new ArrayList<>();
        ArrayList<VenueScheduleInterval> sundayIntervals = new ArrayList<>();

        // Key "0" fills the list named for Monday. Keys are strings because JSON member names are
        // strings. For example, {"0": [[600, 1200]]} gives one interval built from 600 and 1200.
        if (jsonObject.has("0")) {
            JsonArray mondayJsonArray = jsonObject.get("0").getAsJsonArray();
            for (int index = 0; index < mondayJsonArray.size(); index++) {
                JsonArray intervalJsonArray = mondayJsonArray.get(index).getAsJsonArray();
                // Only indexes 0 and 1 are read. Extra values in an interval are ignored, and an
                // interval with fewer than two values makes get throw.
                mondayIntervals.add(new VenueScheduleInterval(intervalJsonArray.get(0).getAsLong(), intervalJsonArray.get(1).getAsLong()));
            }
        }

        // Keys "1" through "6" repeat the same steps for the remaining days, so any change to the
        // interval format must be made in all seven blocks.
        if (jsonObject.has("1")) {
            JsonArray tuesdayJsonArray = jsonObject.get("1").getAsJsonArray();
            for (int index = 0; index < tuesdayJsonArray.size(); index++) {
                JsonArray intervalJsonArray = tuesdayJsonArray.get(index).getAsJsonArray();
                tuesdayIntervals.add(new VenueScheduleInterval(intervalJsonArray.get(0).getAsLong(), intervalJsonArray.get(1).getAsLong()));
            }
        }

        if (jsonObject.has("2")) {
            JsonArray wednesdayJsonArray = jsonObject.get("2").getAsJsonArray();
            for (int index = 0; index < wednesdayJsonArray.size(); index++) {
                JsonArray intervalJsonArray = wednesdayJsonArray.get(index).getAsJsonArray();
                wednesdayIntervals.add(new VenueScheduleInterval(intervalJsonArray.get(0).getAsLong(), intervalJsonArray.get(1).getAsLong()));
            }
        }

        if (jsonObject.has("3")) {
            JsonArray thursdayJsonArray = jsonObject.get("3").getAsJsonArray();
            for (int index = 0; index < thursdayJsonArray.size(); index++) {
                JsonArray intervalJsonArray = thursdayJsonArray.get(index).getAsJsonArray();
                thursdayIntervals.add(new VenueScheduleInterval(intervalJsonArray.get(0).getAsLong(), intervalJsonArray.get(1).getAsLong()));
            }
        }

        if (jsonObject.has("4")) {
            JsonArray fridayJsonArray = jsonObject.get("4").getAsJsonArray();
            for (int index = 0; index < fridayJsonArray.size(); index++) {
                JsonArray intervalJsonArray = fridayJsonArray.get(index).getAsJsonArray();
                fridayIntervals.add(new VenueScheduleInterval(intervalJsonArray.get(0).getAsLong(), intervalJsonArray.get(1).getAsLong()));
            }
        }

        if (jsonObject.has("5")) {
            JsonArray saturdayJsonArray = jsonObject.get("5").getAsJsonArray();
            for (int index = 0; index < saturdayJsonArray.size(); index++) {
                JsonArray intervalJsonArray = saturdayJsonArray.get(index).getAsJsonArray();
                saturdayIntervals.add(new VenueScheduleInterval(intervalJsonArray.get(0).getAsLong(), intervalJsonArray.get(1).getAsLong()));
            }
        }

        if (jsonObject.has("6")) {
            JsonArray sundayJsonArray = jsonObject.get("6").getAsJsonArray();
            for (int index = 0; index < sundayJsonArray.size(); index++) {
                JsonArray intervalJsonArray = sundayJsonArray.get(index).getAsJsonArray();
                sundayIntervals.add(new VenueScheduleInterval(intervalJsonArray.get(0).getAsLong(), intervalJsonArray.get(1).getAsLong()));
            }
        }

        // Lists are passed in key order "0" to "6". Days are matched only by position, so swapping
        // two lists here would move intervals to another day without any error.
        return new VenueSchedule(
                mondayIntervals,
                tuesdayIntervals,
                wednesdayIntervals,
                thursdayIntervals,
                fridayIntervals,
                saturdayIntervals,
                sundayIntervals
        );
    }
}
