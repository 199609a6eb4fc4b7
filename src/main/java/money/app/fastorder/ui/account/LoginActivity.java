/*
 * Shows the sign-in screen and signs the user in by phone number, Facebook or Google. Each route
 * ends in a background lookup through mViewModel: a known account opens AccountSetupActivity in
 * LOGIN mode, and an unknown one opens it in SIGN_UP mode with a draft account. The phone route
 * depends on a country code. displayCountryCode stores it in mCountryCode and fits an input mask
 * to it, and that mask feeds mPlainPhoneNumber. Activity results are routed by request code:
 * country choice, Google sign-in, RC_LOGIN pass-through, and everything else goes to the Facebook
 * callback manager. Background methods report back only through the UI-thread methods
 * displayLoginError, dismissLoadingLogin and onLoginSuccess.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.bll.countryCode.CountryCodeProvider;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.SVGLoader;
import money.app.fastorder.ui.utils.SoftKeyboardHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    /**
     * Intent flag read in onCreate and passed to AccountSetupActivity. It also decides in
     * startActivity whether this screen is launched for a result.
     */
    public static final String EXTRA_SHOULD_NAVIGATE_BACK = "ShouldNavigateBack";
    /**
     * When this extra is absent, skipping is allowed, because setupViews reads it with a default
     * of true.
     */
    private static final String EXTRA_ALLOW_SKIP = "AllowSkip";

    /**
     * Request code used when this screen is started for a result, and also checked in
     * onActivityResult so a successful child result can be passed on to this screen's caller.
     */
    public final static int RC_LOGIN = 1276;

    @ViewById(R.id.container_country_code)
    ViewGroup mContainerCountryCode;

    @ViewById(R.id.container_placeholder_country_code)
    ViewGroup mContainerPlaceholderCountryCode;

    @ViewById(R.id.img_country_flag)
    ImageView mImgCountryFlag;

    @ViewById(R.id.txt_country_code)
    TextView mTxtCountryCode;

    @ViewById(R.id.edt_phone_number)
    EditText mEdtPhoneNumber;

    @ViewById(R.id.btn_phone_login)
    ButtonCircularLoading mBtnPhoneLogin;

    @ViewById(R.id.btn_login_later)
    View mBtnLoginLater;

    @Inject
    AccountSetupViewModel mViewModel;

    @Inject
    SharedPrefsManager mSharedPrefsManager;

    private CountryCode mCountryCode;
    private MaskedTextChangedListener mPhoneMaskTextChangedListener;
    private boolean mShouldNavigateBack;

    /**
     * Only the digits the mask extracts from the phone field, without the country prefix. It stays
     * null until the mask listener first reports.
     */
    private String mPlainPhoneNumber;

    private GoogleSignInClient mGoogleSignInClient;
    public final int RC_GOOGLE_SIGN_IN = 1265;

    private CallbackManager mFacebookCallbackManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mViewModel and mSharedPrefsManager are set
        // before the base class's setup and before the views are bound.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mShouldNavigateBack = getIntent().getBooleanExtra(EXTRA_SHOULD_NAVIGATE_BACK, false);
    }

    @AfterViews
    public void setupViews() {
        // Starts from the device locale's country. If the provider returns null,
        // displayCountryCode shows the placeholder until the user picks a country.
        displayCountryCode(CountryCodeProvider.getLocaleCountryCode(this));
        if (!getIntent().getBooleanExtra(EXTRA_ALLOW_SKIP, true)) {
            mBtnLoginLater.setVisibility(View.INVISIBLE);
        }
        mEdtPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go key is consumed. Other editor actions return false so the default
                // handling still happens.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    SoftKeyboardHelper.hideKeyboard(LoginActivity.this);
                    // Uses the same rule of more than three digits as the mask listener. Shorter
                    // input just hides the keyboard without trying to sign in.
                    if (mPlainPhoneNumber != null && mPlainPhoneNumber.length() > 3) {
                        mBtnPhoneLogin.callOnClick();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view may never have been bound if creation failed early, so it is checked for null
        // before it is disposed.
        if (mBtnPhoneLogin != null) {
            mBtnPhoneLogin.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The country chooser returns its pick under "chosenCountry". If the chooser was closed
        // without data, the current country stays.
        if (requestCode == CountryChooserActivity.CHOOSE_COUNTRY_REQUEST) {
            if (data != null) {
                displayCountryCode((CountryCode) data.getSerializableExtra("chosenCountry"));
            }
        } else if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in was cancelled or failed. That case
                // shows the generic error and is logged, and no background login starts.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogle(account);
            } catch (ApiException e) {
                displayLoginError();
                FOCrashlytics.logException(e);
            }
        } else if (requestCode == RC_LOGIN) {
            // Reached only when this screen started a child with RC_LOGIN. On success, this screen
            // reports RESULT_OK to its own caller and closes. Any other result leaves the user
            // here.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // Every unmatched request code is handed to the Facebook callback manager, which is
            // where Facebook login results arrive.
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Click(R.id.btn_login_facebook)
    public void onFacebookLoginPressed() {
        // The callback manager and its LoginManager callback are created only on the first press,
        // so repeated presses do not register the callback again.
        if (mFacebookCallbackManager == null) {
            mFacebookCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mFacebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    loginWithFacebook(loginResult.getAccessToken());
                }

                @Override
                public void onCancel() {
                    // noop
                }

                @Override
                public void onError(FacebookException error) {
                    displayLoginError();
                    FOCrashlytics.logException(error);
                    // After an error, any existing Facebook session is logged out so the next
                    // attempt begins without a leftover token.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            });
        }
        // Asks for the public profile and email read permissions. The result comes back through
        // onActivityResult into the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
    }

    @Click(R.id.btn_login_google)
    public void onGoogleLoginPressed() {
        // The client is built once and reused. It requests the email address on top of the default
        // sign-in scope.
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    @Click(R.id.btn_phone_login)
    public void onButtonPhoneLoginPressed() {
        // The spinner starts here. It is stopped by dismissLoadingLogin, by displayLoginError, or
        // at the end of the success animation.
        mBtnPhoneLogin.startAnimation();
        // Joins the country's phone code with the extracted digits, so it needs mCountryCode to
        // have been set by displayCountryCode. For example, phone code "44" and digits "749623"
        // give "44749623".
        loginWithPhoneNumber(mCountryCode.getPhoneCode() + mPlainPhoneNumber);
    }

    @Click(R.id.container_country_code)
    public void onCountryCodeContainerPressed() {
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click(R.id.container_placeholder_country_code)
    public void onCountryCodePlaceholderContainerPressed() {
        CountryChooserActivity.startActivityForResult(this);
    }

    @Click(R.id.btn_login_later)
    public void onBtnSkipLoginPressed() {
        // Turns off the login prompt before opening the home screen, then closes this screen so
        // Back does not return to it.
        mSharedPrefsManager.setShouldPromptLogin(false);
        MainActivity.startActivity(this, null);
        finish();
    }

    @Background
    public void loginWithFacebook(AccessToken accessToken) {
        try {
            Account account = mViewModel.requestAccountInfo(accessToken);
            if (account == null) {
                account = mViewModel.getFacebookAccount(accessToken);
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.SIGN_UP, account, mCountryCode, mShouldNavigateBack);
            } else {
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.LOGIN, account, mCountryCode, mShouldNavigateBack);
            }
            // Stops the phone button spinner one second later, because dismissLoadingLogin is
            // delayed.
            dismissLoadingLogin();
        } catch (IOException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (TimeoutException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (GenericException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        }
    }

    @Background
    public void loginWithGoogle(GoogleSignInAccount googleAccount) {
        try {
            Account account = mViewModel.requestAccountInfo(googleAccount);
            if (account == null) {
                account = mViewModel.getGoogleAccount(googleAccount);
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.SIGN_UP, account, mCountryCode, mShouldNavigateBack);
            } else {
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.LOGIN, account, mCountryCode, mShouldNavigateBack);
            }
            dismissLoadingLogin();
        } catch (IOException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (TimeoutException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (GenericException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        }
    }

    @Background
    public void loginWithPhoneNumber(String phoneNumber) {
        try {
            Account foundAccount = mViewModel.requestAccountInfo(phoneNumber);
            if (foundAccount == null) {
                // The sign-up draft holds only the phone number. Both trailing timestamp arguments
                // get the current time, and the flag is false.
                onLoginSuccess(new Account(null, null, null, phoneNumber, null, null,
                        null, null, null, false, null, System.currentTimeMillis(), System.currentTimeMillis()), AccountSetupActivity.ActionIntent.SIGN_UP);
            } else {
                onLoginSuccess(foundAccount, AccountSetupActivity.ActionIntent.LOGIN);
            }
            dismissLoadingLogin();
        } catch (IOException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (TimeoutException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (GenericException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);
            displayLoginError();
        }
    }

    @UiThread
    public void displayLoginError() {
        // Stopping the spinner is itself posted with a one-second delay, so the error toast
        // appears first and the button settles afterwards.
        dismissLoadingLogin();
        Toasty.error(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
    }

    @UiThread(delay = 1000)
    public void dismissLoadingLogin() {
        mBtnPhoneLogin.stopAnimation();
    }

    @UiThread
    public void onLoginSuccess(final Account account, final AccountSetupActivity.ActionIntent actionIntent) {
        mBtnPhoneLogin.displaySuccess(new ButtonCircularLoading.LoadingListener() {
            @Override
            public void onSuccessAnimationEnd() {
                AccountSetupActivity.startActivity(LoginActivity.this, actionIntent, account, mCountryCode, mShouldNavigateBack);
                mBtnPhoneLogin.stopAnimation();
            }
        });
    }

    @UiThread
    public void displayCountryCode(CountryCode countryCode) {
        // A null country only switches to the placeholder and leaves mCountryCode and the current
        // mask in place.
        if (countryCode == null) {
            mContainerCountryCode.setVisibility(View.GONE);
            mContainerPlaceholderCountryCode.setVisibility(View.VISIBLE);
        } else {
            mContainerCountryCode.setVisibility(View.VISIBLE);
            mContainerPlaceholderCountryCode.setVisibility(View.GONE);
            mCountryCode = countryCode;
            mTxtCountryCode.setText(mCountryCode.getShortCode());
            SVGLoader.with(this)
                    .load(mCountryCode.getFlagFileName(), mImgCountryFlag);

            // The old mask is removed first, so two masks never rewrite the same field after a
            // country change.
            if (mPhoneMaskTextChangedListener != null) {
                mEdtPhoneNumber.removeTextChangedListener(mPhoneMaskTextChangedListener);
            }
            // The phone code is a fixed prefix, and only the bracketed digits are extracted, up to
            // four groups of three (12 digits). For code "44", typing 7496 gives the extracted
            // value "7496".
            mPhoneMaskTextChangedListener = new MaskedTextChangedListener(String.format("(%s) [000] [000] [000] [000]", mCountryCode.getPhoneCode()),
                    false, mEdtPhoneNumber, null, new MaskedTextChangedListener.ValueListener() {
                @Override
                public void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue) {
                    // Four or more extracted digits enable the phone button at full opacity. With
                    // three or fewer it is dimmed to 0.2 and disabled.
                    if (extractedValue.length() > 3) {
                        mBtnPhoneLogin.setAlpha(1.0F);
                        mBtnPhoneLogin.setEnabled(true);
                    } else {
                        mBtnPhoneLogin.setAlpha(0.2F);
                        mBtnPhoneLogin.setEnabled(false);
                    }
                    mPlainPhoneNumber = extractedValue;
                }
            });
            // The field is cleared before the new mask is attached, so the new listener is not
            // triggered by the clear.
            mEdtPhoneNumber.setText("");
            mEdtPhoneNumber.addTextChangedListener(mPhoneMaskTextChangedListener);
            // The mask also listens for focus changes on the field, so it can react when the field
            // gains or loses focus.
            mEdtPhoneNumber.setOnFocusChangeListener(mPhoneMaskTextChangedListener);
            mEdtPhoneNumber.setHint(String.format("(%s) 749 623 933", countryCode.getPhoneCode()));
        }
    }

    /**
     * Launches the concrete LoginActivity_. When shouldNavigateBack is true, the screen is started
     * with RC_LOGIN so the caller can receive its RESULT_OK. Otherwise it is a plain start.
     */
    public static void startActivity(Activity activity, boolean allowSkip, boolean shouldNavigateBack) {
        Intent intent = new Intent(activity, LoginActivity_.class);
        intent.putExtra(EXTRA_ALLOW_SKIP, allowSkip);
        intent.putExtra(EXTRA_SHOULD_NAVIGATE_BACK, shouldNavigateBack);
        if (!shouldNavigateBack) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, RC_LOGIN);
        }
    }
}
