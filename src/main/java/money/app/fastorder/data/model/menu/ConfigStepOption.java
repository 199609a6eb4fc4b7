/*
 * ORMLite table of one selectable option inside a configuration step, holding a name, description,
 * price, photo URL, display index and generated id. Its foreign configStep reference is the column
 * that ConfigStep's eager options collection is built from. ormClone copies the values but not the
 * id or the step. setConfigStep is the only way to attach a step after construction.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = ConfigStepOption.TABLE_NAME)
public class ConfigStepOption implements Serializable {

    public static final String TABLE_NAME = "ConfigStepOption";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_INDEX = "index";
    public static final String COLUMN_CONFIG_STEP = "configStep";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String mDescription;

    @DatabaseField(columnName = COLUMN_PRICE)
    private float mPrice;

    @DatabaseField(columnName = COLUMN_PHOTO_URL)
    private String mPhotoUrl;

    @DatabaseField(columnName = COLUMN_INDEX)
    private int mIndex;

    /**
     * The back-reference that puts this row into a step's option collection; foreignAutoRefresh
     * loads the whole step when the option is read.
     */
    @DatabaseField(columnName = COLUMN_CONFIG_STEP, foreign = true, foreignAutoRefresh = true)
    private ConfigStep mConfigStep;

    public ConfigStepOption() {

    }

    /**
     * Index comes before photoUrl in the parameters though the fields are assigned the other way
     * round; callers such as ormClone must follow the parameter order.
     */
    public ConfigStepOption(String remoteId,
                            String name,
                            String description,
                            float price,
                            int index,
                            String photoUrl,
                            ConfigStep configStep) {
        mRemoteId = remoteId;
        mName = name;
        mDescription = description;
        mPrice = price;
        mPhotoUrl = photoUrl;
        mIndex = index;
        mConfigStep = configStep;
    }

    public int getId() {
        return mId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public float getPrice() {
        return mPrice;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Only sets the field; writing the new link to the database is left to the caller.
     */
    public void setConfigStep(final ConfigStep configStep) {
        mConfigStep = configStep;
    }

    // ------------------------------------------- Copiers & Cloners ----------------------------------------------------

    public static ConfigStepOption ormClone(final ConfigStepOption option) {
        // Passing null for the step leaves the copy unattached, as ConfigStep.ormClone expects for
        // options it collects into a new step's list; a null input throws NullPointerException.
        return new ConfigStepOption(
                option.getRemoteId(),
                option.getName(),
                option.getDescription(),
                option.getPrice(),
                option.getIndex(),
                option.getPhotoUrl(),
                null
        );
    }
}
