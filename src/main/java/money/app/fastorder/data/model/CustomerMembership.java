/*
 * Serializable membership level that OrmLite stores in the "CustomerMembership" table. Account
 * refers to it through a foreign column that holds this class's id. It carries a name and two
 * float discount figures, a value and a percentage, which this class stores without combining
 * them. The empty constructor lets OrmLite build rows on load.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = CustomerMembership.TABLE_NAME)
public class CustomerMembership implements Serializable {

    public static final String TABLE_NAME = "CustomerMembership";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DISCOUNT_VALUE = "discountValue";
    public static final String COLUMN_DISCOUNT_PERCENTAGE = "discountPercentage";


    /**
     * This id is what Account's membership column stores, and it has no setter.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String mId;
    @DatabaseField(columnName = COLUMN_NAME)
    private String mMembershipName;
    /**
     * Both discount fields are floats and default to 0 when a membership is built empty.
     */
    @DatabaseField(columnName = COLUMN_DISCOUNT_VALUE)
    private float mDiscountValue;
    @DatabaseField(columnName = COLUMN_DISCOUNT_PERCENTAGE)
    private float mDiscountPercentage;

    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public CustomerMembership() {

    }

    /**
     * The parameters share the field names, so this. is needed for the fields to be assigned
     * instead of the parameters.
     */
    public CustomerMembership(String mId, String mMembershipName, float mDiscountValue, float mDiscountPercentage) {
        this.mId = mId;
        this.mMembershipName = mMembershipName;
        this.mDiscountValue = mDiscountValue;
        this.mDiscountPercentage = mDiscountPercentage;
    }


    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////


    public String getId() {
        return mId;
    }

    public String getMembershipName() {
        return mMembershipName;
    }

    public void setMembershipName(String mMembershipName) {
        this.mMembershipName = mMembershipName;
    }

    public float getDiscountValue() {
        return mDiscountValue;
    }

    public void setDiscountValue(float mDiscountValue) {
        this.mDiscountValue = mDiscountValue;
    }

    public float getDiscountPercentage() {
        return mDiscountPercentage;
    }

    public void setDiscountPercentage(float mDiscountPercentage) {
        this.mDiscountPercentage = mDiscountPercentage;
    }
}
