/*
 * Holds the choices gathered during checkout: the draft order, payment option, card id and
 * delivery address, along with two building or order info objects and a waiter tip option. The
 * four-argument constructor sets the first four fields; the other three start as null and are set
 * only through their setters. It implements Serializable, so serializing it also requires the
 * referenced objects to be serializable when they are non-null.
 */
package money.app.fastorder.ui.checkout;

import java.io.Serializable;

import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.WaiterTipOption;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;
import money.app.fastorder.data.model.flavourSpecific.StradaleAISBOrderInfo;
import money.app.fastorder.data.model.order.DraftOrder;

public class OrderCheckoutConfigViewModel implements Serializable {

    private DraftOrder mDraftOrder;

    private Venue.PaymentOption mPaymentOption;

    private String mCardId;
    private Address mDeliveryAddress;

    private EmersonBuilding mEmersonBuilding;
    private StradaleAISBOrderInfo mStradaleAISBOrderInfo;

    /**
     * Holds a WaiterTipOption object, not a numeric amount.
     */
    private WaiterTipOption mWaiterTipValue;

    /**
     * Leaves every field null.
     */
    public OrderCheckoutConfigViewModel() {
    }

    /**
     * Only the draft order, payment option, card id and address are set; the building, order info
     * and tip fields stay null.
     */
    public OrderCheckoutConfigViewModel(DraftOrder draftOrder, Venue.PaymentOption paymentOption, String cardId, Address deliveryAddress) {
        mDraftOrder = draftOrder;
        mPaymentOption = paymentOption;
        mCardId = cardId;
        mDeliveryAddress = deliveryAddress;
    }

    public DraftOrder getDraftOrder() {
        return mDraftOrder;
    }

    public void setDraftOrder(DraftOrder draftOrder) {
        mDraftOrder = draftOrder;
    }

    public Venue.PaymentOption getPaymentOption() {
        return mPaymentOption;
    }

    public void setPaymentOption(Venue.PaymentOption paymentOption) {
        mPaymentOption = paymentOption;
    }

    public String getCardId() {
        return mCardId;
    }

    public void setCardId(String cardId) {
        mCardId = cardId;
    }

    public Address getDeliveryAddress() {
        return mDeliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        mDeliveryAddress = deliveryAddress;
    }

    public EmersonBuilding getEmersonBuilding() {
        return mEmersonBuilding;
    }

    public void setEmersonBuilding(EmersonBuilding emersonBuilding) {
        mEmersonBuilding = emersonBuilding;
    }

    public StradaleAISBOrderInfo getStradaleAISBOrderInfo() { return mStradaleAISBOrderInfo; }

    public void setStradaleAISBOrderInfo(StradaleAISBOrderInfo stradaleAISBOrderInfo) { mStradaleAISBOrderInfo = stradaleAISBOrderInfo; }

    public WaiterTipOption getWaiterTipValue() { return mWaiterTipValue; }

    public void setWaiterTipValue(WaiterTipOption waiterTipValue) { mWaiterTipValue = waiterTipValue; }
}
