package money.app.fastorder.menu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.local.VenueRepository;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.landing.LandingActivity_;

/** Reaches the signed-in home and a venue's menu the way the app does. */
final class MenuRun {

    private MenuRun() {
    }

    /** First launch, "log in later": the home screen with the venues map. */
    static Activity home() throws Exception {
        AppRun.startBackend();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.4270);
        here.setLongitude(-70.6130);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        AppRun.open(LandingActivity_.class, new Intent(Intent.ACTION_MAIN));
        Activity login = AppRun.follow();
        login.findViewById(R.id.btn_login_later).performClick();
        homeController = Robolectric.buildActivity(MainActivity_.class, AppRun.nextStarted()).setup();
        return homeController.get();
    }

    /** The home screen opened by home(), to drive its lifecycle. */
    static ActivityController<MainActivity_> homeController;

    /** The subscription the app keeps on the device. */
    static Subscription localSubscription() {
        FastOrderSqlHelper database = new FastOrderSqlHelper(RuntimeEnvironment.getApplication());
        return new SubscriptionRepository(database, new VenueRepository(database)).getActiveSubscription();
    }

    /** The customer id the app was registered with. */
    static String customerId() {
        return new SharedPrefsManager(RuntimeEnvironment.getApplication()).getCurrentUserId();
    }

    /** Taps the venue in the nearby list of the home's first tab, and opens the menu it starts. */
    static Activity menuOf(Activity home, String venueName) throws Exception {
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
        Activity menu = AppRun.follow();
        // Started from the home screen, it is not the task's root.
        shadowOf(menu).setIsTaskRoot(false);
        return menu;
    }
}
