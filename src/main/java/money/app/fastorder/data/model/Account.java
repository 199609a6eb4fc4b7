/*
 * Serializable user account that OrmLite stores in the "Account" table. The public column
 * constants name each column in the annotations and are also available for queries. The membership
 * is kept as a foreign reference, and OrmLite refreshes it when the account is loaded. OrmLite
 * fills a loaded account through the empty constructor and the annotated fields, while code builds
 * one through the full constructor.
 */
package money.app.fastorder.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Account.TABLE_NAME)
public class Account implements Serializable {

    public static final String TABLE_NAME = "Account";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FIRST_NAME = "firstName";
    public static final String COLUMN_LAST_NAME = "lastName";
    public static final String COLUMN_PHONE_NUMBER = "phoneNumber";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_RUT = "rut";
    public static final String COLUMN_AVATAR_URL = "avatarUrl";
    public static final String COLUMN_FACEBOOK_ID = "facebookId";
    public static final String COLUMN_GOOGLE_ID = "googleId";
    public static final String COLUMN_LOGGED_IN = "isLoggedIn";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";
    public static final String COLUMN_MEMBERSHIP = "membership";

    /**
     * The string id is the primary key and comes from the caller, not from the database. Saving
     * two accounts with the same id targets the same row.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String mId;
    @DatabaseField(columnName = COLUMN_FIRST_NAME)
    private String mFirstName;
    @DatabaseField(columnName = COLUMN_LAST_NAME)
    private String mLastName;
    @DatabaseField(columnName = COLUMN_PHONE_NUMBER)
    private String mPhoneNumber;
    @DatabaseField(columnName = COLUMN_EMAIL)
    private String mEmail;
    @DatabaseField(columnName = COLUMN_RUT)
    private String mRut;
    @DatabaseField(columnName = COLUMN_AVATAR_URL)
    private String mAvatarUrl;
    @DatabaseField(columnName = COLUMN_FACEBOOK_ID)
    private String mFacebookId;
    @DatabaseField(columnName = COLUMN_GOOGLE_ID)
    private String mGoogleId;
    /**
     * The phone-verification flag is stored in the column named by COLUMN_LOGGED_IN
     * ("isLoggedIn"), not in a column of its own name.
     */
    @DatabaseField(columnName = COLUMN_LOGGED_IN)
    private boolean mIsPhoneNumberVerified;
    /**
     * Only the membership's id is stored in this column. foreignAutoRefresh makes OrmLite load the
     * full CustomerMembership row when the account is read. OrmLite does not auto-create foreign
     * rows by default, so the membership has to be stored in its own table.
     */
    @DatabaseField(columnName = COLUMN_MEMBERSHIP, foreign = true, foreignAutoRefresh = true)
    private CustomerMembership mMembership;
    @DatabaseField(columnName = COLUMN_CREATED_AT)
    private long mCreatedAt;
    @DatabaseField(columnName = COLUMN_UPDATED_AT)
    private long mUpdatedAt;

    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public Account() {

    }

    /**
     * The verification flag is the tenth argument and the membership the eleventh; both timestamps
     * are stored exactly as passed.
     */
    public Account(String id, String firstName, String lastName, String phoneNumber, String email,
                   String rut, String avatarUrl, String facebookId, String googleId,
                   boolean isPhoneNumberVerified, CustomerMembership membership, long createdAt, long updatedAt) {
        mId = id;
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
        mEmail = email;
        mRut = rut;
        mAvatarUrl = avatarUrl;
        mFacebookId = facebookId;
        mGoogleId = googleId;
        mIsPhoneNumberVerified = isPhoneNumberVerified;
        mMembership = membership;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }


    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////


    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Joins the names only when both are present. Example: "Jane" and "Doe" give "Jane Doe", and a
     * null last name gives null. Empty strings still join, so "" and "Doe" give " Doe".
     */
    public String getFullName() {
        if (mFirstName != null && mLastName != null)
            return mFirstName + " " + mLastName;
        else return null;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getRut() {
        return mRut;
    }

    public void setRut(String rut) {
        mRut = rut;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public void setFacebookId(String facebookId) {
        mFacebookId = facebookId;
    }

    public String getGoogleId() {
        return mGoogleId;
    }

    public void setGoogleId(String googleId) {
        mGoogleId = googleId;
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

    public boolean isPhoneNumberVerified() {
        return mIsPhoneNumberVerified;
    }

    public void setPhoneNumberVerified(boolean phoneNumberVerified) {
        mIsPhoneNumberVerified = phoneNumberVerified;
    }

    /**
     * No setter exists, so the membership comes only from the constructor or from an OrmLite load.
     */
    public CustomerMembership getMembership() {
        return mMembership;
    }
}
