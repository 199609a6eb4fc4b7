/*
 * Drives one account form that serves three purposes: signing up, confirming a login, or editing a
 * profile. The mode comes from intent extras, and the layout is rebuilt around it. startActivity
 * packs the account, mode, optional country and a navigate-back flag; onCreate reads them and
 * setupViews fills the views. displayCountryCode installs a phone-number mask whose listener keeps
 * mPlainPhoneNumber current. Pressing the action button validates the fields for the current mode,
 * builds a new Account whose phone is the country phone code followed by the extracted digits, and
 * hands it to login or saveAccountDetails on a background thread. Results return on the UI thread:
 * errors stop the button animation and show a toast, while successes lead to the SMS step or
 * finish.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.bll.countryCode.CountryCodeProvider;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.SVGLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_account_setup)
@OptionsMenu(R.menu.menu_login)
public class AccountSetupActivity
        extends BaseActivity
{

    /**
     * Form mode. SIGN_UP and EDIT show the editable profile fields, while LOGIN shows only the
     * welcome header and phone input. setupViews may turn LOGIN into SIGN_UP, and the button
     * handler validates differently for each value.
     */
    public enum ActionIntent
    {
        SIGN_UP,
        LOGIN,
        EDIT
    }

    /**
     * Intent extra keys shared by startActivity and the readers in onCreate and setupViews; the
     * navigate-back flag uses the inline key ShouldNavigateBack in both places instead of a
     * constant.
     */
    private static final String EXTRA_ACCOUNT = "extraAccount";
    private static final String EXTRA_INTENT = "extraIntent";
    private static final String EXTRA_COUNTRY_CODE = "extraCountryCode";

    /**
     * Supplied by the component injection in onCreate; login and saveAccountDetails call it from a
     * background thread.
     */
    @Inject
    AccountSetupViewModel mViewModel;
    /**
     * Flavour switch read in several places: when isRutEnabled returns true, the ID field and type
     * spinner are shown, prefilled, required and counted when deciding whether a login profile is
     * complete.
     */
    @Inject
    IFlavourConfig mFlavourConfig;

    @ViewById(R.id.toolbar)
    Toolbar mToolbar;
    @ViewById(R.id.txtToolbarTitle)
    TextView mTxtToolbarTitle;

    @ViewById(R.id.containerLoginWelcome)
    ViewGroup mContainerLoginWelcome;
    @ViewById(R.id.imgAvatar)
    ImageView mImgAvatar;
    @ViewById(R.id.txtWelcome)
    TextView mTxtWelcome;

    @ViewById(R.id.containerPlaceholderCountryCode)
    ViewGroup mContainerPlaceholderCountryCode;
    @ViewById(R.id.containerCountryCode)
    ViewGroup mContainerCountryCode;
    @ViewById(R.id.txtCountryCode)
    TextView mTxtCountryCode;
    @ViewById(R.id.imgCountryFlag)
    ImageView mImgCountryFlag;

    @ViewById(R.id.containerSignUpInputs)
    ViewGroup mContainerSignUpInputs;
    @ViewById(R.id.edtFirstName)
    EditText mEdtFirstName;
    @ViewById(R.id.edtLastName)
    EditText mEdtLastName;
    @ViewById(R.id.edtEmail)
    EditText mEdtEmail;
    @ViewById(R.id.edtPhoneNumber)
    EditText mEdtPhoneNumber;
    @ViewById(R.id.containerEdtRut)
    ViewGroup mContainerEdtRut;
    @ViewById(R.id.spinnerIdType)
    Spinner mSpinnerIdType;
    @ViewById(R.id.edtRut)
    EditText mEdtRut;
    @ViewById(R.id.containerTermsConditions)
    ViewGroup mContainerTermsConditions;
    @ViewById(R.id.txtTermsConditions)
    TextView mTxtTermsConditions;
    @ViewById(R.id.checkBoxTermsConditions)
    AppCompatCheckBox mCheckBoxTermsConditions;

    @ViewById(R.id.btnActionAccount)
    ButtonCircularLoading mBtnAccountAction;

    /**
     * Read from the intent in onCreate and passed unchanged to the SMS step after a successful
     * login.
     */
    private boolean mShouldNavigateBack;
    /**
     * Current mode; setupViews may rewrite it once, and then the button handler reads it on every
     * press.
     */
    private ActionIntent mActionIntent;
    /**
     * Last non-null country shown. A null from the chooser leaves it as it was, and while it is
     * null every mode's validation rejects the submission.
     */
    private CountryCode mCountryCode;
    private Account mAccount;
    /**
     * Recreated on each country change so that the fixed prefix inside the mask follows the new
     * country's phone code.
     */
    private MaskedTextChangedListener mPhoneMaskTextChangedListener;
    /**
     * Built on the first Chilean selection and reattached, not rebuilt, when the user switches
     * back to that ID type.
     */
    private MaskedTextChangedListener mChileanRUTMaskTextChangedListener;
    /**
     * Digits extracted by the phone mask, written by its value listener on each change; this
     * value, not the displayed text, is what follows the phone code in the submitted number.
     */
    private String mPlainPhoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Fields are injected before anything else runs, so setupViews and the click handlers can
        // rely on mViewModel and mFlavourConfig.
        FastOrderApp.component().inject(this);

        super.onCreate(savedInstanceState);

        mAccount = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);
        mActionIntent = (ActionIntent) getIntent().getSerializableExtra(EXTRA_INTENT);
        // A missing ShouldNavigateBack extra reads as false.
        mShouldNavigateBack = getIntent().getBooleanExtra("ShouldNavigateBack", false);

        // Without an account there is nothing to prefill or submit, so the failure is reported and
        // the screen closes. finish does not stop view binding, hence the same guard in
        // setupViews.
        if (mAccount == null)
        {
            FOCrashlytics.logException(new Exception("Android: Account setup activity: null mAccount"));
            finish();
        }
    }

    @AfterViews
    public void setupViews()
    {
        // Matches the onCreate guard: the activity is already finishing, and mAccount must not be
        // dereferenced below.
        if (mAccount == null)
        {
            return;
        }

        // The action bar's own title is switched off, and mTxtToolbarTitle carries the mode title
        // instead.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTxtToolbarTitle.setVisibility(View.VISIBLE);

        // The ID section is built only for flavours that use it; setupRUTLayout also applies the
        // initial Chilean mask.
        if (mFlavourConfig.isRutEnabled())
        {
            mContainerEdtRut.setVisibility(View.VISIBLE);
            setupRUTLayout();
        }
        else
        {
            mContainerEdtRut.setVisibility(View.GONE);
        }

        // The terms label is assembled as HTML: part 1, a line break, then part 2 wrapped in a
        // link to the terms URL. LinkMovementMethod makes that link tappable inside the text view.
        String termsConditionsHtmlPart = "<a href=" + "\"" + getString(R.string.url_terms_and_conditions) + "\">" + getString(R.string.accept_terms_and_conditions_part_2) + "</a>";
        Spanned termsConditionsLabel = Html.fromHtml(getString(R.string.accept_terms_and_conditions_part_1) + "<br>" + termsConditionsHtmlPart);
        mTxtTermsConditions.setText(termsConditionsLabel);
        mTxtTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // A country passed by the caller takes precedence over the one derived from the device
        // locale. Either may be null, which leaves the placeholder row visible.
        if (getIntent().hasExtra(EXTRA_COUNTRY_CODE))
        {
            displayCountryCode((CountryCode) getIntent().getSerializableExtra(EXTRA_COUNTRY_CODE));
        }
        else
        {
            displayCountryCode(CountryCodeProvider.getLocaleCountryCode(this));
        }

        // Loads the account avatar as a circle, with placeholder_avatar passed as the fallback
        // drawable.
        ImageUtils.displayCircleImageFromUrl(this, mAccount.getAvatarUrl(), mImgAvatar, R.drawable.placeholder_avatar);

        // A LOGIN with an incomplete profile is turned into SIGN_UP. Example: an account with
        // first and last name but an empty email opens the sign-up form with both names prefilled
        // and the terms checkbox shown. The RUT counts only when the flavour enables it.
        if (mActionIntent == ActionIntent.LOGIN && (TextUtils.isEmpty(mAccount.getFirstName())
                                                    || TextUtils.isEmpty(mAccount.getLastName())
                                                    || TextUtils.isEmpty(mAccount.getEmail())
                                                    || mFlavourConfig.isRutEnabled() && TextUtils.isEmpty(mAccount.getRut())))
        {
            mActionIntent = ActionIntent.SIGN_UP;
        }

        // Each mode sets the toolbar title, hides the sections it does not use and labels the
        // button. Prefilling skips empty values so the hints stay visible.
        switch (mActionIntent)
        {
            case SIGN_UP:
                mTxtToolbarTitle.setText(R.string.action_sign_up);
                mContainerLoginWelcome.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mAccount.getFirstName()))
                {
                    mEdtFirstName.setText(mAccount.getFirstName());
                }

                if (!TextUtils.isEmpty(mAccount.getLastName()))
                {
                    mEdtLastName.setText(mAccount.getLastName());
                }

                if (!TextUtils.isEmpty(mAccount.getEmail()))
                {
                    mEdtEmail.setText(mAccount.getEmail());
                }

                if (!TextUtils.isEmpty(mAccount.getPhoneNumber()))
                {
                    // The text passes through the phone mask attached by displayCountryCode
                    // earlier in this method, so mPlainPhoneNumber is filled from it whenever a
                    // country was resolved.
                    mEdtPhoneNumber.setText(mAccount.getPhoneNumber());
                }

                if (mFlavourConfig.isRutEnabled())
                {
                    if (!TextUtils.isEmpty(mAccount.getRut()))
                    {
                        mEdtRut.setText(mAccount.getRut());
                    }
                }

                mBtnAccountAction.setText(R.string.action_sign_up);
                break;
            case LOGIN:
                mTxtToolbarTitle.setText(R.string.title_check_info);
                mContainerSignUpInputs.setVisibility(View.GONE);
                mContainerTermsConditions.setVisibility(View.GONE);

                // Formats the stored first name into the localized welcome template.
                mTxtWelcome.setText(String.format(getString(R.string.label_welcome_back_name), mAccount.getFirstName()));

                // The prefill goes through the mask listener itself, with plus signs stripped from
                // the stored number. It is skipped when no country was resolved, because the mask
                // exists only after displayCountryCode has received a country.
                if (!TextUtils.isEmpty(mAccount.getPhoneNumber()) && mPhoneMaskTextChangedListener != null)
                {
                    mPhoneMaskTextChangedListener.setText(mAccount.getPhoneNumber().replace("+", ""));
                }

                mBtnAccountAction.setText(R.string.action_login);
                break;
            case EDIT:
                mTxtToolbarTitle.setText(R.string.title_edit_account);
                mContainerLoginWelcome.setVisibility(View.GONE);
                mContainerTermsConditions.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mAccount.getFirstName()))
                {
                    mEdtFirstName.setText(mAccount.getFirstName());
                }

                if (!TextUtils.isEmpty(mAccount.getLastName()))
                {
                    mEdtLastName.setText(mAccount.getLastName());
                }

                if (!TextUtils.isEmpty(mAccount.getEmail()))
                {
                    mEdtEmail.setText(mAccount.getEmail());
                }

                if (mFlavourConfig.isRutEnabled())
                {
                    if (!TextUtils.isEmpty(mAccount.getRut()))
                    {
                        mEdtRut.setText(mAccount.getRut());
                    }
                }

                if (!TextUtils.isEmpty(mAccount.getPhoneNumber()))
                {
                    mEdtPhoneNumber.setText(mAccount.getPhoneNumber());
                }

                mBtnAccountAction.setText(R.string.action_save);
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // dispose runs after the base teardown and is skipped when the button view was never
        // bound.
        if (mBtnAccountAction != null)
        {
            mBtnAccountAction.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * CHOOSE_COUNTRY_REQUEST carries the chosen country from CountryChooserActivity. 1276 is the
     * request code startActivity uses when shouldNavigateBack is true, and also the one the SMS
     * step's success arrives on. A null chooser result leaves the current country unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Country chooser result; 1276: SMS auth result
        if (requestCode == CountryChooserActivity.CHOOSE_COUNTRY_REQUEST && data != null)
        {
            // Re-renders the country and rebuilds the phone mask, which also clears any number
            // already typed.
            displayCountryCode((CountryCode) data.getSerializableExtra("chosenCountry"));
        }
        else if (requestCode == 1276 && resultCode == RESULT_OK)
        {
            // Reports success to whoever opened this screen and closes it.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The filled country row and the empty placeholder both open the same chooser, and its answer
     * arrives in onActivityResult.
     */
    @Click(R.id.containerCountryCode)
    public void onCountryCodeContainerPressed()
    {
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click(R.id.containerPlaceholderCountryCode)
    public void onCountryCodePlaceholderContainerPressed()
    {
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click(R.id.btnActionAccount)
    public void onButtonActionActionPressed()
    {
        // The loading animation starts before validation, so every early return below must stop it
        // again.
        mBtnAccountAction.startAnimation();

        Account account;

        switch (mActionIntent)
        {
            case SIGN_UP:
                // The four-character minimum measures the displayed, masked phone text, not
                // mPlainPhoneNumber. mCountryCode is null only while no country has been chosen.
                if (TextUtils.isEmpty(mEdtFirstName.getText())
                    || TextUtils.isEmpty(mEdtLastName.getText())
                    || TextUtils.isEmpty(mEdtEmail.getText())
                    || TextUtils.isEmpty(mEdtPhoneNumber.getText())
                    || mEdtPhoneNumber.getText().toString().length() < 4
                    || mCountryCode == null)
                {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();

                    return;
                }

                // The ID field is required only when the flavour enables it.
                if (mFlavourConfig.isRutEnabled() && TextUtils.isEmpty(mEdtRut.getText()))
                {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();

                    return;
                }

                // Terms acceptance is checked only for sign-up, the one mode that shows the
                // checkbox, and it shows the same generic warning as the other checks.
                if (!mCheckBoxTermsConditions.isChecked())
                {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();

                    return;
                }

                // New account with no id. Names, email and ID come from the form, and the phone is
                // the country phone code followed by the extracted digits. Avatar, social IDs and
                // membership carry over from mAccount, and both timestamps are the current time.
                account = new Account(null,
                                      mEdtFirstName.getText().toString(),
                                      mEdtLastName.getText().toString(),
                                      mCountryCode.getPhoneCode() + mPlainPhoneNumber,
                                      mEdtEmail.getText().toString(),
                                      mEdtRut != null ? mEdtRut.getText().toString() : null,
                                      mAccount.getAvatarUrl(),
                                      mAccount.getFacebookId(),
                                      mAccount.getGoogleId(),
                                      false,
                                      mAccount.getMembership(),
                                      System.currentTimeMillis(),
                                      System.currentTimeMillis());

                login(account);
                break;
            // Login needs only a phone and a country. The profile fields are copied from the
            // stored account because their inputs are hidden in this mode.
            case LOGIN:
                if (TextUtils.isEmpty(mEdtPhoneNumber.getText())
                    || mEdtPhoneNumber.getText().toString().length() < 4
                    || mCountryCode == null)
                {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();

                    return;
                }

                account = new Account(null,
                                      mAccount.getFirstName(),
                                      mAccount.getLastName(),
                                      mCountryCode.getPhoneCode() + mPlainPhoneNumber,
                                      mAccount.getEmail(),
                                      mAccount.getRut(),
                                      mAccount.getAvatarUrl(),
                                      mAccount.getFacebookId(),
                                      mAccount.getGoogleId(),
                                      false,
                                      mAccount.getMembership(),
                                      System.currentTimeMillis(),
                                      System.currentTimeMillis());

                login(account);
                break;
            // Edit repeats the sign-up checks except for the terms checkbox, which this mode
            // hides.
            case EDIT:
                if (TextUtils.isEmpty(mEdtFirstName.getText())
                    || TextUtils.isEmpty(mEdtLastName.getText())
                    || TextUtils.isEmpty(mEdtEmail.getText())
                    || TextUtils.isEmpty(mEdtPhoneNumber.getText())
                    || mEdtPhoneNumber.getText().toString().length() < 4
                    || mCountryCode == null)
                {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();

                    return;
                }

                if (mFlavourConfig.isRutEnabled() && TextUtils.isEmpty(mEdtRut.getText()))
                {
                    Toasty.warning(this, getString(R.string.warning_account_fill_all_fields)).show();
                    mBtnAccountAction.stopAnimation();

                    return;
                }

                // Unlike the other modes, this keeps the existing id, passes true as the tenth
                // argument, and saves instead of logging in.
                account = new Account(mAccount.getId(),
                                      mEdtFirstName.getText().toString(),
                                      mEdtLastName.getText().toString(),
                                      mCountryCode.getPhoneCode() + mPlainPhoneNumber,
                                      mEdtEmail.getText().toString(),
                                      mEdtRut != null ? mEdtRut.getText().toString() : null,
                                      mAccount.getAvatarUrl(),
                                      mAccount.getFacebookId(),
                                      mAccount.getGoogleId(),
                                      true,
                                      mAccount.getMembership(),
                                      System.currentTimeMillis(),
                                      System.currentTimeMillis());

                saveAccountDetails(account);
                break;
        }
    }

    private void setupRUTLayout()
    {
        // Spinner entries come from the south_america_id_types array. Only positions 0 and 1 have
        // a mask setup, so any further entry leaves the field as it was.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                                                                             R.array.south_america_id_types,
                                                                             android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerIdType.setAdapter(adapter);

        mSpinnerIdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // Position 0 is already applied by the setupChileanRUTMask call below.
            private int mLastPosition = 0;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Log.e("position", String.valueOf(position));
                // Ignoring reselection of the current type keeps the field from being cleared, and
                // it also absorbs the spinner's first callback for its initial position.
                if (position == mLastPosition)
                {
                    return;
                }
                mLastPosition = position;
                switch (position)
                {
                    case 0:
                        setupChileanRUTMask();
                        break;
                    case 1:
                        setupPanamaRUCMask();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Applied directly so the field is masked before any spinner callback arrives.
        setupChileanRUTMask();
    }

    private void setupChileanRUTMask()
    {
        // Detaching first keeps the listener from being registered twice when the user returns to
        // this type.
        mEdtRut.removeTextChangedListener(mChileanRUTMaskTextChangedListener);
        mEdtRut.setOnFocusChangeListener(null);

        // Created only once. In the mask syntax of this library, 0 is a required digit, the braces
        // insert fixed separators, and the underscore accepts one letter or digit. Typing
        // 123456789 therefore shows 12.345.678-9, and autocomplete is off, so separators appear
        // only as characters are entered.
        if (mChileanRUTMaskTextChangedListener == null)
        {
            mChileanRUTMaskTextChangedListener = new MaskedTextChangedListener(
                    "[00]{.}[000]{.}[000]{-}[_]", //format
                    false, //autocomplete
                    mEdtRut,
                    null,
                    new MaskedTextChangedListener.ValueListener()
                    {
                        @Override
                        public void onTextChanged(boolean maskFilled, @NonNull String extractedValue, String rawValue)
                        {
                            // called on every text change in mEdtRut EditText
                        }
                    }
            );
        }

        // Clearing happens while no mask is attached, so a switch from another ID type starts from
        // an empty field.
        mEdtRut.setText("");
        mEdtRut.setHint("RUT");

        mEdtRut.addTextChangedListener(mChileanRUTMaskTextChangedListener);
        mEdtRut.setOnFocusChangeListener(mChileanRUTMaskTextChangedListener);
    }

    private void setupPanamaRUCMask()
    {
        // Removes the Chilean mask and its focus handler, leaving the field as unmasked free text
        // for the other ID type.
        mEdtRut.removeTextChangedListener(mChileanRUTMaskTextChangedListener);
        mEdtRut.setOnFocusChangeListener(null);

        mEdtRut.setText("");
        mEdtRut.setHint("Cédula");
    }

    private void displayCountryCode(final CountryCode countryCode)
    {
        // A null country shows the placeholder row and returns early, keeping the previous
        // mCountryCode and phone mask.
        if (countryCode == null)
        {
            mContainerCountryCode.setVisibility(View.GONE);
            mContainerPlaceholderCountryCode.setVisibility(View.VISIBLE);
            return;
        }

        mContainerCountryCode.setVisibility(View.VISIBLE);
        mContainerPlaceholderCountryCode.setVisibility(View.GONE);

        mCountryCode = countryCode;
        mTxtCountryCode.setText(countryCode.getShortCode());
        // Loads the flag image named by the country into the flag view.
        SVGLoader.with(this).load(mCountryCode.getFlagFileName(), mImgCountryFlag);

        // Only one phone mask may be attached at a time, so the old one is detached before its
        // replacement is built.
        if (mPhoneMaskTextChangedListener != null)
        {
            mEdtPhoneNumber.removeTextChangedListener(mPhoneMaskTextChangedListener);
        }
        // The phone code sits inside the parentheses as fixed text, followed by four groups of
        // three digit slots. Only the bracketed digits reach extractedValue, so the code is not
        // doubled when the submit handler prefixes it. Example: with phone code +56 and 912345678
        // typed, the field reads (+56) 912 345 678 and extractedValue is 912345678.
        mPhoneMaskTextChangedListener = new MaskedTextChangedListener(
                String.format("(%s) [000] [000] [000] [000]", mCountryCode.getPhoneCode()), //format
                false, //autocomplete
                mEdtPhoneNumber,
                null,
                new MaskedTextChangedListener.ValueListener()
                {
                    @Override
                    public void onTextChanged(boolean maskFilled, @NonNull String extractedValue, String rawValue)
                    {
                        // called on every text change in mEdtPhoneNumber EditText
                        mPlainPhoneNumber = extractedValue;
                    }
                }
        );

        // Clearing before reattaching means any country change discards a number already typed.
        mEdtPhoneNumber.setText("");
        mEdtPhoneNumber.addTextChangedListener(mPhoneMaskTextChangedListener);
        // The mask also acts as the focus listener, replacing the previous mask's handler on the
        // field.
        mEdtPhoneNumber.setOnFocusChangeListener(mPhoneMaskTextChangedListener);
        mEdtPhoneNumber.setHint(this.getString(R.string.placeholder_wallet_phone));
    }

    @Background
    public void login(Account account)
    {
        try
        {
            // The view model's response account, not the one submitted, is what the SMS step
            // receives.
            Account accountResponse = mViewModel.login(account);
            displayLoginSuccess(accountResponse, mShouldNavigateBack);
        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (NoInternetException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (IOException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (TimeoutException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (GenericException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (NotFoundException e)
        {
            // This exception is told apart by substrings of its message, tested in order and
            // case-sensitively. Example: a message containing both Invalid phone and phone number
            // country shows the invalid-phone toast, while a null message becomes empty and falls
            // through to the generic error.
            FOCrashlytics.logException(e);

            String message = e.getMessage() == null ? "" : e.getMessage();
            if (message.contains("Invalid phone"))
            {
                displayInvalidPhoneErrorMessage();
            }
            else if (message.contains("phone number country"))
            {
                displayOutOfCoverageAreaErrorMessage();
            }
            else if (message.contains("rut"))
            {
                displayInvalidRutErrorMessage();
            }
            else
            {
                displayErrorMessage();
            }
        }
    }

    /**
     * Same threading and error mapping as login, but it calls updateAccountInfo and routes success
     * to displayAccountUpdateSuccess.
     */
    @Background
    public void saveAccountDetails(Account account)
    {
        try
        {
            Account accountResponse = mViewModel.updateAccountInfo(account);
            displayAccountUpdateSuccess(accountResponse);
        }
        catch (SQLException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (NoInternetException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (IOException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (TimeoutException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (GenericException e)
        {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
        catch (NotFoundException e)
        {
            FOCrashlytics.logException(e);

            String message = e.getMessage() == null ? "" : e.getMessage();
            if (message.contains("Invalid phone"))
            {
                displayInvalidPhoneErrorMessage();
            }
            else if (message.contains("phone number country"))
            {
                displayOutOfCoverageAreaErrorMessage();
            }
            else if (message.contains("rut"))
            {
                displayInvalidRutErrorMessage();
            }
            else
            {
                displayErrorMessage();
            }
        }
    }

    @UiThread
    public void displayErrorMessage()
    {
        mBtnAccountAction.stopAnimation();
        Toasty.error(this, getString(R.string.error_generic)).show();
    }

    @UiThread
    public void displayInvalidRutErrorMessage()
    {
        mBtnAccountAction.stopAnimation();
        Toasty.error(this, getString(R.string.error_invalid_rut)).show();
    }

    @UiThread
    public void displayInvalidPhoneErrorMessage()
    {
        mBtnAccountAction.stopAnimation();
        Toasty.error(this, getString(R.string.error_invalid_phone_number)).show();
    }

    @UiThread
    public void displayOutOfCoverageAreaErrorMessage()
    {
        mBtnAccountAction.stopAnimation();
        Toasty.error(this, getString(R.string.error_country_out_of_coverage)).show();
    }

    @UiThread
    public void displayAccountUpdateSuccess(final Account account)
    {
        // The follow-up work runs only once the button's success animation has ended.
        mBtnAccountAction.displaySuccess(new ButtonCircularLoading.LoadingListener()
        {
            @Override
            public void onSuccessAnimationEnd()
            {
                // An account whose phone is already verified just closes the editor; otherwise the
                // SMS step opens with the navigate-back flag set to true.
                if (account.isPhoneNumberVerified())
                {
                    finish();
                }
                else
                {
                    SmsAuthActivity.startActivity(AccountSetupActivity.this, account, true);
                    // Resetting the button leaves it usable if the user returns from the SMS step.
                    mBtnAccountAction.stopAnimation();
                }
            }
        });
    }

    @UiThread
    public void displayLoginSuccess(final Account account, final boolean shouldNavigateBack)
    {
        mBtnAccountAction.displaySuccess(new ButtonCircularLoading.LoadingListener()
        {
            @Override
            public void onSuccessAnimationEnd()
            {
                // Forwards the navigate-back flag read from the intent, so the SMS step is opened
                // the same way this screen was.
                SmsAuthActivity.startActivity(AccountSetupActivity.this, account, shouldNavigateBack);
                mBtnAccountAction.stopAnimation();
            }
        });
    }

    /**
     * Entry point for other screens. countryCode may be null, and every argument travels as an
     * extra that onCreate or setupViews reads back.
     */
    public static void startActivity(Activity activity, ActionIntent intent, Account account, CountryCode countryCode, boolean shouldNavigateBack)
    {
        Intent loginIntent = new Intent(activity, AccountSetupActivity_.class);
        loginIntent.putExtra(EXTRA_ACCOUNT, account);
        loginIntent.putExtra(EXTRA_INTENT, intent);
        loginIntent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        loginIntent.putExtra("ShouldNavigateBack", shouldNavigateBack);

        // Only the navigate-back launch asks for a result, so only that caller's onActivityResult
        // sees the RESULT_OK this screen sets after the SMS step.
        if (!shouldNavigateBack)
        {
            activity.startActivity(loginIntent);
        }
        else
        {
            activity.startActivityForResult(loginIntent, 1276);
        }
    }
}
