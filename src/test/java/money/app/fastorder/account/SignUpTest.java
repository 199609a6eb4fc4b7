/*
 * Covers phone sign-up from first launch: the masked setup form, the errors the form and server
 * produce, and the SMS code screen up to MainActivity. Steps handles launch, country choice and
 * phone login, while AppRun fills the form, enters PINs and follows the screen each step opens.
 * Each test uses its own number. Errors are read as toasts, BackendServer.failNextCall forces a
 * single server failure, and BackendServer.lastPin reads the code the backend last issued for a
 * number.
 */
package money.app.fastorder.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.ui.account.SmsAuthActivity_;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.home.MainActivity_;
import server.BackendServer;

/** The sign-up form and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signUpWithMaskedPhoneAndRutOpensSmsCodeScreen() throws Exception {
        Activity setup = Steps.phoneLogin(Steps.launch(), "933330001");
        // Choosing Chile puts the (+56) prefix on the field, and the nine digits are grouped in
        // threes.
        assertEquals("(+56) 933 330 001", Steps.view(setup, R.id.edt_phone_number).getText().toString());
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", true);
        // The form reformats the raw "123456785" into the dotted RUT shown.
        assertEquals("12.345.678-5", Steps.view(setup, R.id.edt_rut).getText().toString());
        Activity sms = AppRun.follow();
        assertEquals(SmsAuthActivity_.class, sms.getClass());
        // The instructions name the full number, +56 plus the nine digits, with no spaces.
        assertEquals(sms.getString(R.string.message_enter_validation_code, "+56933330001"),
                Steps.view(sms, R.id.txt_instructions).getText().toString());
    }

    @Test
    public void signUpWarnsOnMissingFieldsAndShowsTheServersProfileErrors() throws Exception {
        Activity setup = Steps.phoneLogin(Steps.launch(), "933330002");
        // When the last argument is false the form is refused with the fill-all-fields warning,
        // just as it is for the blank first name below.
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", false);
        Steps.waitForToast(setup.getString(R.string.warning_account_fill_all_fields));
        AppRun.fillSignUp(setup, "", "Rojas", "ana@example.com", "123456785", true);
        Steps.waitForToast(setup.getString(R.string.warning_account_fill_all_fields));

        // Only the final character differs from the accepted 123456785, and that is enough for the
        // invalid-RUT toast.
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456784", true);
        Steps.waitForToast(setup.getString(R.string.error_invalid_rut));

        // A profile error that none of the known messages names still answers, with the generic error.
        BackendServer.failNextCall(400, "Name too long");
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", true);
        Steps.waitForToast(setup.getString(R.string.error_generic));

        // A four-digit number passes the form but is refused with the invalid-phone toast.
        Steps.view(setup, R.id.edt_phone_number).setText("1234");
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", true);
        Steps.waitForToast(setup.getString(R.string.error_invalid_phone_number));

        // Switching to the country found by the search "arg" makes a number that is otherwise
        // valid fail with the out-of-coverage toast.
        Steps.chooseCountry(setup, "arg");
        Steps.view(setup, R.id.edt_phone_number).setText("933330002");
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", true);
        Steps.waitForToast(setup.getString(R.string.error_country_out_of_coverage));
    }

    @Test
    public void smsCodeRejectsWrongPinResendsAndVerifiesWithTheRightOne() throws Exception {
        Activity setup = Steps.phoneLogin(Steps.launch(), "933330003");
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", true);
        Activity sms = AppRun.follow();
        // This is the PIN issued at sign-up, read by the full number.
        String first = BackendServer.lastPin("+56933330003");
        // Whichever PIN was issued, the one entered differs from it: 1111 if the real one is 0000,
        // otherwise 0000.
        AppRun.verifyPin(sms, first.equals("0000") ? "1111" : "0000");
        Steps.waitForToast(sms.getString(R.string.error_invalid_sms_code));

        Steps.click(sms, R.id.btn_resend_auth_code);
        Steps.waitForToast(sms.getString(R.string.message_success_resend_sms));
        // lastPin is read again after the resend, in case the resend issued a new code.
        AppRun.verifyPin(sms, BackendServer.lastPin("+56933330003"));
        BaseActivity main = (BaseActivity) AppRun.follow();
        assertEquals(MainActivity_.class, main.getClass());
        // Only the right PIN leads to MainActivity with the current account marked as
        // phone-verified.
        assertTrue(main.mAccountService.getCurrentAccount().isPhoneNumberVerified());
    }
}
