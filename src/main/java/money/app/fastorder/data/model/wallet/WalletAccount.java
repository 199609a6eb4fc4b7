/*
 * Holds one wallet account's identifiers, token and contact details as seven strings fixed at
 * construction; it offers getters only and implements Serializable.
 */
package money.app.fastorder.data.model.wallet;

import java.io.Serializable;

public class WalletAccount implements Serializable {

    private String mId;
    private String mClientId;
    private String mToken;
    private String mFirstName;
    private String mLastName;
    private String mPhone;
    private String mEmail;

    /**
     * Each argument is stored as given with no validation, so empty or null values pass straight
     * through to the getters.
     */
    public WalletAccount(String id, String clientId, String token, String firstName, String lastName, String phone, String email) {
        mId = id;
        mClientId = clientId;
        mToken = token;
        mFirstName = firstName;
        mLastName = lastName;
        mPhone = phone;
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * Returns the token exactly as it was passed in.
     */
    public String getToken() {
        return mToken;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getEmail() {
        return mEmail;
    }
}
