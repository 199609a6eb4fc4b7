/*
 * Hosts the signed-in home screen: a navigation drawer plus one content fragment, chosen by a tab
 * number and swapped in by setCurrentFragment. Drawer clicks go through manageDrawerItemSelected,
 * which either switches tabs or leaves the app via email, browser, dialer or login screens. The
 * home tab depends on shared state in SubscribeManager and OrderManager. An active subscription
 * with active orders shows a current-order fragment; otherwise a venue list or single-merchant
 * home is shown and the subscription is dropped. After each switch, mCurrentSelectedTab drives the
 * toolbar title or logo and which options menu is inflated.
 */
package money.app.fastorder.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.CallbackManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import es.dmoral.toasty.Toasty;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.DeepLinkData;
import money.app.fastorder.ui.account.AccountSetupActivity;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.account.FragmentAccount;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder;
import money.app.fastorder.ui.currentOrder.OrderUpdateListener;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder;
import money.app.fastorder.ui.landing.LandingActivity;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders;
import money.app.fastorder.ui.payment.FragmentEWalletAccount;
import money.app.fastorder.ui.promo.FragmentPromoPush;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.venuesMap.FragmentVenuesMap;
import money.app.fastorder.utils.DialerIntentUtils;
import money.app.fastorder.utils.EmailIntentUtils;
import money.app.fastorder.utils.WebBrowserIntentUtils;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @ViewById(R.id.toolbar)
    Toolbar mToolbar;
    @ViewById(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @ViewById(R.id.toolbar_title)
    TextView mTxtToolbarTitle;
    @ViewById(R.id.toolbar_logo)
    View mImgToolbarLogo;
    @ViewById(R.id.content_fragment_container)
    LinearLayout mContentContainer;

    @ViewById(R.id.img_avatar)
    ImageView mImgAvatar;
    @ViewById(R.id.txt_customer_membership)
    TextView mTxtCustomerMembership;
    @ViewById(R.id.txt_username)
    TextView mTxtUsername;
    @ViewById(R.id.divider_history)
    View mDividerHistory;
    @ViewById(R.id.divider_payment)
    View mDividerPayment;
    @ViewById(R.id.divider_logout)
    View mDividerLogout;
    @ViewById(R.id.tab_payment)
    ViewGroup mTabPayment;
    @ViewById(R.id.tab_history)
    ViewGroup mTabHistory;
    @ViewById(R.id.btn_logout)
    ViewGroup mBtnLogout;

    @Inject
    OrderManager mOrderManager;
    @Inject
    SubscribeManager mSubscribeManager;
    @Inject
    AccountSetupViewModel mAccountSetupViewModel;
    @Inject
    IFlavourConfig mFlavourConfig;

    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Tab index in setCurrentFragment's numbering (0 home, 1 payment, 2 history, 3 profile, 4
     * promo push). Menu building and back handling read it, so it must change only together with
     * the shown fragment.
     */
    private int mCurrentSelectedTab = 0;
    private CallbackManager facebookCallbackManager;

    /**
     * Callers put a serializable PromoPushNotification under this key; its presence makes
     * setupViews open tab 4 instead of home.
     */
    public static String EXTRA_PROMO_PUSH = "extraPromoPush";
    private static String EXTRA_DEEP_LINK_DATA = "deepLinkData";
    private DeepLinkData mDeepLinkData;

    /**
     * The same listener goes to the pickup, delivery and at-the-table order fragments, so closing
     * any current order unsubscribes and returns to home.
     */
    private OrderUpdateListener mPickupOrderListener = () -> onOrderClosed();

    public static void startActivity(Activity activity, DeepLinkData deepLinkData) {
        // Targets MainActivity_, the AndroidAnnotations subclass that binds the @ViewById fields
        // and calls setupViews; starting the plain class would leave every view null.
        Intent intent = new Intent(activity, MainActivity_.class);
        if (deepLinkData != null) {
            intent.putExtra(EXTRA_DEEP_LINK_DATA, deepLinkData);
        }
        // CLEAR_TOP finishes any activities stacked above an existing instance in the task, so the
        // user does not land on a stale screen when going back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void startActivityClearStack(Activity activity) {
        Intent intent = new Intent(activity, MainActivity_.class);
        // NEW_TASK with CLEAR_TASK empties the current task first, so this activity becomes the
        // only one on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the managers and view model are set before
        // base-class setup and before setupViews reads them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        facebookCallbackManager = CallbackManager.Factory.create();
        // The deep link is optional; with no extra, mDeepLinkData stays null.
        if (getIntent().hasExtra(EXTRA_DEEP_LINK_DATA)) {
            mDeepLinkData = (DeepLinkData) getIntent().getSerializableExtra(EXTRA_DEEP_LINK_DATA);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A missing account means the session is gone. Local data is cleared and the user is sent
        // to the landing flow. A failed logout is only logged, so navigation still happens.
        if (mAccountService.getCurrentAccount() == null) {
            try {
                mAccountSetupViewModel.logout();
            } catch (SQLException e) {
                FOCrashlytics.logException(e);
            }
            LandingActivity.startActivityClearStack(this);
        }
    }

    @AfterViews
    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.setDrawerSlideAnimationEnabled(false);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        setupNavDrawer();

        // A promo push launch opens the promo tab first; closing it later removes the extra and
        // falls back to home.
        if (getIntent().hasExtra(EXTRA_PROMO_PUSH)) {
            setCurrentFragment(4);
        } else {
            setCurrentFragment(0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer indicator with the drawer's open or closed state once restored state
        // has been applied.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume so a login, profile edit or membership change made in another
        // activity shows in the drawer header and items.
        setupNavDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tab 3 is the profile tab. The current-order menu appears only on home with a non-table
        // subscription and at least one active order. For example, a PICKUP subscription with one
        // active order gives menu_current_order, while AT_THE_TABLE with orders gives menu_empty.
        // Every branch returns true, so a menu is always shown.
        if (mCurrentSelectedTab == 3) {
            getMenuInflater().inflate(R.menu.menu_account, menu);
            return true;
        } else if (mCurrentSelectedTab == 0
                && mSubscribeManager.getActiveSubscription() != null
                && mSubscribeManager.getActiveSubscription().getSubscriptionType() != Venue.OrderType.AT_THE_TABLE
                && mOrderManager.getActiveOrders() != null
                && mOrderManager.getActiveOrders().size() > 0) {
            getMenuInflater().inflate(R.menu.menu_current_order, menu);
            return true;
        } else {
            getMenuInflater().inflate(R.menu.menu_empty, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                AccountSetupActivity.startActivity(this, AccountSetupActivity.ActionIntent.EDIT,
                        mAccountSetupViewModel.getAccount(),
                        null, true);
                return true;
            case R.id.call_support:
                // With a subscription, the dialer gets that venue's phone; without one, it gets
                // the generic support number from resources.
                if (mSubscribeManager.getActiveSubscription() != null) {
                    DialerIntentUtils.openDialIntent(this, mSubscribeManager.getActiveSubscription().getVenue().getPhone());
                } else {
                    DialerIntentUtils.openDialIntent(this, getString(R.string.phone_support));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns from any other tab to home, and only on
        // home leaves the activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (mCurrentSelectedTab != 0) {
            manageDrawerItemSelected(0);
        } else {
            super.onBackPressed();
        }
    }

    public void onProfileHeaderPressed() {
        manageDrawerItemSelected(8);
    }

    public void onTabHomePressed() {
        manageDrawerItemSelected(0);
    }

    public void onTabPaymentPressed() {
        manageDrawerItemSelected(1);
    }

    public void onTabHistoryPressed() {
        manageDrawerItemSelected(2);
    }

    public void onTabFeedbackPressed() {
        manageDrawerItemSelected(3);
    }

    public void onAboutUsPressed() {
        manageDrawerItemSelected(5);
    }

    public void onPrivacyPolicyPressed() {
        manageDrawerItemSelected(6);
    }

    public void onButtonLogoutPressed() {
        manageDrawerItemSelected(7);
    }

    // Drawer items: 0 home, 1 payment, 2 history, 3 feedback, 5 about us, 6 privacy policy, 7 logout, 8 profile
    private void manageDrawerItemSelected(int drawerItem) {
        switch (drawerItem) {
            case 0:
                setCurrentFragment(0);
                break;
            case 1:
                setCurrentFragment(1);
                break;
            case 2:
                setCurrentFragment(2);
                break;
            case 3:
                EmailIntentUtils.openAppFeedbackEmail(this, getString(R.string.email_support));
                break;
            case 5:
                WebBrowserIntentUtils.openUrl(this, getString(R.string.url_about_us));
                break;
            case 6:
                WebBrowserIntentUtils.openUrl(this, getString(R.string.url_terms_and_conditions));
                break;
            case 7:
                // The landing screen opens only when logout succeeds; on failure the user stays
                // here and sees a generic error toast.
                try {
                    mAccountSetupViewModel.logout();
                    LandingActivity.startActivityClearStack(this);
                } catch (SQLException e) {
                    FOCrashlytics.logException(e);
                    Toasty.error(this, getString(R.string.error_generic)).show();
                }
                break;
            case 8:
                // Profile needs a verified phone number; otherwise the login flow starts instead
                // of tab 3.
                if (mAccountSetupViewModel.getAccount().isPhoneNumberVerified()) {
                    setCurrentFragment(3);
                } else {
                    LoginActivity.startActivity(this, false, true);
                }
                break;
        }
        // Runs for every item, including those that just launched another activity, so the drawer
        // is closed on return.
        mDrawerLayout.closeDrawers();
    }

    // Tabs: 0 home, 1 payment, 2 history, 3 profile, 4 promo push
    public void setCurrentFragment(int tab) {
        // Read once before the switch; setupActionBar receives this snapshot even if the home
        // branch unsubscribes below.
        Subscription activeSubscription = mSubscribeManager.getActiveSubscription();

        Fragment fragment = null;
        switch (tab) {
            case 0:
                // Home decision: no subscription shows the map or single-merchant home. A
                // subscription with active orders shows the fragment for its order type. A
                // subscription without active orders shows home and drops the subscription.
                if (activeSubscription == null) {
                    fragment = mFlavourConfig.isSingleMerchant() ? FragmentSingleMerchantHome.newInstance() : FragmentVenuesMap.newInstance();
                } else if (mOrderManager.getActiveOrders() != null && mOrderManager.getActiveOrders().size() > 0) {
                    // If the subscription type matches none of the three cases, fragment stays
                    // null and commitFragment leaves the old content in place.
                    switch (activeSubscription.getSubscriptionType()) {
                        case PICKUP:
                            fragment = FragmentCurrentPickupOrder.newInstance(mPickupOrderListener);
                            break;
                        case DELIVERY:
                            fragment = FragmentCurrentDeliveryOrder.newInstance(mPickupOrderListener);
                            break;
                        case AT_THE_TABLE:
                            fragment = FragmentCurrentTableOrder.newInstance(mPickupOrderListener);
                            break;
                    }
                } else {
                    fragment = mFlavourConfig.isSingleMerchant() ? FragmentSingleMerchantHome.newInstance() : FragmentVenuesMap.newInstance();
                    unsubscribe();
                }
                break;
            case 2:
                fragment = FragmentHistoryOrders.newInstance();
                break;
            case 1:
                fragment = FragmentEWalletAccount.newInstance();
                break;
            case 3:
                fragment = FragmentAccount.newInstance();
                break;
            case 4:
                fragment = FragmentPromoPush.newInstance((PromoPushNotification) getIntent().getSerializableExtra(EXTRA_PROMO_PUSH),
                        new FragmentPromoPush.PromoPushNotificationCloseListener() {
                            @Override
                            public void onClosePromoDetails() {
                                // Removing the extra stops a later setupViews on this same intent
                                // from reopening the promo.
                                getIntent().removeExtra(EXTRA_PROMO_PUSH);
                                setCurrentFragment(0);
                            }
                        });
                break;
        }
        // An unknown tab or unmatched order type yields null here. The content is then left as is,
        // though mCurrentSelectedTab and the toolbar still update below.
        commitFragment(fragment);

        // Set before setupActionBar because both its switch and the menu rebuild it triggers read
        // this field.
        mCurrentSelectedTab = tab;
        setupActionBar(activeSubscription);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Every attached fragment gets the permission result, so whichever fragment asked can
        // handle it; others receive it too.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment frag : fragments) {
                frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The Facebook callback manager gets the result first, so Facebook login flows complete;
        // then every attached fragment gets it.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, intent);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void commitFragment(Fragment fragment) {
        // A null fragment leaves the current content untouched rather than clearing the container.
        if (fragment == null)
            return;
        // Only one content fragment is kept: all existing fragments are removed before the new one
        // is added.
        clearAllFragments();
        // A fresh UUID tag makes each added fragment's tag unique. The commit runs synchronously
        // and is allowed after state is saved, so a switch from a callback does not throw.
        getSupportFragmentManager().beginTransaction().add(mContentContainer.getId(), fragment, UUID.randomUUID().toString()).commitNowAllowingStateLoss();
        try {
            // Failures while flushing pending transactions are logged rather than crashing the
            // switch.
            getSupportFragmentManager().executePendingTransactions();
        } catch (NullPointerException | IllegalStateException e) {
            FOCrashlytics.logException(e);
        }
    }

    private void clearAllFragments() {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> mFragments = getSupportFragmentManager().getFragments();

        if (mFragments != null) {
            for (Fragment mFragment : mFragments) {
                if (mFragment != null)
                    mTransaction.remove(mFragment);
            }
        }
        try {
            // The removal is skipped once the activity is finishing or destroyed; the built
            // transaction is then discarded uncommitted.
            if (!isFinishing() && !isDestroyed()) {
                mTransaction.commitNowAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        } catch (NullPointerException e) {
            FOCrashlytics.logException(e);
        }
    }

    private void setupActionBar(Subscription subscription) {
        // Defaults of title shown and logo hidden are set first; each tab below overrides only
        // what differs.
        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarLogo.setVisibility(View.GONE);
        switch (mCurrentSelectedTab) {
            case 0:
                // Home without a subscription, or with one but no active orders, shows the logo.
                // Only an active order shows the order-status title.
                if (subscription == null) {
                    mTxtToolbarTitle.setVisibility(View.GONE);
                    mImgToolbarLogo.setVisibility(View.VISIBLE);
                } else if (mOrderManager.getActiveOrders() != null && mOrderManager.getActiveOrders().size() > 0) {
                    mTxtToolbarTitle.setText(R.string.title_order_status);
                } else {
                    mTxtToolbarTitle.setVisibility(View.GONE);
                    mImgToolbarLogo.setVisibility(View.VISIBLE);
                    unsubscribe();
                }
                break;
            case 2:
                mTxtToolbarTitle.setText(R.string.title_tab_history);
                break;
            case 1:
                mTxtToolbarTitle.setText(R.string.label_transactions_history);
                break;
            case 3:
                mTxtToolbarTitle.setText(R.string.title_profile);
                mTxtToolbarTitle.setVisibility(View.GONE);
                mImgToolbarLogo.setVisibility(View.VISIBLE);
                break;
            case 4:
                mTxtToolbarTitle.setVisibility(View.GONE);
                mImgToolbarLogo.setVisibility(View.VISIBLE);
                break;
        }
        // Forces onCreateOptionsMenu to run again so the menu matches the tab and order state just
        // set.
        invalidateOptionsMenu();
    }

    public void setupNavDrawer() {
        Account account = mAccountService.getCurrentAccount();
        if (account == null) {
            return;
        }
        // An unverified account gets the placeholder avatar and hides payment, history and logout
        // along with their dividers. Name and membership text are left as they were.
        if (account.isPhoneNumberVerified()) {
            ImageUtils.displayCircleImageFromUrl(this, account.getAvatarUrl(), mImgAvatar, R.drawable.placeholder_avatar);
            mTxtUsername.setText(account.getFullName());
            if (account.getMembership() != null) {
                mTxtCustomerMembership.setVisibility(View.VISIBLE);
                // A percentage discount takes priority over a fixed amount; NaN or values of zero
                // or less are skipped. For example, a membership named Gold with percentage 10.0
                // shows Gold, a newline, then the percentage string filled with 10.0. If neither
                // discount is positive, the label is made visible but its text is not changed.
                if (!Float.isNaN(account.getMembership().getDiscountPercentage()) && account.getMembership().getDiscountPercentage() > 0) {
                    mTxtCustomerMembership.setText(String.format("%s\n%s", account.getMembership().getMembershipName(),
                            String.format(getString(R.string.value_validated_voucher_percentage), String.valueOf(account.getMembership().getDiscountPercentage()))));
                } else if (!Float.isNaN(account.getMembership().getDiscountValue()) && account.getMembership().getDiscountValue() > 0) {
                    mTxtCustomerMembership.setText(String.format("%s\n%s", account.getMembership().getMembershipName(),
                            String.format(getString(R.string.value_validated_voucher_amount), String.valueOf(account.getMembership().getDiscountValue()))));
                }
            } else {
                mTxtCustomerMembership.setVisibility(View.GONE);
            }
            mTabPayment.setVisibility(View.VISIBLE);
            mDividerPayment.setVisibility(View.VISIBLE);
            mTabHistory.setVisibility(View.VISIBLE);
            mDividerHistory.setVisibility(View.VISIBLE);
            mBtnLogout.setVisibility(View.VISIBLE);
            mDividerLogout.setVisibility(View.VISIBLE);
        } else {
            ImageUtils.displayCircleImageFromRes(this, R.drawable.placeholder_avatar, mImgAvatar, R.drawable.placeholder_avatar);
            mTabPayment.setVisibility(View.GONE);
            mDividerPayment.setVisibility(View.GONE);
            mTabHistory.setVisibility(View.GONE);
            mDividerHistory.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.GONE);
            mDividerLogout.setVisibility(View.GONE);
        }
    }

    public void onOrderClosed() {
        // Unsubscribing first means setCurrentFragment(0) sees no active subscription and shows
        // the map or single-merchant home.
        mSubscribeManager.unsubscribe(mAccountService.getCurrentAccount());
        setCurrentFragment(0);
    }

    public void unsubscribe() {
        mSubscribeManager.unsubscribe(mAccountService.getCurrentAccount());
    }

    // Persistable state is not saved.
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
