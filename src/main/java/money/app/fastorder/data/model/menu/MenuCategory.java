/*
 * Persists a menu category as an ORMLite row. Categories form a tree through a self-referencing
 * parent foreign key and an eagerly loaded collection of child categories, and each category also
 * eagerly holds its menu products and config steps. The remote-data constructor records the parent
 * only as a string id in an unpersisted field, so linking to the parent row must be done
 * separately through setParentCategory. Reading a row auto-refreshes the referenced Menu and
 * parent category and fills all three collections in the same load.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = MenuCategory.TABLE_NAME)
public class MenuCategory implements Serializable {

    /**
     * These constants feed the annotations below, so changing one renames the stored column and
     * leaves existing rows under the old name.
     */
    public static final String TABLE_NAME = "MenuCategory";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_MENU = "menu";
    public static final String COLUMN_PARENT_CATEGORY = "parentCategory";
    public static final String COLUMN_CHILD_CATEGORIES = "childCategories";
    public static final String COLUMN_MENU_PRODUCTS = "menuProducts";
    public static final String COLUMN_CONFIG_STEPS = "configSteps";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    /**
     * The database assigns this on insert, so it stays 0 on objects built by either constructor
     * until they are saved.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_POSITION)
    private int mPosition;

    /**
     * Kept as a raw int; nothing in this class converts it to or from the Type enum.
     */
    @DatabaseField(columnName = COLUMN_TYPE)
    private int mType;

    @DatabaseField(columnName = COLUMN_PHOTO_URL)
    private String mPhotoUrl;

    /**
     * With auto-refresh, reading a category also loads the full Menu row instead of a bare id
     * holder.
     */
    @DatabaseField(columnName = COLUMN_MENU, foreign = true, foreignAutoRefresh = true)
    private Menu mMenu;

    /**
     * Has no column annotation, so it is never stored and reads as null on every category loaded
     * from the database; only the long constructor sets it.
     */
    private String mParentCategoryId;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    /**
     * Self-reference: it is null for a top-level category, and auto-refresh loads the parent row
     * whenever this one is read.
     */
    @DatabaseField(columnName = COLUMN_PARENT_CATEGORY, foreign = true, foreignAutoRefresh = true)
    private MenuCategory mParentCategory;

    /**
     * Filled when the row is read, from the MenuCategory rows whose parent foreign key points back
     * to this category.
     */
    @ForeignCollectionField(columnName = COLUMN_CHILD_CATEGORIES, eager = true)
    private Collection<MenuCategory> mChildCategories;

    @ForeignCollectionField(columnName = COLUMN_MENU_PRODUCTS, eager = true)
    private Collection<MenuProduct> mMenuProducts;

    @ForeignCollectionField(columnName = COLUMN_CONFIG_STEPS, eager = true)
    private Collection<ConfigStep> mConfigSteps;

    public MenuCategory() {
    }

    /**
     * Leaves the id at 0 and the menu, parent and child collection null; the two lists are stored
     * as the given references.
     */
    public MenuCategory(String remoteId, String name, String description, int position,
                        int type, String photoUrl, String parentCategoryId,
                        List<MenuProduct> menuProducts, List<ConfigStep> configSteps,
                        long createdAt, long updatedAt) {
        mRemoteId = remoteId;
        mName = name;
        mDescription = description;
        mPosition = position;
        mType = type;
        mPhotoUrl = photoUrl;
        mParentCategoryId = parentCategoryId;
        mMenuProducts = menuProducts;
        mConfigSteps = configSteps;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public int getId() {
        return mId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        this.mRemoteId = remoteId;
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

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    public MenuCategory getParentCategory() {
        return mParentCategory;
    }

    public void setParentCategory(MenuCategory parentCategory) {
        mParentCategory = parentCategory;
    }

    public Collection<MenuCategory> getChildCategories() {
        return mChildCategories;
    }

    /**
     * Replaces whatever collection ORMLite loaded with the given list reference; passing null
     * leaves the getter returning null.
     */
    public void setChildCategories(List<MenuCategory> childCategories) {
        mChildCategories = childCategories;
    }

    public Collection<MenuProduct> getMenuProducts() {
        return mMenuProducts;
    }

    public void setMenuProducts(List<MenuProduct> menuProducts) {
        mMenuProducts = menuProducts;
    }

    public Collection<ConfigStep> getConfigSteps() {
        return mConfigSteps;
    }

    public void setConfigSteps(List<ConfigStep> configSteps) {
        mConfigSteps = configSteps;
    }

    /**
     * Only meaningful on objects built with the long constructor.
     */
    public String getParentCategoryId() {
        return mParentCategoryId;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * Not referenced anywhere in this class; mType holds a plain int.
     */
    public enum Type {
        FOOD,
        DRINKS,
        UNDEFINED
    }

}
