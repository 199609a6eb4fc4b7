/*
 * Serializable subscription that OrmLite stores in the "Subscription" table, linking to a venue
 * with an order type, coordinates, a table number and timestamps. The venue is a foreign reference
 * that OrmLite refreshes on load. The order type is stored as an int and read back as a
 * Venue.OrderType by position. The participant list has no column, so a loaded subscription has a
 * null list. Only the venue can change after construction.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = Subscription.TABLE_NAME)
public class Subscription implements Serializable {
    public static final String TABLE_NAME = "Subscription";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VENUE = "venue";
    public static final String COLUMN_SUBSCRIPTION_TYPE = "subscriptionType";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_TABLE_NUMBER = "tableNumber";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String mId;
    /**
     * Only the venue's id is stored here, and foreignAutoRefresh loads the full Venue when the
     * subscription is read.
     */
    @DatabaseField(columnName = COLUMN_VENUE, foreign = true, foreignAutoRefresh = true)
    private Venue mVenue;

    /**
     * Holds the position of a Venue.OrderType constant. Reordering or inserting constants in that
     * enum changes what existing rows mean.
     */
    @DatabaseField(columnName = COLUMN_SUBSCRIPTION_TYPE)
    private int mSubscriptionType;
    @DatabaseField(columnName = COLUMN_LATITUDE)
    private double mLatitude;
    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private double mLongitude;
    @DatabaseField(columnName = COLUMN_TABLE_NUMBER)
    private String mTableNumber;
    /**
     * Not annotated, so participants are never saved. After an OrmLite load this is null, not an
     * empty list.
     */
    private ArrayList<Account> mParticipants;
    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;
    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public Subscription() {

    }

    /**
     * The subscription type is taken as a raw int, so callers must pass the enum position, for
     * example OrderType.ordinal().
     */
    public Subscription(String id, Venue venue, int subscriptionType, double latitude,
                        double longitude, String tableNumber, ArrayList<Account> participants,
                        long createdAt, long updatedAt) {
        mId = id;
        mVenue = venue;
        mSubscriptionType = subscriptionType;
        mLatitude = latitude;
        mLongitude = longitude;
        mTableNumber = tableNumber;
        mParticipants = participants;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }


    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////


    public String getId() {
        return mId;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public void setVenue(Venue venue) {
        mVenue = venue;
    }

    public Venue.OrderType getSubscriptionType() {
        // Maps the stored int by position, so 0 gives the first constant and 1 the second. A value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        return Venue.OrderType.values()[mSubscriptionType];
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getTableNumber() {
        return mTableNumber;
    }

    public ArrayList<Account> getParticipants() {
        // Returns the stored list itself, so callers' changes show up here. It is null for
        // subscriptions loaded from the database.
        return mParticipants;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }
}
