/*
 * ORMLite table of a menu holding a generated id, a foreign venue, an eagerly loaded collection of
 * menu categories and creation and update timestamps. The constructor takes the categories and a
 * creation time, and setVenue attaches the venue afterwards.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import money.app.fastorder.data.model.Venue;

@DatabaseTable(tableName = Menu.TABLE_NAME)
public class Menu implements Serializable {

    public static final String TABLE_NAME = "Menu";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VENUE = "venue";
    public static final String COLUMN_MENU_CATEGORIES = "menuCategories";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    /**
     * foreignAutoRefresh loads the full Venue row when the menu is read.
     */
    @DatabaseField(columnName = COLUMN_VENUE, foreign = true, foreignAutoRefresh = true)
    private Venue mVenue;

    /**
     * Eager, so reading a Menu from the database also loads all its categories at once.
     */
    @ForeignCollectionField(columnName = COLUMN_MENU_CATEGORIES, eager = true)
    private Collection<MenuCategory> mMenuCategories;

    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;

    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    public Menu() {

    }

    /**
     * Both timestamps start equal to createdAt; nothing in this class changes mUpdatedAt later.
     */
    public Menu(List<MenuCategory> menuCategories, long createdAt) {
        mMenuCategories = menuCategories;
        mCreatedAt = createdAt;
        mUpdatedAt = createdAt;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public void setVenue(Venue venue) {
        mVenue = venue;
    }

    public Collection<MenuCategory> getMenuCategories() {
        return mMenuCategories;
    }
}
