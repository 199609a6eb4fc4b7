package money.app.fastorder.ui.checkout.deliveryAddress;

import money.app.fastorder.data.model.Address;

/**
 * Told which address the user picked at checkout; the profile list passes none.
 */
public interface OnDeliveryAddressSelectedListener {
    void onAddressSelected(Address address);
}
