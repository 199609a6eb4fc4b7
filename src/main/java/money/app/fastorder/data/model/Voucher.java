/*
 * Maps a voucher to the ORMLite table named by TABLE_NAME. It holds the voucher's code and two
 * discount amounts, one a fixed value and one a percentage. The class only stores both values;
 * nothing here applies them to an order or decides which one wins.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Voucher.TABLE_NAME)
public class Voucher implements Serializable {

    public static final String TABLE_NAME = "Voucher";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMOTE_ID = "remoteId";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_DISCOUNT_VALUE = "discountValue";
    public static final String COLUMN_DISCOUNT_PERCENTAGE = "discountPercentage";

    /**
     * The database generates this on insert. The full constructor leaves it 0, and there is no
     * setter, so only the ORM fills it.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int mId;

    @DatabaseField(columnName = COLUMN_REMOTE_ID)
    private String mRemoteId;

    @DatabaseField(columnName = COLUMN_CODE)
    private String mCode;

    @DatabaseField(columnName = COLUMN_DISCOUNT_VALUE)
    private float mDiscountValue;

    @DatabaseField(columnName = COLUMN_DISCOUNT_PERCENTAGE)
    private float mDiscountPercentage;

    /**
     * ORMLite needs this to create instances before it fills the annotated fields from a row.
     */
    public Voucher() {
    }

    public Voucher(String remoteId, String code, float discountValue, float discountPercentage) {
        mRemoteId = remoteId;
        mCode = code;
        mDiscountValue = discountValue;
        mDiscountPercentage = discountPercentage;
    }

    public int getId() {
        return mId;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public String getCode() {
        return mCode;
    }

    public float getDiscountValue() {
        return mDiscountValue;
    }

    public float getDiscountPercentage() {
        return mDiscountPercentage;
    }
}
