/*
 * Dagger factory that builds VenuesMapViewModel from four providers, one for each constructor
 * dependency. The providers are stored when the factory is constructed. Each get call pulls one
 * value from every provider and hands them to newInstance, which calls the injectable constructor.
 * create is the static way to build the factory, and newInstance lets callers construct the view
 * model directly from dependencies they already have.
 */
package money.app.fastorder.ui.venuesMap;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.dal.remote.RemoteVenuesRepository;

/**
 * Implementing Dagger's Factory lets this object be supplied wherever a Provider of the view model
 * is expected.
 */
public final class VenuesMapViewModel_Factory implements Factory<VenuesMapViewModel> {
  private final Provider<RemoteVenuesRepository> remoteVenuesRepositoryProvider;

  private final Provider<SubscribeManager> subscribeManagerProvider;

  private final Provider<PromotionManager> promotionManagerProvider;

  private final Provider<IFlavourConfig> flavourConfigProvider;

  public VenuesMapViewModel_Factory(
      Provider<RemoteVenuesRepository> remoteVenuesRepositoryProvider,
      Provider<SubscribeManager> subscribeManagerProvider,
      Provider<PromotionManager> promotionManagerProvider,
      Provider<IFlavourConfig> flavourConfigProvider) {
    this.remoteVenuesRepositoryProvider = remoteVenuesRepositoryProvider;
    this.subscribeManagerProvider = subscribeManagerProvider;
    this.promotionManagerProvider = promotionManagerProvider;
    this.flavourConfigProvider = flavourConfigProvider;
  }

  @Override
  public VenuesMapViewModel get() {
    // Every provider is called on each get, so whether a dependency is shared or new each time
    // depends on that provider's own scope.
    return newInstance(remoteVenuesRepositoryProvider.get(), subscribeManagerProvider.get(), promotionManagerProvider.get(), flavourConfigProvider.get());
  }

  public static VenuesMapViewModel_Factory create(
      Provider<RemoteVenuesRepository> remoteVenuesRepositoryProvider,
      Provider<SubscribeManager> subscribeManagerProvider,
      Provider<PromotionManager> promotionManagerProvider,
      Provider<IFlavourConfig> flavourConfigProvider) {
    // The providers are stored as given, with no null checks.
    return new VenuesMapViewModel_Factory(remoteVenuesRepositoryProvider, subscribeManagerProvider, promotionManagerProvider, flavourConfigProvider);
  }

  public static VenuesMapViewModel newInstance(
      RemoteVenuesRepository remoteVenuesRepository, SubscribeManager subscribeManager,
      PromotionManager promotionManager, IFlavourConfig flavourConfig) {
    // The arguments must stay in the constructor's order: repository, subscribe manager, promotion
    // manager, then flavour config.
    return new VenuesMapViewModel(remoteVenuesRepository, subscribeManager, promotionManager, flavourConfig);
  }
}
