/*
 * ORMLite table of configuration steps, each with a generated id, remote id, title, description
 * and index. A step has an eagerly loaded collection of options and a foreign reference to one
 * constraints row. It also has nullable references to an owning menu category, menu product or
 * order item, none of which the constructor sets. ormClone builds a detached copy, cloning options
 * and constraints and leaving id and owners unset, which the setters then attach to a new owner.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import money.app.fastorder.data.model.order.OrderItem;

@DatabaseTable(tableName = ConfigStep.TABLE_NAME)
public class ConfigStep implements Serializable {

    public static final String TABLE_NAME = "ConfigStep";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_INDEX = "index";
    public static final String COLUMN_OPTIONS = "options";
    public static final String COLUMN_CONSTRAINTS = "constraints";
    public static final String COLUMN_MENU_CATEGORY = "menuCategory";
    public static final String COLUMN_MENU_PRODUCT = "menuProduct";
    public static final String COLUMN_ORDER_ITEM = "orderItem";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_TITLE)
    private String mTitle;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_INDEX)
    private int mIndex;

    /**
     * ORMLite fills this with the ConfigStepOption rows whose configStep column points back at
     * this step.
     */
    @ForeignCollectionField(columnName = COLUMN_OPTIONS, eager = true)
    private Collection<ConfigStepOption> mOptions;

    /**
     * One constraints row referenced by id; foreignAutoRefresh loads it in full whenever the step
     * is read.
     */
    @DatabaseField(columnName = COLUMN_CONSTRAINTS, foreign = true, foreignAutoRefresh = true)
    private ConfigStepConstraints mConstraints;

    /**
     * This and the next two owner references start null; setMenuCategory, setMenuProduct and
     * setOrderItem are the only way to set them.
     */
    @DatabaseField(columnName = COLUMN_MENU_CATEGORY, foreign = true, foreignAutoRefresh = true)
    private MenuCategory mMenuCategory;

    @DatabaseField(columnName = COLUMN_MENU_PRODUCT, foreign = true, foreignAutoRefresh = true)
    private MenuProduct mMenuProduct;

    @DatabaseField(columnName = COLUMN_ORDER_ITEM, foreign = true, foreignAutoRefresh = true)
    private OrderItem mOrderItem;

    public ConfigStep() {

    }

    /**
     * The options list is stored as given, not copied; the id stays 0 until the step is inserted.
     */
    public ConfigStep(String remoteId,
                      String title,
                      String description,
                      int index,
                      List<ConfigStepOption> options,
                      ConfigStepConstraints constraints) {
        mRemoteId = remoteId;
        mTitle = title;
        mDescription = description;
        mIndex = index;
        mOptions = options;
        mConstraints = constraints;
    }

    public int getId() {
        return mId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getIndex() {
        return mIndex;
    }

    public Collection<ConfigStepOption> getOptions() {
        return mOptions;
    }

    public void setOptions(Collection<ConfigStepOption> options) {
        mOptions = options;
    }

    public ConfigStepConstraints getConstraints() {
        return mConstraints;
    }

    public void setMenuCategory(MenuCategory menuCategory) {
        mMenuCategory = menuCategory;
    }

    public void setMenuProduct(MenuProduct menuProduct) {
        mMenuProduct = menuProduct;
    }

    public void setOrderItem(OrderItem orderItem) { mOrderItem = orderItem; }

    // ------------------------------------------- Copiers & Cloners ----------------------------------------------------

    public static ConfigStep ormClone(ConfigStep configStep) {
        // A new list is always built, so a source with null options gives a copy with an empty
        // list rather than null.
        final List<ConfigStepOption> clonedOptions = new ArrayList<>();
        if (configStep.getOptions() != null) {
            for (final ConfigStepOption option : configStep.getOptions()) {
                // Cloned options have a null configStep, so they point at neither the original nor
                // this copy until setConfigStep is called on each.
                clonedOptions.add(ConfigStepOption.ormClone(option));
            }
        }

        // The source's constraints must be non-null: ConfigStepConstraints.ormClone reads its
        // getters directly and would throw NullPointerException.
        return new ConfigStep(
                configStep.getRemoteId(),
                configStep.getTitle(),
                configStep.getDescription(),
                configStep.getIndex(),
                clonedOptions,
                ConfigStepConstraints.ormClone(configStep.getConstraints())
        );
    }
}
