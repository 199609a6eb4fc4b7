/*
 * Dagger members injector that fills a FragmentOnlinePaymentOptions with four dependencies. Each
 * Provider is kept from construction and asked for a value on every injectMembers call, so whether
 * instances are shared depends on each provider's scope. The analytics and account service go
 * through the base-fragment injector, the subscription through the subscribed-fragment injector,
 * and the wallet manager is written directly.
 */
package money.app.fastorder.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

public final class FragmentOnlinePaymentOptions_MembersInjector implements MembersInjector<FragmentOnlinePaymentOptions> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    private final Provider<Subscription> mSubscriptionProvider;

    private final Provider<WalletManager> mWalletManagerProvider;

    public FragmentOnlinePaymentOptions_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider, Provider<WalletManager> mWalletManagerProvider) {
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
        this.mSubscriptionProvider = mSubscriptionProvider;
        this.mWalletManagerProvider = mWalletManagerProvider;
    }

    /**
     * Static entry point that simply wraps the four providers; nothing is fetched until
     * injectMembers runs.
     */
    public static MembersInjector<FragmentOnlinePaymentOptions> create(Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider, Provider<WalletManager> mWalletManagerProvider) {
        return new FragmentOnlinePaymentOptions_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mWalletManagerProvider);
    }


    @Override
    public void injectMembers(FragmentOnlinePaymentOptions instance) {
        // Fills the base class fields first, then the subscribed layer, then this class's own
        // field; none of the values is null-checked here.
        BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
        BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
        injectMWalletManager(instance, mWalletManagerProvider.get());
    }

    /**
     * Static so the field can be set without an injector instance; it writes the package-visible
     * mWalletManager directly.
     */
    public static void injectMWalletManager(FragmentOnlinePaymentOptions instance, WalletManager mWalletManager) {
        instance.mWalletManager = mWalletManager;
    }
}
