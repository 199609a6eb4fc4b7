/*
 * Supplies the application context, the currently active subscription and a flavour configuration
 * to the component.
 */
package money.app.fastorder.injection;

import android.content.Context;

import dagger.Provides;

import money.app.fastorder.FlavourConfig;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.data.model.Subscription;

@dagger.Module
public class FastOrderModule {

    private final Context mContext;

    public FastOrderModule(Context context) {
        mContext = context;
    }

    @Provides
    public Context provideContext() {
        return mContext;
    }

    /**
     * Unscoped, so every injection queries the repository again and gets whatever subscription is
     * active at that moment.
     */
    @Provides
    public Subscription provideSubscription(SubscriptionRepository subscriptionRepository) {
        return subscriptionRepository.getActiveSubscription();
    }

    /**
     * Also unscoped: each injection receives a new FlavourConfig.
     */
    @Provides
    public IFlavourConfig provideFlavourConfig() {
        return new FlavourConfig();
    }

}
