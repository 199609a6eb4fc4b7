/*
 * Factory wrapper around FastOrderModule.provideContext; get and the static provideContext both
 * return the module's stored context.
 */
package money.app.fastorder.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FastOrderModule_ProvideContextFactory implements Factory<Context> {
  private final FastOrderModule module;

  public FastOrderModule_ProvideContextFactory(FastOrderModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static FastOrderModule_ProvideContextFactory create(FastOrderModule module) {
    return new FastOrderModule_ProvideContextFactory(module);
  }

  public static Context provideContext(FastOrderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module was built with a null
    // context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
