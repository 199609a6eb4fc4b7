/*
 * Screen where the user types the SMS code sent to an account's phone number. startActivity puts
 * the Account and a navigate-back flag into the Intent, onCreate injects dependencies and reads
 * both back, and setupViews wires the toolbar and PIN field once views are bound. The verify
 * button runs verifyPin, which asks AccountSetupViewModel for a result, clears the login-prompt
 * flag on success and passes each outcome to a display method; resendSms follows the same pattern.
 * On success the screen either opens MainActivity with a cleared stack or returns RESULT_OK, then
 * finishes.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.SoftKeyboardHelper;

public class SmsAuthActivity extends BaseActivity {

  private final static String EXTRA_ACCOUNT = "extraAccount";

  /**
   * Always targets SmsAuthActivity_, the subclass that binds views and moves work off the main
   * thread. With shouldNavigateBack true it starts for a result using request code 1276, so the
   * caller can receive RESULT_OK; otherwise it starts plainly.
   */
  public static void startActivity(Activity activity, Account account, boolean shouldNavigateBack) {
    Intent intent = new Intent(activity, SmsAuthActivity_.class);
    intent.putExtra(EXTRA_ACCOUNT, account);
    // The key here must match the literal that onCreate reads back.
    intent.putExtra("ShouldNavigateBack", shouldNavigateBack);
    if (!shouldNavigateBack) {
      activity.startActivity(intent);
    } else {
      activity.startActivityForResult(intent, 1276);
    }
  }

  /**
   * View fields start out null and are assigned by SmsAuthActivity_ after setContentView, so they
   * must stay non-private.
   */
  Toolbar mToolbar;
  TextView mTxtToolbarTitle;
  TextView mTxtInstructions;
  @Inject
  AccountSetupViewModel mViewModel;
  ButtonCircularLoading mBtnVerifyPin;
  @Inject
  SharedPrefsManager mSharedPrefsManager;

  PinEntryEditText mEdtAuthPin;

  private Account mAccount;
  /**
   * Overwritten by the pin listener and again on every verify press.
   */
  private String mAuthPin;
  private boolean mShouldNavigateBack;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so the injected fields, including those declared on
    // BaseActivity, are already set when the base onCreate runs.
    FastOrderApp.component().inject(this);
    super.onCreate(savedInstanceState);

    // Read here, before the subclass calls setContentView, because setupViews uses mAccount for
    // the phone number.
    mAccount = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);
    mShouldNavigateBack = getIntent().getBooleanExtra("ShouldNavigateBack", false);
  }

  /**
   * Invoked from SmsAuthActivity_.onViewChanged after the layout is set, so the view fields are
   * bound by then. It runs again on any later setContentView call.
   */
  public void setupViews() {

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    mTxtToolbarTitle.setVisibility(View.VISIBLE);

    mTxtToolbarTitle.setText(R.string.title_phone_validation);

    mTxtInstructions.setText(String.format(
        getString(R.string.message_enter_validation_code),
          mAccount.getPhoneNumber()
      ));

    // Fires when the PIN field is full. It stores the code and makes the verify button enabled and
    // fully opaque.
    mEdtAuthPin.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
      @Override
      public void onPinEntered(CharSequence str) {
        mAuthPin = str.toString();
        mBtnVerifyPin.setAlpha(1.0f);
        mBtnVerifyPin.setEnabled(true);
      }
    });

    mEdtAuthPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the Go action is consumed; other actions return false and are left to the field.
        // The keyboard is hidden on Go, but verification starts only when exactly 4 characters are
        // present. For example, a 3-digit entry just closes the keyboard.
        if (actionId == EditorInfo.IME_ACTION_GO) {
          SoftKeyboardHelper.hideKeyboard(SmsAuthActivity.this);
          if (mEdtAuthPin.getText().length() == 4) {
            mBtnVerifyPin.callOnClick();
          }
          return true;
        }
        return false;
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The button is still null if destroy happens before views were bound.
    if (mBtnVerifyPin != null) {
      mBtnVerifyPin.dispose();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  public void onButtonResendSmsPressed() {
    resendSms();
  }

  /**
   * Runs on the main thread. It starts the spinner and reads the field text directly instead of
   * relying on onPinEntered. It then hands the code to verifyPin, which SmsAuthActivity_ runs in
   * the background.
   */
  public void onButtonVerifyPinPressed() {
    mBtnVerifyPin.startAnimation();
    mAuthPin = mEdtAuthPin.getText().toString();
    verifyPin(mAuthPin);
  }

  /**
   * Makes a blocking call into the view model; in SmsAuthActivity_ this body runs on a background
   * thread, and the display calls are posted back to the UI thread. A false result shows the
   * invalid-code message. Each listed checked exception is logged to FOCrashlytics and shows the
   * generic error.
   */
  public void verifyPin(String authCodeStr) {
    try {
      boolean isValid = mViewModel.verifyPin(authCodeStr);
      if (isValid) {
        // Cleared only on a valid code, so a rejected or failed attempt leaves the prompt flag
        // unchanged.
        mSharedPrefsManager.setShouldPromptLogin(false);
        displayValidationSuccess();
      } else {
        displayErrorValidating(false);
      }
    } catch (NoInternetException e) {
      FOCrashlytics.logException(e);
      displayErrorValidating(true);
    } catch (TimeoutException e) {
      FOCrashlytics.logException(e);
      displayErrorValidating(true);
    } catch (IOException e) {
      FOCrashlytics.logException(e);
      displayErrorValidating(true);
    } catch (GenericException e) {
      FOCrashlytics.logException(e);
      displayErrorValidating(true);
    } catch (SQLException e) {
      FOCrashlytics.logException(e);
      displayErrorValidating(true);
    }
  }

  /**
   * Same shape as verifyPin but with no loading state. Success shows a confirmation toast, and
   * each caught failure is logged and shows the generic error. The caught set differs from
   * verifyPin's, with no SQLException.
   */
  public void resendSms() {
    try {
      mViewModel.resendSms();
      displaySmsResent(true);
    } catch (NoInternetException e) {
      FOCrashlytics.logException(e);
      displaySmsResent(false);
    } catch (TimeoutException e) {
      FOCrashlytics.logException(e);
      displaySmsResent(false);
    } catch (GenericException e) {
      FOCrashlytics.logException(e);
      displaySmsResent(false);
    } catch (IOException e) {
      FOCrashlytics.logException(e);
      displaySmsResent(false);
    }
  }

  /**
   * Stops the button animation first so the user can retry. showGenericError false means the code
   * itself was rejected; true means the request failed.
   */
  public void displayErrorValidating(boolean showGenericError) {
    dismissLoadingState();

    if (!showGenericError) {
      Toasty.error(this, getString(R.string.error_invalid_sms_code)).show();
    } else {
      Toasty.error(this, getString(R.string.error_generic)).show();
    }
  }

  public void displaySmsResent(boolean success) {
    if (success) {
      Toasty.success(this, getString(R.string.message_success_resend_sms)).show();
    } else {
      Toasty.error(this, getString(R.string.error_generic)).show();
    }
  }

  public void dismissLoadingState() {
    mBtnVerifyPin.stopAnimation();
  }

  /**
   * Navigation waits until the button's success animation ends. Without a result request,
   * MainActivity is started with a cleared stack; otherwise RESULT_OK is set for the caller. This
   * screen finishes in both cases.
   */
  public void displayValidationSuccess() {
    mBtnVerifyPin.displaySuccess(new ButtonCircularLoading.LoadingListener() {
      @Override
      public void onSuccessAnimationEnd() {
        if (!mShouldNavigateBack) {
          MainActivity.startActivityClearStack(SmsAuthActivity.this);
        } else {
          setResult(Activity.RESULT_OK);
        }
        finish();
      }
    });
  }
}
