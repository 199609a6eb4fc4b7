/*
 * Collects a student name, a grade and a pickup point for an order step and writes each into a
 * StradaleAISBOrderInfo held by the shared checkout view model. onCreate puts a fresh info object
 * on the view model. setupViews, which needs the three view fields already bound, fills the pickup
 * list and attaches text watchers. Each change copies the whole field text into the info and
 * reruns validation, which tells the config listener whether all three values are non-empty. The
 * next step is payment method selection with the same view model and listener.
 */
package money.app.fastorder.ui.checkout.stradale;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.flavourSpecific.StradaleAISBOrderInfo;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.utils.twoLineDropDown.TwoLineDropDownItem;
import money.app.fastorder.ui.utils.twoLineDropDown.TwoLineDropdownAdapter;

public class FragmentAISBOrderInfo extends BaseOrderCheckoutFragment {

    TextInputEditText mEdtStudentName;

    TextInputEditText mEdtStudentGrade;

    AutoCompleteTextView mEdtPickupPoint;

    private ArrayList<TwoLineDropDownItem> pickupPoints = new ArrayList<>();

    /**
     * Returns the subclass FragmentAISBOrderInfo_ so its view binding runs; the view model and
     * listener are set directly on fields rather than passed as arguments.
     */
    public static FragmentAISBOrderInfo newInstance(OrderCheckoutConfigViewModel orderCheckoutConfigViewModel, OnConfigUpdatedListener onConfigUpdatedListener) {

        FragmentAISBOrderInfo fragmentAISBOrderInfo = new FragmentAISBOrderInfo_();

        fragmentAISBOrderInfo.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragmentAISBOrderInfo.mOnConfigUpdatedListener = onConfigUpdatedListener;

        return fragmentAISBOrderInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate. The info object is set afterwards, so any earlier
        // AISB info on the view model is replaced each time this fragment is created.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);

        mOrderCheckoutConfigViewModel.setStradaleAISBOrderInfo(new StradaleAISBOrderInfo());
    }

    /**
     * Validation runs first so the listener gets a result even before the user types anything.
     */
    public void setupViews() {
        //Validate input state on entry
        validateInputState();

        //Set pickup points
        pickupPoints.clear();
        pickupPoints.add(new TwoLineDropDownItem("ELC - Pick-up point 1", "At ELC Entrance, next to the tent"));
        pickupPoints.add(new TwoLineDropDownItem("Elementary - Pick-up point 2", "At the Main Entrance"));
        pickupPoints.add(new TwoLineDropDownItem("Secondary - Pick-up point 3", "At the Cafeteria Entrance"));

        //Init views
        mEdtStudentName.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // s holds the full current text, so the stored name always matches the
                        // field; clearing the field stores an empty string and makes the step
                        // invalid.
                        mOrderCheckoutConfigViewModel.getStradaleAISBOrderInfo().setAisbStudentName(s.toString());
                        validateInputState();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        mEdtStudentGrade.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mOrderCheckoutConfigViewModel.getStradaleAISBOrderInfo().setAisbStudentGrade(s.toString());
                        validateInputState();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );

        // Suggestions come from the fixed list above; the watcher below stores the field's current
        // text.
        mEdtPickupPoint.setAdapter(new TwoLineDropdownAdapter(requireContext(), pickupPoints));
        mEdtPickupPoint.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mOrderCheckoutConfigViewModel.getStradaleAISBOrderInfo().setAisbPickupPoint(s.toString());
                        validateInputState();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
    }

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        // Reuses the same view model and listener so the collected info carries into the payment
        // step.
        return FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
    }

    @Override
    public String getActionString() {
        return getString(R.string.action_next_config_step);
    }

    private void validateInputState() {
        // Valid only when all three values are non-empty; for example, a name and a grade with no
        // pickup point gives false. TextUtils.isEmpty also counts null as empty, so unset fields
        // fail as well.
        boolean isValid = !(TextUtils.isEmpty(mOrderCheckoutConfigViewModel.getStradaleAISBOrderInfo().getAisbStudentName()) ||
                TextUtils.isEmpty(mOrderCheckoutConfigViewModel.getStradaleAISBOrderInfo().getAisbStudentGrade()) ||
                TextUtils.isEmpty(mOrderCheckoutConfigViewModel.getStradaleAISBOrderInfo().getAisbPickupPoint()));

        // Sent on every change, including changes that leave the result the same.
        mOnConfigUpdatedListener.onConfigUpdated(this, isValid);
    }
}
