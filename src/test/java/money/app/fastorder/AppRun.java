package money.app.fastorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.landing.LandingActivity_;
import server.BackendServer;

/**
 * Test helper: runs the app under Robolectric against the backend replacement. The app's work
 * runs on AndroidAnnotations' background threads and comes back through the main looper, so a
 * run waits by turning the main looper (and its clock) until a condition holds.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the backend replacement (once). */
    public static void startBackend() {
        BackendServer.start();
    }

    /** Turns the main looper until the condition holds; fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Builds a screen with this intent and takes it through its start-up. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app to start a screen, and returns the intent it started it with. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the next screen the app starts. */
    public static Activity follow() throws ClassNotFoundException {
        return controller(nextStarted()).get();
    }

    /** Opens a started screen, keeping its controller to drive its lifecycle. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> controller(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Opens the landing screen as a launch does, and returns the screen it starts. */
    public static Activity launch() throws ClassNotFoundException {
        open(LandingActivity_.class, new Intent(Intent.ACTION_MAIN));
        return follow();
    }

    /** A launch with "log in later" tapped on the login screen: the home it opens, with its controller. */
    public static ActivityController<Activity> skipLogin() throws ClassNotFoundException {
        launch().findViewById(R.id.btn_login_later).performClick();
        return controller(nextStarted());
    }

    /** Grants the location permissions and puts the device's GPS in Santiago (-33.4270, -70.6130). */
    public static void inSantiago() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.4270);
        here.setLongitude(-70.6130);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
    }

    /** The first row of the list whose texts contain this text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown view under view that shows this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a view showing this text under root, and clicks it or its clickable parent. */
    public static void tap(View root, String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for the venue's row in the home's nearby list and taps it. */
    public static void tapVenue(Activity home, String venueName) {
        RecyclerView list = home.findViewById(R.id.rv_nearby_venues);
        View[] found = new View[1];
        waitUntil(() -> list.getAdapter() != null && (found[0] = row(list, venueName)) != null);
        found[0].performClick();
    }

    /**
     * Waits for the first tab's venues, as a person would before choosing another tab: a load
     * still running when the tab changes fills the list after the switch.
     */
    public static void waitForVenues(Activity home) {
        RecyclerView list = home.findViewById(R.id.rv_nearby_venues);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** The table number subscribe() enters at the table. */
    public static final String TABLE = "7";

    /** On the home's order-type tab, taps the venue (a table gets number TABLE); returns the menu it opens. */
    public static Activity subscribe(Activity home, String tab, String venueName) throws ClassNotFoundException {
        waitUntil(() -> home.findViewById(R.id.tab_order_type) != null
                && ((TabLayout) home.findViewById(R.id.tab_order_type)).getTabCount() > 0);
        waitForVenues(home);
        TabLayout tabs = home.findViewById(R.id.tab_order_type);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.selectTab(tabs.getTabAt(i));
            }
        }
        tapVenue(home, venueName);
        if (tab.equals("At the table")) {
            waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.edt_table_number) != null);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_table_number)).setText(TABLE);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_table_order).performClick();
        }
        return follow();
    }

    /** Makes the device's network a Chilean one, so phone numbers default to +56. */
    public static void chileanPhone() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso("cl");
    }

    /** On the login screen: types the phone number and taps the phone login button. */
    public static void phoneLogin(Activity login, String digits) {
        ((EditText) login.findViewById(R.id.edt_phone_number)).setText(digits);
        login.findViewById(R.id.btn_phone_login).performClick();
    }

    /** Fills the sign-up form (RUT typed as digits, the mask adds dots and dash) and submits it. */
    public static void fillSignUp(Activity setup, String first, String last, String email, String rut, boolean terms) {
        ((EditText) setup.findViewById(R.id.edt_first_name)).setText(first);
        ((EditText) setup.findViewById(R.id.edt_last_name)).setText(last);
        ((EditText) setup.findViewById(R.id.edt_email)).setText(email);
        ((EditText) setup.findViewById(R.id.edt_rut)).setText(rut);
        ((CheckBox) setup.findViewById(R.id.terms_conditions_checkbox)).setChecked(terms);
        setup.findViewById(R.id.btn_account_action).performClick();
    }

    /** Types the SMS PIN over any earlier entry and taps verify. */
    public static void verifyPin(Activity sms, String pin) {
        EditText entry = sms.findViewById(R.id.edt_pin_entry);
        // As a user would, the old entry is deleted before typing the new one.
        entry.setText("");
        entry.setText(pin);
        // The PIN field reports a full entry when its animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sms.findViewById(R.id.btn_verify_pin).performClick();
    }

    /**
     * Runs step while the backend replacement holds its answers, so that the app's calls in flight
     * are answered only after it; then turns the main looper for two seconds. Fails if a thread of
     * the app dies of an exception meanwhile.
     */
    public static void answerAfter(Runnable step) throws Exception {
        Throwable[] died = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died[0] = e);
        try {
            Field lock = BackendServer.class.getDeclaredField("LOCK");
            lock.setAccessible(true);
            synchronized (lock.get(null)) {
                step.run();
            }
            long end = System.currentTimeMillis() + 2000;
            waitUntil(() -> died[0] != null || System.currentTimeMillis() > end);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        if (died[0] != null) {
            throw new AssertionError(died[0]);
        }
    }

    /** What the app's object graph (the Dagger component) builds, by its method's name. */
    @SuppressWarnings("unchecked")
    public static <T> T graph(String name) throws Exception {
        Method method = FastOrderApp.component().getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return (T) method.invoke(FastOrderApp.component());
    }

    /** The AccountService the app's object graph provides. */
    public static AccountService accountService() throws Exception {
        Field field = FastOrderApp.component().getClass().getDeclaredField("accountServiceProvider");
        field.setAccessible(true);
        return (AccountService) ((Provider<?>) field.get(FastOrderApp.component())).get();
    }

    /** The texts shown on a screen, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
