/*
 * Checkout step in which the user picks a waiter tip. Once the view exists, setupViews marks the
 * step as unconfigured and builds two fixed options (0 and 10 percent). It passes them to
 * displayTipOptions, which draws them into mLstTipOptions through a WaiterTipsAdapter. A tap on an
 * option stores it in the shared checkout view model and reports the step as configured.
 * getNextStep hands the same view model and listener on to the payment-method step.
 */
package money.app.fastorder.ui.checkout.waiterTips;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.WaiterTipOption;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;

public class FragmentWaiterTips extends BaseOrderCheckoutFragment {

    LinearLayout mLstTipOptions;

    @Inject
    OrderManager mOrderManager;

    public static FragmentWaiterTips newInstance(OrderCheckoutConfigViewModel orderCheckoutConfigViewModel,
                                                 OnConfigUpdatedListener onConfigUpdatedListener) {
        // Creates the FragmentWaiterTips_ subclass, not this class, because the subclass looks up
        // mLstTipOptions and calls setupViews once the view exists. A plain instance would never
        // draw any options. Both fields are set directly on the instance rather than passed
        // through fragment arguments.
        FragmentWaiterTips fragmentWaiterTips = new FragmentWaiterTips_();
        fragmentWaiterTips.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragmentWaiterTips.mOnConfigUpdatedListener = onConfigUpdatedListener;
        return fragmentWaiterTips;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class does its own creation work.
        FastOrderApp.component().inject(this);
        super.onCreate(bundle);
    }

    public void setupViews() {
        // The step is reported as not configured each time the views are set up. It only becomes
        // configured when the tip listener reports true after a tap.
        mOnConfigUpdatedListener.onConfigUpdated(this, false);

        // Fixed tip options: none and 10 percent
        List<WaiterTipOption> tipOptions = new ArrayList<>();
        // A percentage of 0 is shown by the adapter with the "none" label instead of a number.
        tipOptions.add(new WaiterTipOption(0));
        tipOptions.add(new WaiterTipOption(10));

        displayTipOptions(tipOptions);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        return FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
    }

    @Override
    public String getActionString() {
        return getString(R.string.action_next_config_step);
    }

    public void displayTipOptions(List<WaiterTipOption> waiterTipOptions) {
        // In the subclass this method runs as a task posted to the UI thread, so the fragment may
        // no longer be added by the time it runs.
        if (!isAdded()) {
            return;
        }
        // The selection is held inside the adapter, so each call builds a new adapter that starts
        // with no option selected.
        WaiterTipsAdapter waiterTipsAdapter = new WaiterTipsAdapter(getActivity(), mLstTipOptions, waiterTipOptions, mOnWaiterTipsChangedListener);
        waiterTipsAdapter.draw();
    }

    private OnWaiterTipsChangedListener mOnWaiterTipsChangedListener = new OnWaiterTipsChangedListener() {
        @Override
        public void onTipValueSelected(WaiterTipOption waiterTipOption) {
            // Storing the option in the shared view model lets the next step, which receives the
            // same view model, see the chosen tip.
            mOrderCheckoutConfigViewModel.setWaiterTipValue(waiterTipOption);
            mOnConfigUpdatedListener.onConfigUpdated(FragmentWaiterTips.this, true);
        }
    };
}
