package money.app.fastorder.orders;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.AppRun;
import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.landing.LandingActivity_;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import server.BackendServer;

/** Reaches a venue's current order the way the app does: home, a venue, an order placed, home. */
final class OrdersRun {

    private OrdersRun() {
    }

    static final String TABLE = "7";

    static Activity subscribed(String tab, String venueName) throws Exception {
        return subscribed(home(), tab, venueName);
    }

    /** First launch, "log in later": the home screen. */
    static Activity home() throws Exception {
        AppRun.startBackend();
        BackendServer.reset();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.4270);
        here.setLongitude(-70.6130);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        AppRun.open(LandingActivity_.class, new Intent(Intent.ACTION_MAIN));
        AppRun.follow().findViewById(R.id.btn_login_later).performClick();
        return AppRun.follow();
    }

    /** The venue tapped on the home's order-type tab: its menu opens. */
    static Activity subscribed(Activity home, String tab, String venueName) throws Exception {
        AppRun.waitUntil(() -> home.findViewById(R.id.tab_order_type) != null
                && ((TabLayout) home.findViewById(R.id.tab_order_type)).getTabCount() > 0);
        TabLayout tabs = home.findViewById(R.id.tab_order_type);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.selectTab(tabs.getTabAt(i));
            }
        }
        RecyclerView list = home.findViewById(R.id.rv_nearby_venues);
        View[] row = new View[1];
        AppRun.waitUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
                if (AppRun.texts(list.getChildAt(i)).contains(venueName)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        row[0].performClick();
        if (tab.equals("At the table")) {
            AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.edt_table_number) != null);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_table_number)).setText(TABLE);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_table_order).performClick();
        }
        return AppRun.follow();
    }

    /** Opens an order of these products, sends it with SendOrderActivity, and opens the home it starts. */
    static Activity placeOrder(Venue.PaymentOption payment, Address address, String... productIds) throws Exception {
        Subscription subscription = graph("subscription");
        CartOrder cart = new CartOrder(subscription.getVenue(), subscription.getSubscriptionType());
        List<OrderItem> items = new ArrayList<>();
        for (String id : productIds) {
            items.add(new OrderItem(new MenuProduct(id, id, null, null, 1f, null, 1f, 0, null, null, null, 0, 0)));
        }
        cart.setOrderItems(items);
        OrderManager orders = graph("orderManager");
        OrderCheckoutConfigViewModel config = new OrderCheckoutConfigViewModel(
                orders.openOrder(cart, account().getCurrentAccount()), payment, null, address);
        SendOrderActivity.startActivity(RuntimeEnvironment.getApplication(), config);
        AppRun.follow();
        return AppRun.follow();
    }

    /** Pull to refresh, and wait for the refresh to end. */
    static void pull(Activity screen) throws Exception {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_container);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppRun.waitUntil(() -> !swipe.isRefreshing());
    }

    static AccountService account() throws Exception {
        Field field = FastOrderApp.component().getClass().getDeclaredField("accountServiceProvider");
        field.setAccessible(true);
        return (AccountService) ((javax.inject.Provider<?>) field.get(FastOrderApp.component())).get();
    }

    /** What the app's object graph builds for its screens. */
    @SuppressWarnings("unchecked")
    static <T> T graph(String name) throws Exception {
        Method method = FastOrderApp.component().getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return (T) method.invoke(FastOrderApp.component());
    }

    /** Taps a button of the dialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks an action of the table's speed dial. */
    static void action(Activity home, int id) {
        SpeedDialView speedDial = home.findViewById(R.id.speedDial);
        speedDial.open();
        ((FabWithLabelView) speedDial.findViewById(id)).getFab().performClick();
    }
}
