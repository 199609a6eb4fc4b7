/*
 * Callback through which the tip adapter reports the option the user tapped.
 */
package money.app.fastorder.ui.checkout.waiterTips;

import money.app.fastorder.data.model.WaiterTipOption;

public interface OnWaiterTipsChangedListener {

    public void onTipValueSelected(WaiterTipOption waiterTipOption);
}
