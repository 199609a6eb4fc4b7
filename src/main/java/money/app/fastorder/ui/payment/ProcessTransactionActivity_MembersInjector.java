/*
 * Dagger members injector that sets the four dependencies of a ProcessTransactionActivity. It
 * holds one Provider per dependency and reads each one afresh on every injectMembers call.
 * Analytics and the account service are set through the base-activity injector, the subscription
 * through the subscribed-activity injector, and the wallet manager through this class's own static
 * method.
 */
package money.app.fastorder.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

public final class ProcessTransactionActivity_MembersInjector implements MembersInjector<ProcessTransactionActivity> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    private final Provider<Subscription> mSubscriptionProvider;

    private final Provider<WalletManager> mWalletManagerProvider;

    public ProcessTransactionActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider, Provider<WalletManager> mWalletManagerProvider) {
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
        this.mSubscriptionProvider = mSubscriptionProvider;
        this.mWalletManagerProvider = mWalletManagerProvider;
    }

    /**
     * Static factory that only stores the providers; no value is requested until injection.
     */
    public static MembersInjector<ProcessTransactionActivity> create(Provider<FOAnalytics> mFOAnalyticsProvider, Provider<AccountService> mAccountServiceProvider, Provider<Subscription> mSubscriptionProvider, Provider<WalletManager> mWalletManagerProvider) {
        return new ProcessTransactionActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mWalletManagerProvider);
    }


    @Override
    public void injectMembers(ProcessTransactionActivity instance) {
        // Order is base class, then subscribed layer, then this class's field; each provider's
        // result is passed on without a null check.
        BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
        BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
        injectMWalletManager(instance, mWalletManagerProvider.get());
    }

    /**
     * Static so the field can be set without an injector instance; it assigns the package-visible
     * mWalletManager directly.
     */
    public static void injectMWalletManager(ProcessTransactionActivity instance, WalletManager mWalletManager) {
        instance.mWalletManager = mWalletManager;
    }
}
