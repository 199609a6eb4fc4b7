package money.app.fastorder.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import server.BackendServer;

/** Reaches the signed-in home and a venue's checkout the way the app does. */
final class WalletRun {

    private WalletRun() {
    }

    /** First launch on a Chilean phone in Santiago, signed up by phone: the home screen. */
    static Activity signedIn() throws Exception {
        AppRun.startBackend();
        BackendServer.reset();
        AppRun.chileanPhone();
        AppRun.inSantiago();
        Activity login = AppRun.launch();
        String digits = String.valueOf(200000000L + System.nanoTime() % 99999999L);
        AppRun.phoneLogin(login, digits);
        AppRun.fillSignUp(AppRun.follow(), "Ana", "Rojas", "ana@example.com", "111111111", true);
        AppRun.verifyPin(AppRun.follow(), BackendServer.lastPin("+56" + digits));
        return AppRun.follow();
    }

    /** From the menu: one product into the cart, the cart, its send button: the checkout. */
    static ActivityController<OrderCheckoutActivity_> checkout(Activity menu, String product) throws Exception {
        AppRun.tap(menu.findViewById(R.id.vp_categories), product);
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
}
