/*
 * Lets the user create or edit a delivery address and send it to the account manager. An optional
 * Address passed in the intent selects edit mode, which prefills the fields and shows the edit
 * title; without one the screen opens in create mode. Pressing save validates the input, copies
 * the fields into the address (creating it if needed) and calls saveAddress, which the subclass
 * runs on a background thread. The outcome comes back through onAddressSaved or
 * displayErrorSavingAddress on the UI thread.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

public class DeliveryAddressSetupActivity extends BaseActivity{

    /**
     * Intent key for the Serializable Address whose presence selects edit mode.
     */
    private static final String EXTRA_ADDRESS = "extraAddress";

    @ViewById(R.id.toolbar)
    Toolbar mToolbar;
    @ViewById(R.id.txt_toolbar_title)
    TextView mTxtToolbarTitle;

    @ViewById(R.id.edt_city)
    EditText mEdtCity;
    @ViewById(R.id.edt_street_name)
    EditText mEdtStreetName;
    @ViewById(R.id.edt_street_number)
    EditText mEdtStreetNumber;
    @ViewById(R.id.edt_apartment)
    EditText mEdtApartment;
    @ViewById(R.id.edt_floor)
    EditText mEdtFloor;
    @ViewById(R.id.edt_notes)
    EditText mEdtNotes;
    @ViewById(R.id.checkbox_save_address)
    AppCompatCheckBox mCheckBoxSaveAddress;
    @ViewById(R.id.edt_address_label)
    EditText mEdtAddressLabel;

    @ViewById(R.id.btn_save_address)
    ButtonCircularLoading mBtnSaveAddress;

    @Inject
    AccountManager mAccountManager;

    /**
     * Null in create mode until the first valid save; after that the same object is reused, so a
     * retry after a failed save sends the already edited address again.
     */
    private Address mAddress;

    public static void startActivity(Activity activity, Address address){
        Intent intent = new Intent(activity, DeliveryAddressSetupActivity_.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the injected fields are already set while the
        // parent onCreate runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // Yields null when the extra is absent, which setupViews and the save handler both treat
        // as create mode.
        mAddress = (Address) getIntent().getSerializableExtra(EXTRA_ADDRESS);
    }

    @AfterViews
    public void setupViews(){
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        if(mAddress != null) {
            mTxtToolbarTitle.setText(R.string.title_activity_edit_address);
            mEdtCity.setText(mAddress.getCity());
            mEdtStreetName.setText(mAddress.getStreetName());
            mEdtStreetNumber.setText(mAddress.getStreetNumber());
            mEdtApartment.setText(mAddress.getApartment());
            mEdtFloor.setText(mAddress.getFloor());
            mEdtNotes.setText(mAddress.getNotes());

            // The label field is shown only for an address marked as saved; in create mode its
            // visibility stays as the layout defines it until the box is toggled.
            mCheckBoxSaveAddress.setChecked(mAddress.isSaved());
            if(mAddress.isSaved()) {
                mEdtAddressLabel.setVisibility(View.VISIBLE);
                mEdtAddressLabel.setText(mAddress.getLabel());
            }
            else {
                mEdtAddressLabel.setVisibility(View.GONE);
            }
        }else {
            mTxtToolbarTitle.setText(R.string.title_activity_create_address);
        }

        // Registered after the prefill, so setChecked above does not reach it; from here on it
        // keeps the label field visible exactly while the box is checked.
        mCheckBoxSaveAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(isChecked){
                   mEdtAddressLabel.setVisibility(View.VISIBLE);
               }
               else {
                   mEdtAddressLabel.setVisibility(View.GONE);
               }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The button field may still be null if the activity is destroyed before its views were
        // bound.
        if (mBtnSaveAddress != null){
            mBtnSaveAddress.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Click(R.id.btn_save_address)
    public void onButtonSaveAddressPressed(){
        if (isInputValid()){
            mBtnSaveAddress.startAnimation();
            if (mAddress == null) {
                mAddress = new Address();
            }
            mAddress.setCity(mEdtCity.getText().toString());
            mAddress.setStreetName(mEdtStreetName.getText().toString());
            mAddress.setStreetNumber(mEdtStreetNumber.getText().toString());
            mAddress.setApartment(mEdtApartment.getText().toString());
            mAddress.setFloor(mEdtFloor.getText().toString());
            mAddress.setNotes(mEdtNotes.getText().toString());
            mAddress.setSaved(mCheckBoxSaveAddress.isChecked());
            // The label is written only when the box is checked; unchecking leaves any earlier
            // label on the object while saved becomes false.
            if(mCheckBoxSaveAddress.isChecked()) {
                mAddress.setLabel(mEdtAddressLabel.getText().toString());
            }
            // Returns immediately because the work runs on a background thread; the button keeps
            // animating until success or an error is reported.
            saveAddress(mAddress);
        }else {
            Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
        }
    }

    /**
     * City, street name and street number must be non-empty, and so must the label when saving is
     * checked; apartment, floor and notes may stay blank. For example, city "A", street "B" and
     * number "" fails, while a single space passes because only emptiness is tested.
     */
    private boolean isInputValid(){
        return (!TextUtils.isEmpty( mEdtCity.getText().toString())
                && !TextUtils.isEmpty(mEdtStreetName.getText().toString())
                && !TextUtils.isEmpty(mEdtStreetNumber.getText().toString())
                && (!mCheckBoxSaveAddress.isChecked() || !TextUtils.isEmpty(mEdtAddressLabel.getText().toString())));
    }

    /**
     * Each of the five listed exceptions is logged and turned into the error message; any other
     * throwable escapes to the background task, which hands it to the default uncaught exception
     * handler.
     */
    @Background
    public void saveAddress(Address address){
        try {
            mAccountManager.saveAddress(address);
            onAddressSaved();
        }catch (NoInternetException e){
            FOCrashlytics.logException(e);
            displayErrorSavingAddress();
        }catch (NotFoundException e){
            FOCrashlytics.logException(e);
            displayErrorSavingAddress();
        }catch (TimeoutException e){
            FOCrashlytics.logException(e);
            displayErrorSavingAddress();
        }catch (GenericException e){
            FOCrashlytics.logException(e);
            displayErrorSavingAddress();
        }catch (IOException e){
            FOCrashlytics.logException(e);
            displayErrorSavingAddress();
        }
    }

    @UiThread
    public void onAddressSaved(){
        // finish runs only once the success animation ends, so the success state is shown before
        // the screen closes.
        mBtnSaveAddress.displaySuccess(new ButtonCircularLoading.LoadingListener() {
            @Override
            public void onSuccessAnimationEnd() {
                finish();
            }
        });
    }

    @UiThread
    public void displayErrorSavingAddress(){
        // Stopping the animation lets the user press save again, and the address keeps the values
        // just entered.
        mBtnSaveAddress.stopAnimation();
        Toasty.error(this, getString(R.string.error_generic)).show();
    }
}
