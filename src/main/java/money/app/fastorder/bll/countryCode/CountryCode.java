/*
 * Holds one country's short code, name, dialing code and flag base name as an immutable,
 * serializable value.
 */
package money.app.fastorder.bll.countryCode;

import java.io.Serializable;

public class CountryCode implements Serializable{

    private String mShortCode;
    private String mName;
    private String mFlagFileName;
    private String mPhoneCode;

    /**
     * The arguments come in the order code, name, phone code, flag name, which differs from the
     * field order; the flag name is given without its extension.
     */
    public CountryCode(String shortCode, String name, String phoneCode, String flagFileName) {
        this.mShortCode = shortCode;
        this.mName = name;
        this.mFlagFileName = flagFileName;
        this.mPhoneCode = phoneCode;
    }

    public String getShortCode() {
        return mShortCode;
    }

    public String getName() {
        return mName;
    }

    public String getFlagFileName() {
        // Appends the extension, so a stored base name "DE" comes back as "DE.svg".
        return mFlagFileName + ".svg";
    }

    public String getPhoneCode() {
        return mPhoneCode;
    }
}
