/*
 * Shows the menu of the venue in the active subscription as tabbed product pages, with a cart
 * button whose badge counts the items already in the cart for that venue. Dependencies are
 * injected in onCreate before the base class runs. The subclass RestaurantMenuActivity_ then binds
 * the views and calls setupViews, which fills the toolbar and triggers fetchMenu. fetchMenu asks
 * RestaurantMenuActivityViewModel to load the menu, then either fills the pager or shows a retry
 * warning. The subclass runs the load off the main thread and posts view updates back onto it.
 * Leaving with a non-empty cart needs confirmation and empties that venue's cart.
 */
package money.app.fastorder.ui.subscribed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.cart.CartActivity;
import money.app.fastorder.ui.cart.CartOrderViewModel;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productList.MenuProductAdapter;
import money.app.fastorder.ui.menu.productList.MenuProductsPagerAdapter;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.api.BackgroundExecutor;

public class RestaurantMenuActivity extends BaseSubscribedActivity implements MenuProductAdapter.OnMenuProductSelected {

    /**
     * View fields are assigned by RestaurantMenuActivity_.onViewChanged from the layout; they stay
     * null until a content view is set.
     */
    Toolbar mToolBar;

    ViewGroup mContainerVenueContent;

    ViewGroup mContainerLoadingMenu;

    TextView mTxtToolbarTitle;

    TextView mTxtToolbarSubtitle;

    TabLayout mTabLayout;

    ViewPager mVpCategories;

    FloatingActionButton mBtnCart;

    TextView mTxtCountBadge;

    /**
     * Cart state shared across screens; it is always read per venue, both for the badge and for
     * the back-press check.
     */
    @Inject CartOrderViewModel mCartOrderViewModel;
    @Inject RestaurantMenuActivityViewModel mViewModel;

    /**
     * Starts the subclass RestaurantMenuActivity_ rather than this class, because only the
     * subclass binds the views and calls setupViews.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RestaurantMenuActivity_.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before the base onCreate and before the subclass sets the layout, so
        // mSubscription and both view models are present when setupViews reads them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The loading container stays up until populateMenu fades it out; on failure the warning
        // view is placed inside it instead.
        mContainerLoadingMenu.setVisibility(View.VISIBLE);
        mTxtToolbarTitle.setText(mSubscription.getVenue().getName());

        // For AT_THE_TABLE the table label and the table number are joined with no separator. Any
        // other type leaves the subtitle as the layout set it.
        switch (mSubscription.getSubscriptionType()) {
            case PICKUP:
                mTxtToolbarSubtitle.setText(R.string.label_order_for_pickup);
                break;
            case DELIVERY:
                mTxtToolbarSubtitle.setText(R.string.label_order_for_delivery);
                break;
            case AT_THE_TABLE:
                mTxtToolbarSubtitle.setText(String.format("%s%s", getResources().getString(R.string.table_number), mSubscription.getTableNumber()));
                break;
        }


        updateCartItemsCounter();

        // In the subclass fetchMenu returns at once because the load runs as a background task.
        // Each counter call posts its own delayed update to the main thread.
        fetchMenu();

        updateCartItemsCounter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge so it reflects cart changes made while another screen was on top.
        updateCartItemsCounter();
    }

    @Override
    protected void onDestroy() {
        // Cancels background tasks carrying the id cancellable_task; the true flag also interrupts
        // ones already running.
        BackgroundExecutor.cancelAll("cancellable_task", true);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_restaurant_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes through onBackPressed, so it gets the same non-empty-cart confirmation.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.navigate:
                // Opens directions to the venue's latitude and longitude through an ACTION_VIEW
                // intent.
                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + mSubscription.getVenue().getLatitude() + "," + mSubscription.getVenue().getLongitude())));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        //if there's something in the cart, we got to confirm exit
        if (mCartOrderViewModel.getCartOrderItemsCount(mSubscription.getVenue()) > 0) {
            // The positive button only dismisses, so the user stays on the menu. The negative
            // button clears this venue's cart, then leaves.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_cart_not_empty)
                    .setMessage(R.string.content_cart_not_empty)
                    .setPositiveButton(R.string.positive_cart_not_empty, (dialog, which) -> dialog.dismiss())
                    .setNegativeButton(R.string.negative_cart_not_empty, (dialog, which) -> {
                        mCartOrderViewModel.clearCart(mSubscription.getVenue());
                        // The qualified super call skips this override, so the dialog is not shown
                        // a second time.
                        RestaurantMenuActivity.super.onBackPressed();
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    public void onButtonCartPressed() {
        // In the subclass this runs from the cart button's click listener.
        CartActivity.startActivity(this);
    }

    /**
     * Loads the menu synchronously, then builds the pager. In the subclass this body runs on a
     * background thread, and populateMenu and both error layouts are posted back to the main
     * thread. NoInternetException adds a toast before the shared warning; any other exception
     * shows only the warning. Both are logged.
     */
    public void fetchMenu() {
        try {
            mViewModel.loadMenu();
            populateMenu();
        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);
            setupNoInternetLayout();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            setupLayoutErrorLoadingMenu();
        }
    }

    public void populateMenu() {
        mFOAnalytics.logEventViewRestaurantMenu();

        MenuProductsPagerAdapter adapter = new MenuProductsPagerAdapter(getSupportFragmentManager(), mViewModel.getMenu(), mOnMenuProductSelected);
        // Keeps up to three category pages alive on each side of the current one, so nearby tabs
        // aren't rebuilt when the user switches.
        mVpCategories.setOffscreenPageLimit(3);
        mVpCategories.setAdapter(adapter);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager takes its tab titles from the adapter, so the adapter must be set
        // first.
        mTabLayout.setupWithViewPager(mVpCategories);

        mContainerVenueContent.setVisibility(View.VISIBLE);

        // Content is shown underneath while the loader fades to transparent over 300 ms. Only when
        // the fade ends is the loader set to GONE, so it stops taking layout space.
        mContainerLoadingMenu.animate()
                .alpha(0.f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mContainerLoadingMenu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    public void setupLayoutErrorLoadingMenu() {

        // The warning is placed in the loading container, which is still visible because
        // populateMenu never ran. Retry calls fetchMenu again, which in the subclass starts a new
        // background load.
        WarningView.create(this,
                R.string.error_message_loading_menu,
                mContainerLoadingMenu,
                new WarningView.OnRetryListener() {
                    @Override
                    public void onRetryPressed() {
                        fetchMenu();
                    }
                }).show();
    }

    public void setupNoInternetLayout() {
        Toasty.error(this, getString(R.string.warning_no_network_title), Toast.LENGTH_SHORT, true).show();
        setupLayoutErrorLoadingMenu();
    }

    /**
     * A tapped product is wrapped in a new OrderItem and opened in ProductDisplayActivity for a
     * result, with REQUEST_CODE_ADD_TO_CART.
     */
    private MenuProductAdapter.OnMenuProductSelected mOnMenuProductSelected = ((product) -> {
        OrderItem orderItem = new OrderItem(product);
        ProductDisplayActivity.startActivityForResult(this, orderItem, ProductDisplayActivity.REQUEST_CODE_ADD_TO_CART);
    });

    /**
     * Reaches category pages that the system recreated without the listener.
     */
    @Override
    public void onSelected(MenuProduct product) {
        mOnMenuProductSelected.onSelected(product);
    }

    /**
     * In the subclass this runs on a background thread. The cart update happens there, and
     * onAddToCartCompleted is posted to the main thread.
     */
    public void addToCart(OrderItem orderItem, Venue venue) {
        mCartOrderViewModel.addToCart(orderItem, venue);
        onAddToCartCompleted();
    }

    public void onAddToCartCompleted() {
        mBtnCart.setEnabled(true);
        updateCartItemsCounter();
    }

    public void updateCartItemsCounter() {
        // The badge is hidden at zero; otherwise it shows the raw count, so 3 items show as "3".
        int itemsCount = mCartOrderViewModel.getCartOrderItemsCount(mSubscription.getVenue());

        if (itemsCount == 0) {
            mTxtCountBadge.setVisibility(View.GONE);
        } else {
            mTxtCountBadge.setVisibility(View.VISIBLE);
            mTxtCountBadge.setText(String.valueOf(itemsCount));
        }
    }
}
