package money.app.fastorder.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.dal.remote.requestInterceptors.AuthRequestInterceptor;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderService;
import money.app.fastorder.ui.account.AccountSetupActivity_;
import money.app.fastorder.ui.account.CountryChooserActivity_;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.account.SmsAuthActivity_;
import money.app.fastorder.ui.home.MainActivity_;
import server.BackendServer;

/** The account area's steps through the app's own screens, shared by its tests. */
final class Steps {

    private Steps() {
    }

    /** First launch: the landing screen registers a customer and opens the login screen. */
    static Activity launch() throws Exception {
        AppRun.startBackend();
        Activity login = AppRun.launch();
        assertEquals(LoginActivity_.class, login.getClass());
        return login;
    }

    static <T extends TextView> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void waitForToast(String text) {
        AppRun.waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the country chooser from a screen, searches, picks the first row, hands back the result. */
    static void chooseCountry(Activity from, String search) throws Exception {
        int id = from.findViewById(R.id.container_country_code).isShown()
                ? R.id.container_country_code : R.id.container_placeholder_country_code;
        click(from, id);
        Intent started = AppRun.nextStarted();
        Activity chooser = AppRun.open(CountryChooserActivity_.class, started);
        ((TextView) chooser.findViewById(R.id.edt_search)).setText(search);
        RecyclerView list = chooser.findViewById(R.id.rv_countries);
        AppRun.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        AppRun.waitUntil(chooser::isFinishing);
        shadowOf(from).receiveResult(started,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppRun.waitUntil(() -> from.findViewById(R.id.container_country_code).isShown());
    }

    /** On the login screen: Chile, the number, the phone login button; returns the next screen. */
    static Activity phoneLogin(Activity login, String digits) throws Exception {
        chooseCountry(login, "chi");
        AppRun.phoneLogin(login, digits);
        return AppRun.follow();
    }

    /** The backend's service, as another device reaches it. */
    static FastOrderService service() throws Exception {
        AppRun.startBackend();
        return new FastOrderApiClient(RuntimeEnvironment.getApplication(), new AuthRequestInterceptor()).getService();
    }

    /**
     * A verified customer made on the server from another device (registered, logged in with
     * these ids, PIN confirmed); the app then knows it only through the backend.
     */
    static void serverCustomer(String phone, String facebookId, String googleId) throws Exception {
        FastOrderService service = service();
        String id = service.registerCustomer("Android", "other-device").execute().body()
                .getAsJsonObject("result").get("objectId").getAsString();
        service.login(id, "Luis", "Soto", "luis@example.com", "11.111.111-1", phone, null, facebookId, googleId).execute();
        service.validateCustomerAccount(id, BackendServer.lastPin(phone)).execute();
    }

    /** A whole sign-up by phone from the first launch, up to MainActivity. */
    static Activity signUp(String digits) throws Exception {
        Activity setup = phoneLogin(launch(), digits);
        assertEquals(AccountSetupActivity_.class, setup.getClass());
        AppRun.fillSignUp(setup, "Ana", "Rojas", "ana@example.com", "123456785", true);
        Activity sms = AppRun.follow();
        assertEquals(SmsAuthActivity_.class, sms.getClass());
        AppRun.verifyPin(sms, BackendServer.lastPin("+56" + digits));
        Activity main = AppRun.follow();
        assertEquals(MainActivity_.class, main.getClass());
        return main;
    }
}
