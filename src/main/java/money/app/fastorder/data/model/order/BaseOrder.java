/*
 * Holds the columns and accessors shared by every order kind, with each annotated subclass
 * inheriting them into its own table. An order references its venue, customer, voucher and
 * delivery address as auto-refreshed foreign rows and owns an eagerly loaded collection of
 * OrderItem rows. The order type is stored as a Venue.OrderType ordinal and turned back into the
 * enum on read. Prices and fees are plain floats that are stored exactly as set, with no total
 * computed here.
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;

public abstract class BaseOrder implements Serializable {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_ORDER_NUMBER = "orderNumber";
    public static final String COLUMN_VENUE = "venue";
    public static final String COLUMN_CUSTOMER = "customer";
    public static final String COLUMN_ORDER_TYPE = "type";
    public static final String COLUMN_ITEMS = "orderItems";
    public static final String COLUMN_NOTES = "notes";
    public static final String COLUMN_DELIVERY_ADDRESS = "deliveryAddress";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_FULL_PRICE = "fullPrice";
    public static final String COLUMN_DELIVERY_FEE = "deliveryFee";
    public static final String COLUMN_PACKAGING_FEE = "packagingFee";
    public static final String COLUMN_VOUCHER = "voucher";
    /**
     * The delivery time is stored under the column named "deliveryType"; queries must go through
     * this constant rather than a name guessed from the field.
     */
    public static final String COLUMN_DELIVERY_TIME = "deliveryType";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    /**
     * Assigned by the database on insert; setId lets callers put a known id on an object before
     * updating it.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_ORDER_NUMBER)
    private String mOrderNumber;

    @DatabaseField(columnName = COLUMN_VENUE, foreign = true, foreignAutoRefresh = true)
    private Venue mVenue;

    @DatabaseField(columnName = COLUMN_CUSTOMER, foreign = true, foreignAutoRefresh = true)
    private Account mCustomer;

    /**
     * Holds Venue.OrderType.ordinal(), so reordering or inserting constants in that enum changes
     * the meaning of every stored order.
     */
    @DatabaseField(columnName = COLUMN_ORDER_TYPE)
    private int mOrderType;

    /**
     * Loaded eagerly when the order is read, from the OrderItem rows whose foreign key of this
     * order's type refers back to it.
     */
    @ForeignCollectionField(columnName = COLUMN_ITEMS, eager = true)
    private Collection<OrderItem> mOrderItems;

    @DatabaseField(columnName = COLUMN_NOTES)
    private String mNotes;

    /**
     * ORMLite stores enums by constant name by default, so renaming an OrderStatus constant makes
     * existing rows unreadable as that value.
     */
    @DatabaseField(columnName = COLUMN_STATE)
    private OrderStatus mState;

    @DatabaseField(columnName = COLUMN_PRICE)
    private float mPrice;

    @DatabaseField(columnName = COLUMN_FULL_PRICE)
    private float mFullPrice;

    @DatabaseField(columnName = COLUMN_DELIVERY_FEE)
    private float mDeliveryFee;

    @DatabaseField(columnName = COLUMN_PACKAGING_FEE)
    private float mPackagingFee;

    @DatabaseField(columnName = COLUMN_VOUCHER, foreign = true, foreignAutoRefresh = true)
    private Voucher mVoucher;

    @DatabaseField(columnName = COLUMN_DELIVERY_TIME)
    private long mDeliveryTime;

    @DatabaseField(columnName = COLUMN_DELIVERY_ADDRESS, foreign = true, foreignAutoRefresh = true)
    private Address mDeliveryAddress;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    public BaseOrder() {
        /* empty constructor for ORMLite */
    }

    /**
     * Leaves items null; getOrderItems creates the list on first use.
     */
    public BaseOrder(Venue venue, Venue.OrderType orderType) {
        mVenue = venue;
        // A null orderType throws NullPointerException here.
        mOrderType = orderType.ordinal();
    }

    public BaseOrder(String remoteId, String orderNumber, Venue venue, Account customer,
                     int orderType, List<OrderItem> orderItems, String notes, OrderStatus state,
                     float price, float fullPrice, float deliveryFee, float packagingFee,
                     Voucher voucher, long deliveryTime, Address deliveryAddress,
                     long createdAt, long updatedAt) {
        super();
        mRemoteId = remoteId;
        mOrderNumber = orderNumber;
        mVenue = venue;
        mCustomer = customer;
        mOrderType = orderType;
        // A null list is replaced with an empty one, so an order built this way never holds null
        // items.
        mOrderItems = orderItems != null ? orderItems : new ArrayList<>();
        mNotes = notes;;
        mState = state;
        mPrice = price;
        mFullPrice = fullPrice;
        mDeliveryFee = deliveryFee;
        mPackagingFee = packagingFee;
        mVoucher = voucher;
        mDeliveryTime = deliveryTime;
        mDeliveryAddress = deliveryAddress;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        this.mRemoteId = remoteId;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
    }

    public long getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.mDeliveryTime = deliveryTime;
    }

    public OrderStatus getState() {
        return mState;
    }

    public void setState(OrderStatus state) {
        mState = state;
    }

    public Voucher getVoucher() {
        return mVoucher;
    }

    public void setVoucher(Voucher voucher) {
        mVoucher = voucher;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }

    public float getFullPrice() {
        return mFullPrice;
    }

    public void setFullPrice(float fullPrice) {
        mFullPrice = fullPrice;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public void setVenue(Venue venue) {
        this.mVenue = venue;
    }

    public Collection<OrderItem> getOrderItems() {
        // Lazily creates the list and keeps it, so items added to the returned collection stay in
        // this order and the result is never null.
        if (mOrderItems == null) {
            mOrderItems = new ArrayList<>();
        }
        return mOrderItems;
    }

    /**
     * Accepts null, which the next getOrderItems call replaces with a new empty list.
     */
    public void setOrderItems(List<OrderItem> orderItems) {
        mOrderItems = orderItems;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        mCreatedAt = createdAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public Venue.OrderType getOrderType() {
        // Uses the stored ordinal as an array index: 1 gives the second constant, 0 (the default
        // after the empty constructor) gives the first, and a value outside the range throws
        // ArrayIndexOutOfBoundsException.
        return Venue.OrderType.values()[mOrderType];
    }

    /**
     * Takes a raw int with no range check, so the value must be a valid Venue.OrderType ordinal or
     * the getter fails.
     */
    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }

    public float getDeliveryFee() {
        return mDeliveryFee;
    }

    public void setDeliveryFee(float deliveryFee) {
        mDeliveryFee = deliveryFee;
    }

    public float getPackagingFee() {
        return mPackagingFee;
    }

    public void setPackagingFee(float packagingFee) {
        mPackagingFee = packagingFee;
    }

    public Address getDeliveryAddress() {
        return mDeliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        mDeliveryAddress = deliveryAddress;
    }

    public Account getCustomer() {
        return mCustomer;
    }

    public void setCustomer(Account customer) {
        mCustomer = customer;
    }

    /**
     * Stored by name in the state column.
     */
    public enum OrderStatus {
        DRAFT,
        SUBMITTED,
        CONFIRMED,
        PREPARED,
        DELIVERED,
        FINALISED,
        CANCELED
    }
}
