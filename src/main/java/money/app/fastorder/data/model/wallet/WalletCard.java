/*
 * Describes one saved payment card: the constructor turns the provider name into a CardProvider
 * value and keeps the number suffix, alias, expiry and status as plain strings, all exposed
 * through getters.
 */
package money.app.fastorder.data.model.wallet;

import java.io.Serializable;

public class WalletCard implements Serializable {

    /**
     * UNKNOWN covers every provider name the constructor does not recognise.
     */
    public enum CardProvider {
        VISA,
        MASTERCARD,
        MAESTRO,
        UNKNOWN
    }

    private   String       mCardId;
    private   CardProvider mCardProvider;
    private   String       mLastDigits;
    private   String       mCardAlias;
    private   String       mExpMonth;
    private   String       mExpYear;
    private   String       mCardStatus;

    public WalletCard(String cardId, String cardProvider, String lastDigits, String cardAlias, String expMonth, String expYear, String cardStatus) {
        mCardId = cardId;
        // Matching is exact and case-sensitive: "Visa" gives VISA, but "VISA" or "Mastercard" fall
        // to UNKNOWN; a null cardProvider makes the String switch throw NullPointerException.
        switch (cardProvider) {
            case "Visa":
                mCardProvider = CardProvider.VISA;
                break;
            case "MasterCard":
                mCardProvider = CardProvider.MASTERCARD;
                break;
            case "Maestro":
                mCardProvider = CardProvider.MAESTRO;
                break;
            default:
                mCardProvider = CardProvider.UNKNOWN;
                break;
        }
        mLastDigits = lastDigits;
        mCardAlias = cardAlias;
        mExpMonth = expMonth;
        mExpYear = expYear;
        mCardStatus = cardStatus;
    }

    public String getCardId() {
        return mCardId;
    }

    public CardProvider getCardProvider() {
        return mCardProvider;
    }

    public String getLastDigits() {
        return mLastDigits;
    }

    public String getCardAlias() {
        return mCardAlias;
    }

    /**
     * Expiry month and year stay unparsed strings, so no date check is done here.
     */
    public String getExpMonth() {
        return mExpMonth;
    }

    public String getExpYear() {
        return mExpYear;
    }

    public String getCardStatus() {
        return mCardStatus;
    }
}
