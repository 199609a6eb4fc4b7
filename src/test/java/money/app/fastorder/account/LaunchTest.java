/*
 * Drives app launch under Robolectric against the backend replacement. It covers an offline first
 * start, an existing account while the login prompt is still on, and the log-in-later choice. Each
 * test opens the landing screen and checks the class of the screen it starts. Dialogs are read
 * through ShadowDialog and account state through the app's AccountService.
 */
package money.app.fastorder.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.landing.LandingActivity_;

/** The launch routes by the account and the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void offlineFirstLaunchOffersRetry() throws Exception {
        AppRun.startBackend();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before retry; setting null makes the
        // device look offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppRun.open(LandingActivity_.class, new Intent(Intent.ACTION_MAIN));
        // The landing screen shows its warning asynchronously, so the test turns the looper until
        // a dialog exists.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warning_no_network_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Because the dialog cannot be cancelled, the positive button is the only way on.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());

        // The network is restored before the click, so the retry succeeds and starts the login
        // screen.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity_.class, AppRun.follow().getClass());
    }

    @Test
    public void launchWithAccountOpensLoginWhilePromptedThenMainWithRefreshedProfile() throws Exception {
        Steps.launch();
        assertEquals(LoginActivity_.class, AppRun.launch().getClass());

        // The screen returned after sign-up is a BaseActivity, and its mAccountService holds the
        // account that the later launch refreshes.
        BaseActivity main = (BaseActivity) Steps.signUp("911110002");
        Account account = main.mAccountService.getCurrentAccount();
        // Another device renames the customer on the server.
        Steps.service().updateAccountInfo(account.getId(),
                "Beatriz", account.getLastName(), account.getEmail(), account.getRut(), account.getPhoneNumber(),
                null).execute();

        // With an account, launch goes straight to the home screen; the wait then checks that the
        // server-side rename reached the same account service.
        assertEquals(MainActivity_.class, AppRun.launch().getClass());
        AppRun.waitUntil(() -> "Beatriz".equals(main.mAccountService.getCurrentAccount().getFirstName()));
    }

    @Test
    public void loginLaterOpensMainAndStopsPrompting() throws Exception {
        // After log in later, a second launch skips the login screen and opens the home screen
        // directly.
        Activity login = Steps.launch();
        Steps.click(login, R.id.btn_login_later);
        assertEquals(MainActivity_.class, AppRun.follow().getClass());
        assertEquals(MainActivity_.class, AppRun.launch().getClass());
    }
}
