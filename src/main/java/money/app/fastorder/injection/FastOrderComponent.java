/*
 * Singleton Dagger component over both modules that exposes FastOrderGraph's inject methods;
 * Initializer.init builds it.
 */
package money.app.fastorder.injection;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {FastOrderModule.class, FastOrderDataModule.class})
public interface FastOrderComponent extends FastOrderGraph {

    final class Initializer {

        public static FastOrderComponent init(Context applicationContext) {

            // Dagger builds FastOrderDataModule itself, since it needs no arguments.
            return DaggerFastOrderComponent.builder()
                    .fastOrderModule(new FastOrderModule(applicationContext))
                    .build();
        }
    }
}
