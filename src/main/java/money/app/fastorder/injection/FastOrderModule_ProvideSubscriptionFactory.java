/*
 * Factory wrapper around FastOrderModule.provideSubscription that pulls a SubscriptionRepository
 * from its Provider and hands it to the module on each request.
 */
package money.app.fastorder.injection;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.data.model.Subscription;

public final class FastOrderModule_ProvideSubscriptionFactory implements Factory<Subscription> {
  private final FastOrderModule module;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public FastOrderModule_ProvideSubscriptionFactory(
      FastOrderModule module, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.module = module;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public Subscription get() {
    // The repository provider is called on every get, so its own scope decides whether the same
    // repository instance is reused.
    return provideSubscription(module, subscriptionRepositoryProvider.get());
  }

  public static FastOrderModule_ProvideSubscriptionFactory create(
      FastOrderModule module, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new FastOrderModule_ProvideSubscriptionFactory(module, subscriptionRepositoryProvider);
  }

  public static Subscription provideSubscription(
      FastOrderModule instance, SubscriptionRepository subscriptionRepository) {
    // No non-null check wraps this call, unlike the context and flavour factories, so a null
    // active subscription is returned as is.
    return instance.provideSubscription(subscriptionRepository);
  }
}
