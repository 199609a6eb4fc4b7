/*
 * Maps a venue to the ORMLite table named by TABLE_NAME. The COLUMN_* constants name each
 * persisted column, so the annotations and any query code share the same strings. Most fields are
 * plain values. Payment options and the weekly schedule are stored as Java-serialized arrays. The
 * full constructor turns a VenueSchedule into a nested long array through VenueSchedule.toDao, and
 * getSchedule rebuilds it with fromDao on every call. Payment options are kept as enum ordinals
 * and are turned back into PaymentOption values when read.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = Venue.TABLE_NAME)
public class Venue implements Serializable {

    public static final String TABLE_NAME = "Venue";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_PAYMENT_TERMINAL = "paymentTerminal";
    public static final String COLUMN_PAYMENT_OPTIONS = "paymentOptions";
    public static final String COLUMN_SCHEDULE = "schedule";
    public static final String COLUMN_PIN_URL = "pinUrl";
    public static final String COLUMN_ORDER_ITEM_PACKAGING_FEE = "orderItemPackagingFee";
    public static final String COLUMN_DELIVERY_ORDER_MIN_AMOUNT = "deliveryOrderMinimumAmount";
    public static final String COLUMN_ORDER_MIN_AMOUNT_FREE_DELIVERY = "orderMinimumAmountFreeDelivery";
    public static final String COLUMN_ORDER_DELIVERY_FEE = "orderDeliveryFee";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    /**
     * The database assigns this on insert because generatedId is set. It stays 0 on an instance
     * built with the full constructor until that instance is stored.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    /**
     * Separate from mId: the local key is generated, while this identifier is supplied by the
     * caller and is never generated here.
     */
    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_PHOTO_URL)
    private String mPhotoUrl;

    private String mCoverPhotoUrl;

    private String mAddress;

    @DatabaseField(columnName = COLUMN_PHONE)
    private String mPhone;

    @DatabaseField(columnName = COLUMN_LATITUDE)
    private double mLatitude;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private double mLongitude;

    @DatabaseField(columnName = COLUMN_PAYMENT_TERMINAL)
    private String mPaymentTerminal;

    /**
     * Holds PaymentOption ordinals rather than enum values, serialized as a whole array into one
     * column. See getPaymentOptions for the mapping back.
     */
    @DatabaseField(columnName = COLUMN_PAYMENT_OPTIONS, dataType = DataType.SERIALIZABLE)
    private int[] mPaymentOptions;

    /**
     * Seven-row nested array built by VenueSchedule.toDao. The first index is the weekday from
     * Monday (0) to Sunday (6), the second picks an interval, and the third holds that interval's
     * from and to values.
     */
    @DatabaseField(columnName = COLUMN_SCHEDULE, dataType = DataType.SERIALIZABLE)
    private long[][][] mDbSchedule;

    @DatabaseField(columnName = COLUMN_PIN_URL)
    private String mPinUrl;

    @DatabaseField(columnName = COLUMN_ORDER_ITEM_PACKAGING_FEE)
    private float mOrderItemPackagingFee;

    @DatabaseField(columnName = COLUMN_DELIVERY_ORDER_MIN_AMOUNT)
    private float mDeliveryOrderMinimumAmount;

    @DatabaseField(columnName = COLUMN_ORDER_DELIVERY_FEE)
    private float mOrderDeliveryFee;

    @DatabaseField(columnName = COLUMN_ORDER_MIN_AMOUNT_FREE_DELIVERY)
    private float mOrderMinimumAmountFreeDelivery;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    /**
     * No-arg constructor for ORMLite, which creates the instance first and then fills the
     * annotated fields from the row.
     */
    public Venue() {
    }

    public Venue(String remoteId, String name, String description, String photoUrl, String pinUrl, String coverPhotoUrl, String address, String phone, double latitude, double longitude, String paymentTerminal, int[] paymentOptions, VenueSchedule schedule, float orderItemPackagingFee, float deliveryOrderMinimumAmount, float orderDeliveryFee, float orderMinimumAmountFreeDelivery, long createdAt, long updatedAt) {
        mRemoteId = remoteId;
        mName = name;
        mDescription = description;
        mPhotoUrl = photoUrl;
        mCoverPhotoUrl = coverPhotoUrl;
        mAddress = address;
        mPhone = phone;
        mLatitude = latitude;
        mLongitude = longitude;
        mPaymentTerminal = paymentTerminal;
        mPaymentOptions = paymentOptions;
        // Converts the schedule once, at construction. schedule must be non-null, because toDao
        // reads each weekday list from it.
        mDbSchedule = VenueSchedule.toDao(schedule);
        mPinUrl = pinUrl;
        mOrderItemPackagingFee = orderItemPackagingFee;
        mDeliveryOrderMinimumAmount = deliveryOrderMinimumAmount;
        mOrderDeliveryFee = orderDeliveryFee;
        mOrderMinimumAmountFreeDelivery = orderMinimumAmountFreeDelivery;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getPaymentTerminal() {
        return mPaymentTerminal;
    }

    /**
     * Builds a new list on each call by indexing PaymentOption.values() with every stored ordinal,
     * so [0, 2] yields IN_PERSON_CASH then ONLINE_PAYMENT. The stored array must be non-null and
     * every entry must lie in 0..5, or the call throws.
     */
    public List<PaymentOption> getPaymentOptions() {
        List<PaymentOption> paymentOptions = new ArrayList<>();
        for (int i = 0; i < mPaymentOptions.length; i++) {
            paymentOptions.add(PaymentOption.values()[mPaymentOptions[i]]);
        }
        return paymentOptions;
    }

    /**
     * Returns a freshly built VenueSchedule each time, so changes to the returned lists are not
     * written back to mDbSchedule.
     */
    public VenueSchedule getSchedule() {
        return VenueSchedule.fromDao(mDbSchedule);
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public String getPinUrl() {
        return mPinUrl;
    }

    public void setPinUrl(String pinUrl) {
        mPinUrl = pinUrl;
    }

    public String getCoverPhotoUrl() {
        return mCoverPhotoUrl;
    }

    public String getAddress() {
        return mAddress;
    }

    public float getOrderItemPackagingFee() {
        return mOrderItemPackagingFee;
    }

    public float getDeliveryOrderMinimumAmount() {
        return mDeliveryOrderMinimumAmount;
    }

    public float getOrderDeliveryFee() {
        return mOrderDeliveryFee;
    }

    public float getOrderMinimumAmountFreeDelivery() {
        return mOrderMinimumAmountFreeDelivery;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        mUpdatedAt = updatedAt;
    }

    /**
     * Declaration order matters here. Stored payment options are positions in this list, so
     * inserting or reordering constants changes how persisted rows are read.
     */
    public enum PaymentOption {
        IN_PERSON_CASH,
        IN_PERSON_CARD,
        ONLINE_PAYMENT,
        MOBILE_PAY,
        TRANSBANK_WEBPAY,
        NONE
    }

    public enum OrderType {
        PICKUP,
        DELIVERY,
        AT_THE_TABLE,
        GROUP_ORDER,
        AT_THE_TABLE_CALL_WAITER,
        AT_THE_TABLE_ASK_CHECKOUT
    }
}
