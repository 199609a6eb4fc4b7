/*
 * ORMLite-mapped menu product whose annotated fields use the column names in the COLUMN_
 * constants. Each product has a generated integer id, remote id, price and quantity, a foreign
 * menu category and an eagerly loaded collection of configuration steps. Those steps come from the
 * product itself or, failing that, from its category, and isConfigurable consults both sources.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Collection;

public class BaseProduct implements Serializable {

    public static final String COLUMN_CONFIG_STEPS = "configSteps";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_INGREDIENTS = "ingredients";
    public static final String COLUMN_MEASUREMENT_UNIT = "measurementUnit";
    public static final String COLUMN_MENU_CATEGORY = "menuCategory";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_QUANTITY = "quantity";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    /**
     * ORMLite assigns this on insert; objects built by the constructor hold 0 until then, and only
     * subclasses can change it through the protected setId.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mProductRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_INGREDIENTS)
    private String mIngredients;

    @DatabaseField(columnName = COLUMN_PRICE)
    private float mPrice;

    @DatabaseField(columnName = COLUMN_MEASUREMENT_UNIT)
    private String mMeasurementUnit;

    @DatabaseField(columnName = COLUMN_QUANTITY)
    private float mQuantity;

    @DatabaseField(columnName = COLUMN_POSITION)
    private int mPosition;

    @DatabaseField(columnName = COLUMN_PHOTO_URL)
    private String mPhotoUrl;

    /**
     * eager = true loads the steps along with the product when it is read from the database; the
     * constructor may hand in any collection, which is stored as given.
     */
    @ForeignCollectionField(columnName = COLUMN_CONFIG_STEPS, eager = true)
    private Collection<ConfigStep> mConfigSteps;

    /**
     * foreignAutoRefresh makes ORMLite load the whole category row when the product is read, not
     * only its id.
     */
    @DatabaseField(columnName = COLUMN_MENU_CATEGORY, foreign = true, foreignAutoRefresh = true)
    private MenuCategory mMenuCategory;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    public BaseProduct() {

    }

    /**
     * Takes no id, so mId stays 0 until the database assigns one; configSteps and menuCategory are
     * stored as given and may be null.
     */
    public BaseProduct(String productRemoteId,
                       String name,
                       String description,
                       String ingredients,
                       float price,
                       String measurementUnit,
                       float quantity,
                       int position,
                       String photoUrl,
                       Collection<ConfigStep> configSteps,
                       MenuCategory menuCategory,
                       long createdAt,
                       long updatedAt) {
        mProductRemoteId = productRemoteId;
        mName = name;
        mDescription = description;
        mIngredients = ingredients;
        mPrice = price;
        mMeasurementUnit = measurementUnit;
        mQuantity = quantity;
        mPosition = position;
        mPhotoUrl = photoUrl;
        mConfigSteps = configSteps;
        mMenuCategory = menuCategory;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public int getId() {
        return mId;
    }

    protected void setId(int id) {
        mId = id;
    }

    public String getProductRemoteId() {
        return mProductRemoteId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIngredients() {
        return mIngredients;
    }

    public float getPrice() {
        return mPrice;
    }

    public float getQuantity() {
        return mQuantity;
    }

    public String getMeasurementUnit() {
        return mMeasurementUnit;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setMenuCategory(MenuCategory menuCategory) {
        mMenuCategory = menuCategory;
    }

    public MenuCategory getMenuCategory() {
        return mMenuCategory;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * A non-empty list from either source yields true, whether or not a category is set. Example:
     * category with an empty step list plus 2 own steps gives true, and no category plus 2 own
     * steps also gives true.
     */
    public boolean isConfigurable() {
        if (mConfigSteps != null && !mConfigSteps.isEmpty()) return true;
        if (mMenuCategory == null) return false;

        return mMenuCategory.getConfigSteps() != null && !mMenuCategory.getConfigSteps().isEmpty();
    }

    // Product's own steps take precedence; otherwise falls back to the category's steps
    public final Collection<ConfigStep> getConfigSteps() {
        // An empty own collection counts as absent, so a product with zero own steps falls through
        // to its category's.
        if (mConfigSteps != null && !mConfigSteps.isEmpty()) return mConfigSteps;

        // The category's collection is returned as is and may itself be null or empty.
        if (getMenuCategory() != null) return getMenuCategory().getConfigSteps();

        // Reached only when own steps are null or empty and no category is set.
        return null;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }
}
