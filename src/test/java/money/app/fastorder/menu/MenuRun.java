package money.app.fastorder.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import money.app.fastorder.AppRun;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.local.VenueRepository;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Subscription;

/** Reaches the signed-in home and a venue's menu the way the app does. */
final class MenuRun {

    private MenuRun() {
    }

    /** First launch, "log in later": the home screen with the venues map. */
    static Activity home() throws Exception {
        AppRun.startBackend();
        AppRun.inSantiago();
        homeController = AppRun.skipLogin();
        return homeController.get();
    }

    /** The home screen opened by home(), to drive its lifecycle. */
    static ActivityController<Activity> homeController;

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
        AppRun.tapVenue(home, venueName);
        Activity menu = AppRun.follow();
        // Started from the home screen, it is not the task's root.
        shadowOf(menu).setIsTaskRoot(false);
        return menu;
    }
}
