/*
 * Factory wrapper around FastOrderModule.provideFlavourConfig; get delegates to the static helper,
 * which calls the module.
 */
package money.app.fastorder.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import money.app.fastorder.IFlavourConfig;

public final class FastOrderModule_ProvideFlavourConfigFactory implements Factory<IFlavourConfig> {
  private final FastOrderModule module;

  public FastOrderModule_ProvideFlavourConfigFactory(FastOrderModule module) {
    this.module = module;
  }

  @Override
  public IFlavourConfig get() {
    return provideFlavourConfig(module);
  }

  public static FastOrderModule_ProvideFlavourConfigFactory create(FastOrderModule module) {
    return new FastOrderModule_ProvideFlavourConfigFactory(module);
  }

  public static IFlavourConfig provideFlavourConfig(FastOrderModule instance) {
    // Because the module builds a new object on each call, every get returns a distinct
    // FlavourConfig; a null result would throw here.
    return Preconditions.checkNotNullFromProvides(instance.provideFlavourConfig());
  }
}
