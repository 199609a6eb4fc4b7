package money.app.fastorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.landing.LandingActivity_;

/**
 * The start: opens the launcher screen against the backend replacement and prints the screen it
 * reaches with its texts. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchRegistersACustomerAndReachesLogin() throws Exception {
        AppRun.startBackend();
        AppRun.open(LandingActivity_.class, new Intent(Intent.ACTION_MAIN));
        Activity reached = AppRun.follow();
        System.out.println("Screen reached: " + reached.getClass().getSimpleName());
        System.out.println(AppRun.texts(reached.getWindow().getDecorView()));
        assertEquals(LoginActivity_.class, reached.getClass());
    }
}
