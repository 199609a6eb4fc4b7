/*
 * Tests Pizzeria Roma's menu: its category tabs and prices, adding a plain and a configured
 * product to the cart, the dialog shown on leaving with items, and the unsubscribe on the way back
 * to the map. Each test opens a fresh home and menu through MenuRun, usually through openMenu.
 * openProduct, tap and badgeAfterReturn repeat the steps the tests share. Screen text is compared
 * as the newline-joined text from AppRun.texts. In that text a price is split into its integer and
 * cents parts, so 9.50 reads as "9\n50".
 */
package money.app.fastorder.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import server.BackendServer;

/** The venue's menu, products into the cart, leaving the menu and the venue. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @Test
    public void menuShowsCategoriesSubCategoriesAndPrices() throws Exception {
        Activity menu = openMenu();
        TabLayout tabs = menu.findViewById(R.id.tabLayout);
        // The tabs follow the server's category order: Mains, Sides and Drinks.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Mains", tabs.getTabAt(0).getText());
        assertEquals("Sides", tabs.getTabAt(1).getText());
        assertEquals("Drinks", tabs.getTabAt(2).getText());
        ViewPager pages = menu.findViewById(R.id.vp_categories);
        assertTrue(AppRun.texts(pages).contains("Margherita\nTomato, mozzarella, basil\n9\n50\n"));
        // The Sides tab: its own product, then the Dips sub-category under its header.
        assertTrue(AppRun.texts(pages).contains("Fries\n300g\n3\n00\nDips\nGarlic dip\n0\n90\n"));
    }

    @Test
    public void plainAndConfiguredProductsGoIntoTheCart() throws Exception {
        Activity menu = openMenu();
        Activity product = openProduct(menu, "Margherita");
        // The count starts at 1, so two taps on add give x3.
        product.findViewById(R.id.btn_add_count).performClick();
        product.findViewById(R.id.btn_add_count).performClick();
        ((EditText) product.findViewById(R.id.edt_instructions)).setText("No basil");
        assertTrue(AppRun.texts(product.getWindow().getDecorView()).contains("x3"));
        product.findViewById(R.id.btn_primary_action).performClick();
        // The primary action adds the item and finishes the product screen, and the menu badge
        // then shows 3.
        assertTrue(product.isFinishing());
        badgeAfterReturn(menu, "3");

        product = openProduct(menu, "Your pizza");
        TextView primary = product.findViewById(R.id.btn_primary_action);
        // A product with configuration steps offers Configure instead of adding directly.
        assertEquals("Configure", primary.getText().toString());
        primary.performClick();
        // Size: mandatory single choice; the pick moves on by itself.
        AppRun.waitUntil(() -> !primary.isEnabled());
        tap(product, "Large");
        ViewPager steps = product.findViewById(R.id.vp_product_config);
        // Picking Large moves the pager to index 2, Extras, without any click.
        AppRun.waitUntil(() -> steps.getCurrentItem() == 2);
        // Extras: optional multiple choice with prices.
        assertEquals("Skip", primary.getText().toString());
        tap(product, "Mushrooms");
        tap(product, "Pepperoni");
        // Once an option is picked, Skip turns into Next.
        assertEquals("Next", primary.getText().toString());
        primary.performClick();
        AppRun.waitUntil(() -> steps.getCurrentItem() == 3);
        // Summary: 8 + 3 (large) + 1 + 1.5 = 13.50
        TextView total = product.findViewById(R.id.txt_items_final_price).findViewById(R.id.txt_integer);
        AppRun.waitUntil(() -> "13".equals(total.getText().toString()));
        View chosen = product.findViewById(R.id.rv_selected_configs);
        // The Extras cost shows as 1 + 1.5 = 2.50, next to Large's 3.00.
        AppRun.waitUntil(() -> AppRun.texts(chosen).contains("Size\nLarge\n3\n00\nExtras\nMushrooms, Pepperoni\n2\n50"));
        assertEquals("Add to cart", primary.getText().toString());
        primary.performClick();
        assertTrue(product.isFinishing());
        // The badge counts units: 3 Margheritas plus 1 pizza gives 4.
        badgeAfterReturn(menu, "4");

        // The cart holds both, priced by the server: 3 x 9.50 and 13.50.
        menu.findViewById(R.id.btn_cart).performClick();
        Activity cart = AppRun.follow();
        RecyclerView rows = cart.findViewById(R.id.rv_order_items);
        // The row shows 3 × 9.50 = 28.50.
        AppRun.waitUntil(() -> AppRun.texts(rows).contains("Margherita\nx3\nNo basil\n28\n50"));
        // The items total is 28.50 + 13.50 = 42.00.
        assertTrue(AppRun.texts(cart.getWindow().getDecorView()).contains("Items\n42\n00"));
        // The second row may lie outside the list's view, so the list is scrolled to it before its
        // text is read.
        rows.scrollToPosition(1);
        AppRun.waitUntil(() -> AppRun.texts(rows).contains("Your pizza\nLarge, Mushrooms, Pepperoni\n13\n50"));
    }

    @Test
    public void leavingWithItemsAsksAndDiscardingEmptiesTheCart() throws Exception {
        Activity menu = openMenu();
        openProduct(menu, "Cola").findViewById(R.id.btn_primary_action).performClick();
        badgeAfterReturn(menu, "1");

        // Going back with an item in the cart shows a confirmation dialog instead of leaving.
        menu.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button only closes the dialog, and the menu stays open.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(() -> !ask.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.waitUntil(menu::isFinishing);
        badgeAfterReturn(menu, null);
    }

    @Test
    public void backToTheMapUnsubscribesLocallyAndOnTheServer() throws Exception {
        // Opening the menu subscribes the customer both on the server and in local storage.
        Activity menu = MenuRun.menuOf(MenuRun.home(), "Pizzeria Roma");
        String customer = MenuRun.customerId();
        assertEquals("VnPizza002", BackendServer.subscribedVenue(customer));
        assertEquals("VnPizza002", MenuRun.localSubscription().getVenue().getRemoteId());
        // Back to the map.
        menu.onBackPressed();
        AppRun.waitUntil(menu::isFinishing);
        // Pausing and resuming the home's controller runs its map's resume. That resume clears the
        // subscription in both places.
        MenuRun.homeController.pause().resume();
        AppRun.waitUntil(() -> BackendServer.subscribedVenue(customer) == null);
        assertNull(MenuRun.localSubscription());
    }

    /**
     * The test waits for Garlic dip, which sits under the Sides tab's Dips header, so every test
     * starts with the menu pages filled.
     */
    static Activity openMenu() throws Exception {
        Activity menu = MenuRun.menuOf(MenuRun.home(), "Pizzeria Roma");
        ViewPager pages = menu.findViewById(R.id.vp_categories);
        AppRun.waitUntil(() -> AppRun.texts(pages).contains("Garlic dip"));
        return menu;
    }

    /**
     * Taps the product's row and follows the activity it starts. It returns once the product's
     * name is on screen.
     */
    static Activity openProduct(Activity menu, String name) throws Exception {
        tap(menu, name);
        Activity product = AppRun.follow();
        AppRun.waitUntil(() -> AppRun.texts(product.getWindow().getDecorView()).contains(name));
        return product;
    }

    /** Clicks the row that shows this text. */
    static void tap(Activity screen, String text) {
        // Clicking is delegated to AppRun.tap, which searches the whole window for the text.
        AppRun.tap(screen.getWindow().getDecorView(), text);
    }

    /** Back on the menu, waits for the badge to count these items (null: hidden). */
    static void badgeAfterReturn(Activity menu, String count) {
        TextView badge = menu.findViewById(R.id.txt_count_badge);
        // The menu is resumed by hand, as it would be on return from the screen above it. The
        // badge is then checked after that resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        AppRun.waitUntil(() -> count == null ? badge.getVisibility() == View.GONE
                : badge.getVisibility() == View.VISIBLE && count.equals(badge.getText().toString()));
    }
}
