/*
 * Serializable delivery address that OrmLite stores in the "Address" table, with coordinates,
 * street details, notes, a saved flag, a label and timestamps. The delivery-area flag has no
 * column, so it lives only in memory. The id, coordinates, delivery-area flag and timestamps have
 * no setters. The text fields, saved flag and label can be edited after construction.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Address.TABLE_NAME)
public class Address implements Serializable {

    public static final String TABLE_NAME = "Address";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_STREET_NAME = "streetName";
    public static final String COLUMN_STREET_NUMBER = "streetNumber";
    public static final String COLUMN_APARTMENT = "apartment";
    public static final String COLUMN_FLOOR = "floor";
    public static final String COLUMN_NOTES = "notes";
    public static final String COLUMN_SAVED = "saved";
    public static final String COLUMN_LABEL = "label";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    /**
     * The string id is the primary key and is set only by the full constructor or an OrmLite load.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String mId;
    /**
     * Coordinates are plain doubles, so an address from the empty constructor sits at 0.0, 0.0.
     */
    @DatabaseField(columnName = COLUMN_LATITUDE)
    private double mLatitude;
    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private double mLongitude;
    @DatabaseField(columnName = COLUMN_CITY)
    private String mCity;
    @DatabaseField(columnName = COLUMN_STREET_NAME)
    private String mStreetName;
    @DatabaseField(columnName = COLUMN_STREET_NUMBER)
    private String mStreetNumber;
    @DatabaseField(columnName = COLUMN_APARTMENT)
    private String mApartment;
    @DatabaseField(columnName = COLUMN_FLOOR)
    private String mFloor;
    @DatabaseField(columnName = COLUMN_NOTES)
    private String mNotes;
    @DatabaseField(columnName = COLUMN_SAVED)
    private boolean mIsSaved;
    @DatabaseField(columnName = COLUMN_LABEL)
    private String mLabel;
    /**
     * This flag has no DatabaseField annotation, so it is never written. An address loaded through
     * OrmLite comes back with false.
     */
    private boolean mIsInDeliveryArea;
    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;
    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public Address() {

    }

    /**
     * Every field, including the unpersisted delivery-area flag, is set here. This constructor is
     * the only way to make that flag true.
     */
    public Address(String id, double latitude, double longitude, String city, String streetName, String streetNumber,
                   String apartment, String floor, String notes, boolean isSaved, String label,
                   boolean isInDeliveryArea, long createdAt, long updatedAt) {
        mId = id;
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mStreetName = streetName;
        mStreetNumber = streetNumber;
        mApartment = apartment;
        mFloor = floor;
        mNotes = notes;
        mIsSaved = isSaved;
        mLabel = label;
        mIsInDeliveryArea = isInDeliveryArea;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }


    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////


    public String getId() {
        return mId;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getStreetName() {
        return mStreetName;
    }

    public String getStreetNumber() {
        return mStreetNumber;
    }

    public String getApartment() {
        return mApartment;
    }

    public String getFloor() {
        return mFloor;
    }

    public String getNotes() {
        return mNotes;
    }

    public boolean isSaved() {
        return mIsSaved;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Reflects only the value given to the full constructor; after a database round trip it reads
     * false.
     */
    public boolean isInDeliveryArea() {
        return mIsInDeliveryArea;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * Setters change this object only; the table row keeps its old values until the object is
     * written back through OrmLite.
     */
    public void setCity(String city) {
        mCity = city;
    }

    public void setStreetName(String streetName) {
        mStreetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        mStreetNumber = streetNumber;
    }

    public void setApartment(String apartment) {
        mApartment = apartment;
    }

    public void setFloor(String floor) {
        mFloor = floor;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }

    public void setSaved(boolean saved) {
        mIsSaved = saved;
    }

    public void setLabel(String label) {
        mLabel = label;
    }
}
