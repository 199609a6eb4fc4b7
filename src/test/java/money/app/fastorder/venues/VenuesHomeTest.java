/*
 * Drives the multi-venue home screen of MainActivity under Robolectric against the local
 * BackendServer. openHome starts the backend, optionally grants location permission, sets a fixed
 * last known GPS location and skips login, then waits for the map. Most tests call it first
 * because mMain and mMap are set there. The helpers wait on marker titles and list rows, tap rows,
 * find the dialog of a shown sheet, and follow the started activity into the menu to read its
 * toolbar. The tests cover each order-type tab, permission and backend-failure retry, events, the
 * details sheet, subscribing, table orders and QR scanning.
 */
package money.app.fastorder.venues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.ui.flavourSpecific.FragmentStradaleAisbIntro;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;
import money.app.fastorder.ui.venuesMap.FragmentTableInputSheet;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet;

import server.BackendServer;

/** The multi-venue home (FragmentVenuesMap) and subscribing from it. */
@RunWith(RobolectricTestRunner.class)
public class VenuesHomeTest {

    // Near Plaza de Armas: Cafe Plaza and Night Grill about 0.5 km away, Pizzeria Roma 3.3 km.
    private static final double LAT = -33.438;
    /**
     * This position is fed in as the last known location, so the distances the app shows, such as
     * 3.3 km, are measured from it.
     */
    private static final double LNG = -70.645;

    /**
     * Kept so that a test can move the home through its lifecycle, as when it destroys the home
     * while a request is pending.
     */
    private ActivityController<Activity> mHome;
    /**
     * The activity held by mHome, cast once so that the tests can find its views and fragments.
     */
    private MainActivity mMain;
    /**
     * Set by the getMapAsync callback and null until that callback runs; marker helpers read it.
     */
    private GoogleMap mMap;

    /** A first launch, login skipped: home with no subscription, at LAT/LNG. */
    private void openHome(boolean locationPermitted) throws Exception {
        // The backend must be running before login is skipped so that the home's first venue
        // requests reach it.
        AppRun.startBackend();
        // Permission is granted before launch so that the home reads the location at once instead
        // of showing its warning.
        Application app = RuntimeEnvironment.getApplication();
        if (locationPermitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The location is set for both cases, but without the permission it is only read after a
        // later grant.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // The shadow LocationManager hands this fix back as the GPS provider's last known
        // location.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The home opens with no subscription, so the venues map is what shows.
        mHome = AppRun.skipLogin();
        mMain = (MainActivity) mHome.get();
        // The map view only exists once the home screen has been built, so the test waits for it
        // before asking for its map.
        AppRun.waitUntil(() -> mMain.findViewById(R.id.venues_map) != null);
        ((MapView) mMain.findViewById(R.id.venues_map)).getMapAsync(map -> mMap = map);
        // Marker helpers would fail on a null map, so this waits for the callback.
        AppRun.waitUntil(() -> mMap != null);
        // Without the permission no markers are expected, so this wait is skipped.
        if (locationPermitted) {
            // Delivery is the first tab: the venues that deliver here.
            waitForMarkers("Night Grill", "Pizzeria Roma");
        }
    }

    /**
     * Reads the texts under the view with this id, in the form the tests compare, with each text
     * ending in a newline.
     */
    private String text(int id) {
        return AppRun.texts(mMain.findViewById(id));
    }

    /**
     * Collects the titles of the markers the map holds right now.
     */
    private List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : mMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // A null comparator sorts by natural order, so the comparison ignores the order in which
        // markers were added.
        titles.sort(null);
        return titles;
    }

    private void waitForMarkers(String... titles) {
        // List.of gives an unmodifiable list whose sort would throw, so the titles are copied
        // first.
        List<String> expected = new ArrayList<>(List.of(titles));
        expected.sort(null);
        // Waits until the markers match exactly and the list has that many rows. Markers left over
        // from the previous tab keep it waiting, so map and list are both updated for the current
        // tab.
        AppRun.waitUntil(() -> markerTitles().equals(expected)
                && ((RecyclerView) mMain.findViewById(R.id.rv_nearby_venues)).getAdapter().getItemCount() == titles.length);
    }

    /**
     * Tab 0 is delivery, 1 pickup, 2 at the table and 3 events, as the tests use them.
     */
    private void selectTab(int index) {
        ((TabLayout) mMain.findViewById(R.id.tab_order_type)).getTabAt(index).select();
    }

    /** Taps the row of the venue list (or of the events list) that shows this name. */
    private void tapRow(int listId, String name) {
        // The row lookup is polled because the list fills and lays out its rows after data
        // arrives.
        RecyclerView list = mMain.findViewById(listId);
        // Scrolls down the list until the row shows.
        AppRun.waitUntil(() -> {
            // A row counts once a view bound to this name is found in the list.
            if (AppRun.row(list, name) != null) {
                return true;
            }
            // Scrolls 100 px per poll so that rows below the visible ones get bound and can be
            // found.
            list.scrollBy(0, 100);
            return false;
        });
        // The row is looked up again because the lambda could only return a flag.
        AppRun.row(list, name).performClick();
    }

    /**
     * Waits for a DialogFragment of this type to show its dialog and returns that dialog.
     */
    private Dialog shownSheet(Class<? extends DialogFragment> type) {
        // A one-element array lets the lambda store the dialog, since a lambda cannot assign a
        // local variable.
        Dialog[] dialog = new Dialog[1];
        AppRun.waitUntil(() -> {
            for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
                // getDialog is null until the fragment creates its dialog, so such fragments are
                // passed over.
                if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                    dialog[0] = ((DialogFragment) fragment).getDialog();
                }
            }
            // Only a dialog that is showing ends the wait.
            return dialog[0] != null && dialog[0].isShowing();
        });
        return dialog[0];
    }

    /** Follows the app into the menu and returns its toolbar title and subtitle. */
    private String followToMenu() throws Exception {
        // The class check makes the test fail if the screen the app started is not the menu.
        Activity menu = AppRun.follow();
        assertEquals(RestaurantMenuActivity_.class, menu.getClass());
        // Title and subtitle are joined, for example "Pizzeria Roma\nOrder for delivery\n".
        return AppRun.texts(menu.findViewById(R.id.txt_toolbar_title)) + AppRun.texts(menu.findViewById(R.id.txt_toolbar_subtitle));
    }

    @Test
    public void nearbyVenuesForEachOrderTypeWithOneMarkerEach() throws Exception {
        // Delivery is the first tab: the venues that deliver here.
        openHome(true);
        // The delivery list has the address header.
        assertEquals("Current location\n", text(R.id.header_delivery));

        // Pickup adds Cafe Plaza and Stradale AISB to the two delivery venues, and its header
        // counts four.
        selectTab(1);
        waitForMarkers("Cafe Plaza", "Night Grill", "Pizzeria Roma", "Stradale AISB");
        assertEquals("4 restaurants near you\n", text(R.id.header_pickup));

        // The at-the-table tab shows Sushi Kyo but not Pizzeria Roma, and it shows its own header.
        selectTab(2);
        waitForMarkers("Cafe Plaza", "Night Grill", "Sushi Kyo");
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.header_table_orders).getVisibility());
    }

    @Test
    public void withoutPermissionTheWarningThenABackendErrorOffersRetry() throws Exception {
        // Without the permission the loading area shows the request to allow location access
        // instead of venues.
        openHome(false);
        AppRun.waitUntil(() -> text(R.id.container_loading_location).contains("Allow location access"));

        // The user grants the permission; the first venue load fails, and retry loads them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the next backend call answers 500, so the first venue load fails and the retry gets
        // real data.
        BackendServer.failNextCall(500, "down");
        // The result callback is called directly with a grant, as it would be after the system
        // dialog.
        mMain.onRequestPermissionsResult(1934, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits for the error dialog, the latest one shown.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog retry = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(retry.getWindow().getDecorView()).contains("Restaurants could not be loaded"));
        // The positive button retries the load, which now succeeds, so the delivery markers
        // appear.
        retry.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitForMarkers("Night Grill", "Pizzeria Roma");
    }

    @Test
    public void eventsTabListsTheEventsAndATapOpensItsPage() throws Exception {
        openHome(true);
        // Tab 3 lists events instead of venues.
        selectTab(3);
        tapRow(R.id.rv_events, "Wine tasting");
        // Tapping an event opens its page, whose URL carries the event id.
        assertEquals(BackendServer.BASE_URL + "pages/event?id=EvTasting", AppRun.nextStarted().getDataString());
        assertTrue(AppRun.texts(mMain.findViewById(R.id.rv_events)).contains("Jazz night"));
    }

    @Test
    public void venueDetailsSheetFromAMarker() throws Exception {
        openHome(true);
        // Clicks the marker titled Pizzeria Roma to open its details sheet.
        for (Marker marker : mMap.getMarkers()) {
            if (marker.getTitle().equals("Pizzeria Roma")) {
                mMap.clickMarker(marker);
            }
        }
        Dialog sheet = shownSheet(FragmentVenueDetailsSheet.class);
        String shown = AppRun.texts(sheet.getWindow().getDecorView());
        // The shown text is the failure message, so a failing run prints what the sheet held.
        assertTrue(shown, shown.contains("Pizzeria Roma\n") && shown.contains("3.3 km\n"));
        sheet.findViewById(R.id.btn_call_restaurant).performClick();
        // The call button starts a tel: intent with the venue's phone.
        assertEquals("tel:+56222220002", AppRun.nextStarted().getDataString());
        sheet.findViewById(R.id.btn_directions).performClick();
        // Directions open a maps URL with the venue's coordinates as destination.
        assertEquals("http://maps.google.com/maps?daddr=-33.426,-70.612", AppRun.nextStarted().getDataString());
        sheet.findViewById(R.id.btn_subscribe_venue).performClick();
        // The venue is subscribed for delivery because the delivery tab is selected.
        assertEquals("Pizzeria Roma\nOrder for delivery\n", followToMenu());

        // The screen left while it subscribes again: the late answer opens nothing.
        AppRun.answerAfter(() -> {
            // The subscribe request is made and the home destroyed before its answer arrives.
            sheet.findViewById(R.id.btn_subscribe_venue).performClick();
            mHome.pause().stop().destroy();
        });
        // No activity is started once the answer comes in after the home is gone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void subscribeFromTheListForDeliveryAndForPickup() throws Exception {
        openHome(true);
        // The delivery tab is selected when the home opens, so this subscribes for delivery.
        tapRow(R.id.rv_nearby_venues, "Pizzeria Roma");
        assertEquals("Pizzeria Roma\nOrder for delivery\n", followToMenu());

        selectTab(1);
        waitForMarkers("Cafe Plaza", "Night Grill", "Pizzeria Roma", "Stradale AISB");
        tapRow(R.id.rv_nearby_venues, "Cafe Plaza");
        assertEquals("Cafe Plaza\nOrder for pickup\n", followToMenu());
    }

    @Test
    public void closedVenueStillSubscribesAndAisbShowsItsIntroFirst() throws Exception {
        openHome(true);
        selectTab(1);
        waitForMarkers("Cafe Plaza", "Night Grill", "Pizzeria Roma", "Stradale AISB");
        // Night Grill is closed now, so tapping it shows a dialog instead of subscribing right
        // away.
        tapRow(R.id.rv_nearby_venues, "Night Grill");
        androidx.appcompat.app.AlertDialog closed = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        String shown = AppRun.texts(closed.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Temporarily closed") && shown.contains("This restaurant is closed now"));
        // Confirming the dialog subscribes anyway.
        closed.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Night Grill\nOrder for pickup\n", followToMenu());

        tapRow(R.id.rv_nearby_venues, "Stradale AISB");
        // Stradale AISB first shows its intro sheet, and subscribing happens from that sheet's
        // button.
        shownSheet(FragmentStradaleAisbIntro.class).findViewById(R.id.btn_subscribe_aisb).performClick();
        assertEquals("Stradale AISB\nOrder for pickup\n", followToMenu());
    }

    /** At the table tab: taps Cafe Plaza, enters the table number and sends it. */
    private Dialog sendTableNumber(String table) {
        // Cafe Plaza opens the table-number sheet instead of subscribing at once.
        tapRow(R.id.rv_nearby_venues, "Cafe Plaza");
        Dialog sheet = shownSheet(FragmentTableInputSheet.class);
        ((EditText) sheet.findViewById(R.id.edt_table_number)).setText(table);
        sheet.findViewById(R.id.btn_subscribe_table_order).performClick();
        // The sheet is returned so that a caller can dismiss it while the request is pending.
        return sheet;
    }

    @Test
    public void atTheTableAloneTheMenuOpens() throws Exception {
        openHome(true);
        selectTab(2);
        waitForMarkers("Cafe Plaza", "Night Grill", "Sushi Kyo");
        // An empty number is refused with a toast and sends nothing.
        sendTableNumber("");
        assertEquals("Enter your table number", ShadowToast.getTextOfLatestToast());
        sendTableNumber("71");
        assertEquals("Cafe Plaza\nTable 71\n", followToMenu());

        // The sheet dismissed while it subscribes: the late answer shows and opens nothing.
        AppRun.answerAfter(() -> {
            // Cancelling dismisses the sheet while the subscribe request waits. Idling the main
            // looper runs the dismissal before the answer is released.
            sendTableNumber("72").cancel();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // No activity is started after the sheet is gone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withOthersAtTheTableTheUserJoinsOrResetsTheOrder() throws Exception {
        AppRun.startBackend();
        // Another customer registers and sits at table 82 of Cafe Plaza first (orderType 2, at the
        // table), so the user finds a guest there.
        String guest = api("registerCustomer?installationId=guest82").get("objectId").getAsString();
        api("subscribeVenue?venueId=VnCafe0001&orderType=2&latitude=0&longitude=0&tableNumber=82&customerId=" + guest);
        openHome(true);
        selectTab(2);
        waitForMarkers("Cafe Plaza", "Night Grill", "Sushi Kyo");

        sendTableNumber("82");
        // Joining an occupied table leads to a confirmation screen instead of the menu.
        Activity confirmation = AppRun.follow();
        assertEquals("Table order in progress\n1 guests at table 82\nGuest\n",
                AppRun.texts(confirmation.findViewById(R.id.txt_toolbar_title))
                        + AppRun.texts(confirmation.findViewById(R.id.txt_header))
                        + AppRun.texts(confirmation.findViewById(R.id.rv_guests)));
        // Joining puts the user into the guest's order.
        confirmation.findViewById(R.id.btn_join_order).performClick();
        assertEquals("Cafe Plaza\nTable 82\n", followToMenu());

        sendTableNumber("82");
        // Resetting closes the table's current order on the server and opens the menu for a new
        // one.
        AppRun.follow().findViewById(R.id.btn_reset_order).performClick();
        assertEquals("Cafe Plaza\nTable 82\n", followToMenu());
        // The table's order was closed on the server: the user now sits alone at the new one.
        sendTableNumber("82");
        // A fresh order at table 82 has no other guest, so the menu opens directly.
        assertEquals("Cafe Plaza\nTable 82\n", followToMenu());
    }

    @Test
    public void scannedQrCodeSubscribesToItsVenueAndOpensTheMenu() throws Exception {
        openHome(true);
        // The scan button starts QrScannerActivity.
        mMain.findViewById(R.id.btn_scan_qr).performClick();
        Intent scanner = AppRun.nextStarted();
        assertEquals(QrScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // Hands the home a result as if the scanner returned the QR data that BackendServer builds
        // for venue VnSushi003, table 5.
        shadowOf(mMain).receiveResult(scanner, 0, new Intent().putExtra("qrData", BackendServer.tableQrData("VnSushi003", "5")));
        assertEquals("Sushi Kyo\nTable 5\n", followToMenu());
    }

    /** Calls the backend as another customer's device would. */
    private static JsonObject api(String call) throws Exception {
        // Try-with-resources closes the stream. The call's payload is the response's result
        // object.
        try (InputStream in = new URL(BackendServer.BASE_URL + "api/" + call).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("result");
        }
    }
}
