/*
 * Represents one line of an order: a copy of a menu product's data in the BaseProduct fields, plus
 * a count, notes, a per-line price, a state and the configuration steps the customer chose. The
 * item links to at most one owning order, either a cart order or an active order, through two
 * nullable foreign keys. Whenever the count changes or new configurations are set, the line price
 * is recomputed by OrderUtils.calculateItemPrice from the item's current state. The item keeps its
 * own created and updated times, and these override the product times passed to the base class.
 */
package money.app.fastorder.data.model.order;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;

import money.app.fastorder.data.model.menu.BaseProduct;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.ui.utils.OrderUtils;

@DatabaseTable(tableName = OrderItem.TABLE_NAME)
public class OrderItem extends BaseProduct {

    public static final String TABLE_NAME = "OrderItem";
    public static final String COLUMN_ID = "item_id";
    public static final String COLUMN_REMOTE_ID = "item_remoteId";
    public static final String COLUMN_COUNT = "item_count";
    public static final String COLUMN_NOTES = "item_notes";
    public static final String COLUMN_STATE = "item_state";
    public static final String COLUMN_CART_ORDER = "item_cartOrder";
    public static final String COLUMN_ACTIVE_ORDER = "item_activeOrder";
    public static final String COLUMN_PRICE= "item_price";
    public static final String COLUMN_CREATED_AT = "item_createdAt";
    public static final String COLUMN_UPDATED_AT = "item_updatedAt";
    public static final String COLUMN_SELECTED_CONFIGS = "item_selectedConfigurations";

    /**
     * Identifies the order line remotely and is separate from the product remote id given to the
     * base class.
     */
    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_COUNT)
    private int mCount;

    @DatabaseField(columnName = COLUMN_NOTES)
    private String mNotes;

    /**
     * The line price, as distinct from the unit price copied from the product into the base class.
     */
    @DatabaseField(columnName = COLUMN_PRICE)
    private float mItemPrice;

    @DatabaseField(columnName = COLUMN_STATE)
    private State mState;

    /**
     * At most one of this and mActiveOrder is non-null, because each setOrder overload clears the
     * other.
     */
    @DatabaseField(columnName = COLUMN_CART_ORDER, foreign = true, foreignAutoRefresh = true)
    private CartOrder mCartOrder;

    @DatabaseField(columnName = COLUMN_ACTIVE_ORDER, foreign = true, foreignAutoRefresh = true)
    private ActiveOrder mActiveOrder;

    /**
     * Null when built by the shorter constructors, which makes isConfigured return false.
     */
    @ForeignCollectionField(columnName = COLUMN_SELECTED_CONFIGS, eager = true)
    private Collection<ConfigStep> mSelectedConfigurations;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    public OrderItem() {
        /* empty constructor for ORMLite */
    }

    /**
     * Starts a fresh line: count 1, line price equal to the product price, PENDING, no notes, no
     * remote id, and created and updated times both taken from the current clock.
     */
    public OrderItem(MenuProduct product) {
        this(null, 1, null, product.getPrice(),
                State.PENDING, product, System.currentTimeMillis(), System.currentTimeMillis());
    }

    public OrderItem(String remoteId, int count, String notes, float price, State state, MenuProduct product,
                     long createdAt, long updatedAt) {
        // Copies the product's fields into the base class; the product's created and updated times
        // passed here are hidden by this class's overriding getters.
        super(product.getProductRemoteId(), product.getName(), product.getDescription(),
                product.getIngredients(), product.getPrice(), product.getMeasurementUnit(),
                product.getQuantity(), product.getPosition(), product.getPhotoUrl(),
                product.getConfigSteps(), product.getMenuCategory(), product.getCreatedAt(),
                product.getUpdatedAt());
        mRemoteId = remoteId;
        mCount = count;
        mNotes = notes;
        // Stored as given and not recalculated, so it must already match count and configurations.
        mItemPrice = price;
        mState = state;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public OrderItem(String remoteId, int count, String notes, float price, State state,
                     MenuProduct product, List<ConfigStep> selectedConfiguration,
                     long createdAt, long updatedAt) {
        super(product.getProductRemoteId(), product.getName(), product.getDescription(),
                product.getIngredients(), product.getPrice(), product.getMeasurementUnit(),
                product.getQuantity(), product.getPosition(), product.getPhotoUrl(),
                product.getConfigSteps(), product.getMenuCategory(), product.getCreatedAt(),
                product.getUpdatedAt());
        mRemoteId = remoteId;
        mCount = count;
        mNotes = notes;
        mItemPrice = price;
        mState = state;
        // Set directly, so unlike setSelectedConfigurations no price recalculation happens.
        mSelectedConfigurations = selectedConfiguration;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    @Override
    public int getId() {
        // The id column lives in BaseProduct; this override only delegates.
        return super.getId();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
        setItemPrice(OrderUtils.calculateItemPrice(this)); // recalculate item price
    }

    public void setItemPrice(float itemPrice) {
        mItemPrice = itemPrice;
    }

    public float getItemPrice() {
        return mItemPrice;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        this.mState = state;
    }

    public BaseOrder getOrder() {
        // Prefers the cart order if both links were set by other means, and returns null when the
        // item belongs to no order.
        if (mCartOrder != null) {
            return mCartOrder;
        } else if (mActiveOrder != null) {
            return mActiveOrder;
        }

        return null;
    }

    public void setOrder(CartOrder order) {
        // Clearing the other link first keeps the item in exactly one order kind.
        this.mActiveOrder = null;
        this.mCartOrder = order;
    }

    public void setOrder(ActiveOrder order) {
        this.mCartOrder = null;
        this.mActiveOrder = order;
    }

    public Collection<ConfigStep> getSelectedConfigurations() {
        return mSelectedConfigurations;
    }

    public void setSelectedConfigurations(List<ConfigStep> selectedConfigurations) {
        mSelectedConfigurations = selectedConfigurations;
        // Recomputes after assigning, so the calculation sees the new configurations.
        setItemPrice(OrderUtils.calculateItemPrice(this));
    }

    @Override
    public long getCreatedAt() {
        return mCreatedAt;
    }

    @Override
    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void incrementCount() {
        // For example, a count of 2 becomes 3 and the line price is then recomputed from the new
        // count.
        mCount++;
        setItemPrice(OrderUtils.calculateItemPrice(this)); // recalculate item price
    }

    public void decrementCount() {
        // The count never drops below 1, but the price is still recomputed at a count of 1.
        if (mCount > 1) {
            mCount--;
        }
        setItemPrice(OrderUtils.calculateItemPrice(this)); // recalculate item price
    }

    public boolean isConfigured() {
        // False when no configurations were chosen, whether the collection is null or empty.
        return mSelectedConfigurations != null && !mSelectedConfigurations.isEmpty();
    }

    /**
     * Per-line state, kept separate from the order's OrderStatus.
     */
    public enum State {
        PENDING,
        CONFIRMED,
        REFUSED
    }
}
