/*
 * Holds one schedule interval as an immutable pair of from and to values, which VenueSchedule
 * stores as a two-element array.
 */
package money.app.fastorder.data.model;

public class VenueScheduleInterval {
    private long mMilisFrom;
    private long mMilisTo;

    public VenueScheduleInterval(long milisFrom, long milisTo) {
        mMilisFrom = milisFrom;
        mMilisTo = milisTo;
    }

    public long getMilisFrom() {
        return mMilisFrom;
    }

    public long getMilisTo() {
        return mMilisTo;
    }
}
