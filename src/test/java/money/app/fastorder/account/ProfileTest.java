/*
 * Drives the signed-up app through its account tab: editing the profile, adding and editing
 * delivery addresses, and logging out. Each test first signs up a new customer with its own phone
 * number through Steps.signUp. It then opens the tab with accountTab and works the address form
 * through fillAddress. Results are checked on screen, in the app's account service, and on the
 * backend through a separate client from Steps.service(). The two logout paths share
 * assertLandingStartsAfresh, which expects the landing screen, then the login screen, then a
 * different current account id.
 */
package money.app.fastorder.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.ui.account.AccountSetupActivity_;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity_;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.landing.LandingActivity_;

/** The profile, the account tab, its addresses, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The drawer's profile header opens the account tab; returns its view once addresses are in. */
    private static View accountTab(Activity main) {
        // Clicking the header only posts the tab switch to the main looper, so the looper is idled
        // to run it before the polling starts.
        Steps.click(main, R.id.container_header);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must exist and be shown before the tab counts as ready, because it appears only
        // after the addresses arrive; returning earlier would hand back a half-built tab.
        AppRun.waitUntil(() -> main.findViewById(R.id.lst_addresses) != null
                && main.findViewById(R.id.lst_addresses).isShown());
        // Callers look up lst_addresses inside this container again after every return to the tab,
        // so they read the refreshed list and not a stale one.
        return main.findViewById(R.id.container_delivery_addresses);
    }

    /**
     * Fills the address form and presses save without waiting for the outcome; callers then wait
     * for either a toast or the screen finishing. A null label unchecks the save box and leaves
     * the label field as it is; any other label checks the box and types the label. Fields the
     * helper never sets, such as notes, keep whatever was typed before.
     */
    private static Activity fillAddress(Activity screen, String city, String street, String number, String label) {
        Steps.view(screen, R.id.edt_city).setText(city);
        Steps.view(screen, R.id.edt_street_name).setText(street);
        Steps.view(screen, R.id.edt_street_number).setText(number);
        ((CheckBox) screen.findViewById(R.id.checkbox_save_address)).setChecked(label != null);
        if (label != null) {
            Steps.view(screen, R.id.edt_address_label).setText(label);
        }
        Steps.click(screen, R.id.btn_save_address);
        return screen;
    }

    @Test
    public void editProfileFromMenuSavesOnServerAndLocally() throws Exception {
        // The cast gives access to mAccountService. The number is unique to this test so its
        // account does not clash with the other tests' accounts on the shared backend.
        BaseActivity main = (BaseActivity) Steps.signUp("944440001");
        accountTab(main);
        // The edit action sits in the options menu, so the shadow clicks the menu item directly
        // instead of opening the menu.
        shadowOf(main).clickMenuItem(R.id.edit);
        Activity edit = AppRun.follow();
        assertEquals(AccountSetupActivity_.class, edit.getClass());
        Steps.chooseCountry(edit, "chi");
        Steps.view(edit, R.id.edt_phone_number).setText("944440001");
        // A blank email must be refused with the fill-all-fields warning while the form stays
        // open, so the same screen is corrected below.
        Steps.view(edit, R.id.edt_email).setText("");
        Steps.click(edit, R.id.btn_account_action);
        Steps.waitForToast(edit.getString(R.string.warning_account_fill_all_fields));

        Steps.view(edit, R.id.edt_email).setText("ana.rojas@example.com");
        // The ID type spinner's first selection keeps the prefilled RUT.
        assertEquals("12.345.678-5", Steps.view(edit, R.id.edt_rut).getText().toString());
        Steps.view(edit, R.id.edt_first_name).setText("Anita");
        Steps.click(edit, R.id.btn_account_action);
        // The screen finishing is the only sign that the save succeeded.
        AppRun.waitUntil(edit::isFinishing);
        // The new first name is checked locally, and the new email is checked on the server by the
        // full number, which is +56 followed by the signed-up digits.
        assertEquals("Anita", main.mAccountService.getCurrentAccount().getFirstName());
        assertEquals("ana.rojas@example.com", Steps.service().requestAccountInfo(null, null, "+56944440001")
                .execute().body().getAsJsonObject("result").get("email").getAsString());
    }

    @Test
    public void accountTabShowsProfileAndAddsAndEditsAddresses() throws Exception {
        Activity main = Steps.signUp("944440002");
        // Texts are read from the whole root view, because the name, phone and RUT are not only
        // inside the returned address container.
        String shown = AppRun.texts(accountTab(main).getRootView());
        // The shown text is passed as the assertion message, so a failure prints what the tab
        // actually displayed.
        assertTrue(shown, shown.contains("Ana Rojas") && shown.contains("+56944440002") && shown.contains("12.345.678-5"));

        Steps.click(main, R.id.btn_add_address);
        Activity add = AppRun.follow();
        // An empty street number makes the screen refuse with a toast and stay open, so the same
        // screen is filled again below.
        fillAddress(add, "Santiago", "Apoquindo", "", "Office");
        Steps.waitForToast(add.getString(R.string.warning_account_fill_all_fields));
        // Notes are typed between the two attempts; fillAddress never touches them, so they are
        // saved with the second, complete attempt.
        Steps.view(add, R.id.edt_notes).setText("Ring twice");
        fillAddress(add, "Santiago", "Apoquindo", "3000", "Office");
        AppRun.waitUntil(add::isFinishing);

        LinearLayout list = accountTab(main).findViewById(R.id.lst_addresses);
        // Exactly one row is expected: the refused attempt must not have added an address.
        AppRun.waitUntil(() -> list.getChildCount() == 1);
        assertTrue(AppRun.texts(list).contains("Office"));
        // Tapping the row opens the same setup screen in edit mode, prefilled with the saved
        // number and notes.
        list.getChildAt(0).performClick();
        Activity edit = AppRun.follow();
        assertEquals(DeliveryAddressSetupActivity_.class, edit.getClass());
        assertEquals("3000", Steps.view(edit, R.id.edt_street_number).getText().toString());
        assertEquals("Ring twice", Steps.view(edit, R.id.edt_notes).getText().toString());
        // This changes only the number and the label of the existing address.
        fillAddress(edit, "Santiago", "Apoquindo", "3100", "Home");
        AppRun.waitUntil(edit::isFinishing);

        LinearLayout edited = accountTab(main).findViewById(R.id.lst_addresses);
        // The list must still hold one row, now showing Home, which proves the edit replaced the
        // address instead of adding a second one.
        AppRun.waitUntil(() -> edited.getChildCount() == 1 && AppRun.texts(edited).contains("Home"));
        assertTrue(AppRun.texts(edited).contains("3100"));
    }

    @Test
    public void logoutFromAccountTabAndFromDrawerRestartsTheLandingFlow() throws Exception {
        BaseActivity main = (BaseActivity) Steps.signUp("944440003");
        // The id is kept so the check afterwards can tell that logout switched to a new account.
        String before = main.mAccountService.getCurrentAccount().getId();
        accountTab(main);
        // The logout button is searched in the account tab fragment's own view. The drawer holds
        // another btn_logout, which the second half of the test uses.
        View tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        tab.findViewById(R.id.btn_logout).performClick();
        assertLandingStartsAfresh(main, before);

        // The second sign-up uses a new number and starts again from first launch.
        BaseActivity again = (BaseActivity) Steps.signUp("944440004");
        String second = again.mAccountService.getCurrentAccount().getId();
        // The drawer's logout button is reached through drawer_layout, not through the tab.
        again.findViewById(R.id.drawer_layout).findViewById(R.id.btn_logout).performClick();
        assertLandingStartsAfresh(again, second);
    }

    /**
     * Expects exactly two screens in order: the landing screen, then the login screen that the
     * landing screen opens. The old activity's account service must then report an id different
     * from the one before logout.
     */
    private static void assertLandingStartsAfresh(BaseActivity main, String oldId) throws Exception {
        Activity landing = AppRun.follow();
        assertEquals(LandingActivity_.class, landing.getClass());
        assertEquals(LoginActivity_.class, AppRun.follow().getClass());
        assertNotEquals(oldId, main.mAccountService.getCurrentAccount().getId());
    }
}
