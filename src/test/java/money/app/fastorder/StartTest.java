package money.app.fastorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.ui.account.LoginActivity_;

/**
 * The start: opens the launcher screen against the backend replacement and prints the screen it
 * reaches with its texts. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchRegistersACustomerAndReachesLogin() throws Exception {
        AppRun.startBackend();
        Activity reached = AppRun.launch();
        System.out.println("Screen reached: " + reached.getClass().getSimpleName());
        System.out.println(AppRun.texts(reached.getWindow().getDecorView()));
        assertEquals(LoginActivity_.class, reached.getClass());
    }
}
