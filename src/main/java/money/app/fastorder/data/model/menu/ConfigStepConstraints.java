/*
 * ORMLite table of the selection rules for one configuration step. It holds single-choice,
 * mandatory and price-enabled flags, minimum and maximum choice counts, and a generated id and
 * remote id. Values are fixed at construction, and ormClone copies them into a new, unsaved
 * object.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = ConfigStepConstraints.TABLE_NAME)
public class ConfigStepConstraints implements Serializable {

    public static final String TABLE_NAME = "ConfigStepConstraints";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_SINGLE_CHOICE = "singleChoice";
    public static final String COLUMN_MANDATORY = "mandatory";
    public static final String COLUMN_MAX_CHOICES = "maxChoices";
    public static final String COLUMN_MIN_CHOICES = "minChoices";
    public static final String COLUMN_PRICE_ENABLED = "priceEnabled";
    public static final String COLUMN_CONFIG_STEP = "configStep";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_SINGLE_CHOICE)
    private boolean mIsSingleChoice;

    @DatabaseField(columnName = COLUMN_MANDATORY)
    private boolean mIsMandatory;

    /**
     * No range check is made here; from the no-argument constructor this and mMinChoices stay 0
     * until ORMLite fills them.
     */
    @DatabaseField(columnName = COLUMN_MAX_CHOICES)
    private int mMaxChoices;

    @DatabaseField(columnName = COLUMN_MIN_CHOICES)
    private int mMinChoices;

    @DatabaseField(columnName = COLUMN_PRICE_ENABLED)
    private boolean mIsPriceEnabled;

    public ConfigStepConstraints() {

    }

    /**
     * The parameter order (isPriceEnabled, then maxChoices, minChoices) differs from the field
     * order, and ormClone relies on it. Swapping the two ints at a call site would silently
     * exchange the maximum and minimum.
     */
    public ConfigStepConstraints(String remoteId, boolean isSingleChoice, boolean isMandatory, boolean isPriceEnabled, int maxChoices, int minChoices) {
        mRemoteId = remoteId;
        mIsSingleChoice = isSingleChoice;
        mIsMandatory = isMandatory;
        mMaxChoices = maxChoices;
        mMinChoices = minChoices;
        mIsPriceEnabled = isPriceEnabled;
    }

    public int getId() {
        return mId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public boolean isSingleChoice() {
        return mIsSingleChoice;
    }

    public boolean isMandatory() {
        return mIsMandatory;
    }

    public int getMaxChoices() {
        return mMaxChoices;
    }

    public int getMinChoices() {
        return mMinChoices;
    }

    public boolean isPriceEnabled() {
        return mIsPriceEnabled;
    }

    // ------------------------------------------- Copiers & Cloners ----------------------------------------------------

    public static ConfigStepConstraints ormClone(final ConfigStepConstraints constraints) {
        // Throws NullPointerException on null input; the copy's id is 0 until it is inserted.
        return new ConfigStepConstraints(
                constraints.getRemoteId(),
                constraints.isSingleChoice(),
                constraints.isMandatory(),
                constraints.isPriceEnabled(),
                constraints.getMaxChoices(),
                constraints.getMinChoices()
        );
    }
}
