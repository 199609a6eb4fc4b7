/*
 * Base for each checkout step: a step names its successor through getNextStep, where null marks
 * the last step, and supplies the label for the action button. OnConfigUpdatedListener reports
 * step changes and whether that button is enabled.
 */
package money.app.fastorder.ui.checkout;

import money.app.fastorder.ui.base.BaseSubscribedFragment;

public abstract class BaseOrderCheckoutFragment extends BaseSubscribedFragment {
    protected OnConfigUpdatedListener mOnConfigUpdatedListener;
    protected OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

    public abstract BaseOrderCheckoutFragment getNextStep();

    public abstract String getActionString();

    public interface OnConfigUpdatedListener {
        void onConfigUpdated(BaseOrderCheckoutFragment nextFragment, boolean enabled);
    }
}
