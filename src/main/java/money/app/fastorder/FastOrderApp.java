package money.app.fastorder;

import android.app.Application;

import money.app.fastorder.injection.FastOrderComponent;

/**
 * The application: builds the Dagger component once, before any activity or service is created,
 * so that every screen and the push service can inject themselves through component().
 */
public class FastOrderApp extends Application {

    private static FastOrderComponent sComponent;

    public static FastOrderComponent component() {
        return sComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sComponent = FastOrderComponent.Initializer.init(this);
    }
}
