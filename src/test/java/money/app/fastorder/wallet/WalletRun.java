package money.app.fastorder.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import money.app.fastorder.ui.landing.LandingActivity_;
import server.BackendServer;

/** Reaches the signed-in home and a venue's checkout the way the app does. */
final class WalletRun {

    private WalletRun() {
    }

    /** First launch on a Chilean phone in Santiago, signed up by phone: the home screen. */
    static Activity signedIn() throws Exception {
        AppRun.startBackend();
        BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("cl");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.4270);
        here.setLongitude(-70.6130);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        AppRun.open(LandingActivity_.class, new Intent(Intent.ACTION_MAIN));
        Activity login = AppRun.follow();
        String digits = String.valueOf(200000000L + System.nanoTime() % 99999999L);
        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(digits);
        login.findViewById(R.id.btn_phone_login).performClick();
        Activity setup = AppRun.follow();
        ((EditText) setup.findViewById(R.id.edt_first_name)).setText("Ana");
        ((EditText) setup.findViewById(R.id.edt_last_name)).setText("Rojas");
        ((EditText) setup.findViewById(R.id.edt_email)).setText("ana@example.com");
        ((EditText) setup.findViewById(R.id.edt_rut)).setText("111111111");
        ((CheckBox) setup.findViewById(R.id.terms_conditions_checkbox)).setChecked(true);
        setup.findViewById(R.id.btn_account_action).performClick();
        Activity sms = AppRun.follow();
        ((EditText) sms.findViewById(R.id.edt_pin_entry)).setText(BackendServer.lastPin("+56" + digits));
        // The PIN field reports the full code when its typing animation ends.
        AppRun.waitUntil(() -> sms.findViewById(R.id.btn_verify_pin).isEnabled());
        sms.findViewById(R.id.btn_verify_pin).performClick();
        return AppRun.follow();
    }

    /** On the home's order-type tab, taps the venue (a table asks its number): the menu opens. */
    static Activity menu(Activity home, String tab, String venueName) throws Exception {
        TabLayout tabs = home.findViewById(R.id.tab_order_type);
        AppRun.waitUntil(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.selectTab(tabs.getTabAt(i));
            }
        }
        tap(home.findViewById(R.id.rv_nearby_venues), venueName);
        if (tab.equals("At the table")) {
            AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.edt_table_number) != null);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_table_number)).setText("7");
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_table_order).performClick();
        }
        return AppRun.follow();
    }

    /** From the menu: one product into the cart, the cart, its send button: the checkout. */
    static ActivityController<OrderCheckoutActivity_> checkout(Activity menu, String product) throws Exception {
        tap(menu.findViewById(R.id.vp_categories), product);
        Activity details = AppRun.follow();
        details.findViewById(R.id.btn_primary_action).performClick();
        menu.findViewById(R.id.btn_cart).performClick();
        Activity cart = AppRun.follow();
        AppRun.waitUntil(() -> cart.findViewById(R.id.btn_send_order).isShown()
                && cart.findViewById(R.id.container_loading).getVisibility() != View.VISIBLE);
        cart.findViewById(R.id.btn_send_order).performClick();
        return Robolectric.buildActivity(OrderCheckoutActivity_.class, AppRun.nextStarted()).setup();
    }

    /** Submits the web page the screen's web view loaded, and hands where it goes to the screen. */
    static String submitPage(Activity screen) {
        WebView web = screen.findViewById(R.id.webview);
        AppRun.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String next = BackendServer.submitPage(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        return next;
    }

    /** Waits for a view showing this text under root, and clicks it or its clickable parent. */
    static void tap(View root, String text) {
        View[] found = new View[1];
        AppRun.waitUntil(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
