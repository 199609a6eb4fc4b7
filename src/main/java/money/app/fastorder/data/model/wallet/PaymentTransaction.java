/*
 * Value object for one wallet payment: the constructor takes every field at once and only getters
 * follow, so a record is read-only through its API after it is built. It implements Serializable,
 * so Java serialization succeeds only if the Venue, WalletCard, enum and Date values it holds can
 * be serialized too.
 */
package money.app.fastorder.data.model.wallet;

import java.io.Serializable;
import java.util.Date;

import money.app.fastorder.data.model.Venue;

public class PaymentTransaction implements Serializable {

    private String mId;
    private String mTransactionId;
    private Venue mVenue;
    private Venue.PaymentOption mType;
    private float mAmount;
    private WalletCard mCard;
    private String mMetadata;
    private PaymentTransactionStatus mStatus;
    private Date   mCapturedAt;
    private Date   mFailedAt;
    private Date   mRefundedAt;
    private Date   mCreatedAt;
    private Date   mUpdatedAt;

    /**
     * Arguments are stored in order without checks; any reference, including the three outcome
     * dates, may be null.
     */
    public PaymentTransaction(String id, String transactionId, Venue venue, Venue.PaymentOption type, float amount, WalletCard card, String metadata, PaymentTransactionStatus status, Date capturedAt, Date failedAt, Date refundedAt, Date createdAt, Date updatedAt) {
        mId = id;
        mTransactionId = transactionId;
        mVenue = venue;
        mType = type;
        mAmount = amount;
        mCard = card;
        mMetadata = metadata;
        mStatus = status;
        mCapturedAt = capturedAt;
        mFailedAt = failedAt;
        mRefundedAt = refundedAt;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }

    public String getId() {
        return mId;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public Venue.PaymentOption getType() {
        return mType;
    }

    /**
     * Returns the raw float as stored; this class holds no currency.
     */
    public float getAmount() {
        return mAmount;
    }

    public WalletCard getCard() {
        return mCard;
    }

    public String getMetadata() {
        return mMetadata;
    }

    public PaymentTransactionStatus getStatus() {
        return mStatus;
    }

    /**
     * Each Date getter returns the stored object, not a copy, so a caller that mutates it changes
     * this transaction.
     */
    public Date getCapturedAt() {
        return mCapturedAt;
    }

    public Date getFailedAt() {
        return mFailedAt;
    }

    public Date getRefundedAt() {
        return mRefundedAt;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }
}
