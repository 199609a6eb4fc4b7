/*
 * Reports which wallet card the user picked for online payment.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import money.app.fastorder.data.model.wallet.WalletCard;

public interface OnOnlinePaymentMethodChangedListener {
    void onCardSelected(WalletCard walletCard);
}
