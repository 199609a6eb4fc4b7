/*
 * Checks the three login routes (phone number, Facebook and Google) against the backend
 * replacement. Each route is tried with a customer the server knows, with one it does not know,
 * and with a failure. A known customer lands on AccountSetupActivity in login mode, while an
 * unknown one lands there in sign-up mode with fields prefilled from the route. Failures show the
 * generic error toast. LoginManager and GoogleSignIn are test setters that fix what the next
 * sign-in returns.
 */
package money.app.fastorder.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.ui.account.AccountSetupActivity_;
import server.BackendServer;

/** Logging in by phone, Facebook and Google from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Login mode means the welcome line is built from the first name and the sign-up inputs are
     * gone.
     */
    private static void assertLoginMode(Activity setup, String firstName) {
        assertEquals(AccountSetupActivity_.class, setup.getClass());
        assertEquals(setup.getString(R.string.label_welcome_back_name, firstName),
                Steps.view(setup, R.id.txt_welcome).getText().toString());
        assertEquals(View.GONE, setup.findViewById(R.id.container_sign_up_inputs).getVisibility());
    }

    /**
     * Sign-up mode means the toolbar shows the sign-up action and the first-name field holds what
     * the route supplied, which is empty for a plain phone number.
     */
    private static void assertSignUpMode(Activity setup, String firstName) {
        assertEquals(AccountSetupActivity_.class, setup.getClass());
        assertEquals(setup.getString(R.string.action_sign_up), Steps.view(setup, R.id.txt_toolbar_title).getText().toString());
        assertEquals(firstName, Steps.view(setup, R.id.edt_first_name).getText().toString());
    }

    @Test
    public void phoneLoginGoesToConfirmForKnownNumberAndSignUpForUnknown() throws Exception {
        // The customer is stored under the full +56 number, while the screen is given only the
        // local digits.
        Steps.serverCustomer("+56922220001", null, null);
        Activity login = Steps.launch();
        // The greeting expects Luis, the first name of the server customer; the unknown number
        // that follows opens sign-up with an empty first name.
        assertLoginMode(Steps.phoneLogin(login, "922220001"), "Luis");
        assertSignUpMode(Steps.phoneLogin(login, "922220002"), "");

        // The next server call answers 500, so this third attempt ends in the generic error toast
        // instead of opening a screen.
        BackendServer.failNextCall(500, "Server down");
        Steps.chooseCountry(login, "chi");
        Steps.view(login, R.id.edt_phone_number).setText("922220003");
        Steps.click(login, R.id.btn_phone_login);
        Steps.waitForToast(login.getString(R.string.error_generic));
    }

    @Test
    public void facebookLoginKnownIdLogsInUnknownSignsUpFailedSignInToasts() throws Exception {
        Steps.serverCustomer("+56922220011", "fb-known", null);
        Activity login = Steps.launch();
        // A Facebook error must end in the toast; the error is cleared afterwards so that later
        // clicks return the set profile.
        LoginManager.setError("Network error");
        Steps.click(login, R.id.btn_login_facebook);
        Steps.waitForToast(login.getString(R.string.error_generic));
        LoginManager.setError(null);

        // The id fb-known matches the server customer, so this click goes to login mode.
        LoginManager.setProfile("{\"id\":\"fb-known\",\"first_name\":\"Luis\"}");
        Steps.click(login, R.id.btn_login_facebook);
        assertLoginMode(AppRun.follow(), "Luis");

        // The unknown id fb-new opens sign-up, prefilled from the profile's names and email.
        LoginManager.setProfile("{\"id\":\"fb-new\",\"first_name\":\"Carla\",\"last_name\":\"Diaz\","
                + "\"email\":\"carla@example.com\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/c.png\"}}}");
        Steps.click(login, R.id.btn_login_facebook);
        Activity setup = AppRun.follow();
        assertSignUpMode(setup, "Carla");
        assertEquals("carla@example.com", Steps.view(setup, R.id.edt_email).getText().toString());
    }

    @Test
    public void googleLoginKnownIdLogsInUnknownSignsUpFailedSignInToasts() throws Exception {
        Steps.serverCustomer("+56922220021", null, "g-known");
        Activity login = Steps.launch();
        // The next sign-in returns g-known, which matches the server customer and so leads to
        // login mode.
        GoogleSignIn.setSignInAccount(new GoogleSignInAccount("g-known", "Luis", "Soto", "luis@example.com", null));
        assertLoginMode(googleSignIn(login), "Luis");

        GoogleSignIn.setSignInAccount(new GoogleSignInAccount("g-new", "Dora", "Paz", "dora@example.com",
                Uri.parse("http://127.0.0.1/d.png")));
        Activity setup = googleSignIn(login);
        assertSignUpMode(setup, "Dora");
        assertEquals("Paz", Steps.view(setup, R.id.edt_last_name).getText().toString());

        // Here the sign-in screen's answer is RESULT_CANCELED, which must end in the generic error
        // toast.
        GoogleSignIn.setSignInAccount(null);
        Steps.click(login, R.id.btn_login_google);
        Intent signIn = AppRun.nextStarted();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        Steps.waitForToast(login.getString(R.string.error_generic));
    }

    /** The sign-in service's screen answers the login screen, which then opens the next one. */
    private static Activity googleSignIn(Activity login) throws Exception {
        Steps.click(login, R.id.btn_login_google);
        Intent signIn = AppRun.nextStarted();
        // AppRun.follow then opens whichever screen the login screen starts after handling this
        // answer.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        return AppRun.follow();
    }
}
