/*
 * Cart screen for the current subscription's venue. On each resume it either shows an empty-cart
 * message or asks the view model for a fresh order preview. The preview is fetched on a background
 * thread (AndroidAnnotations @Background), and the result is drawn on the UI thread: items,
 * voucher, fees, total, delivery minimum and opening hours. Voucher changes go back through the
 * same sync path, and a return from login goes back through the button-label logic. The send
 * button leads to checkout for phone-verified accounts and to login otherwise.
 */
package money.app.fastorder.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.utils.LoadingView;
import money.app.fastorder.ui.utils.OrderUtils;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

@EActivity
public class CartActivity extends BaseSubscribedActivity {

    /**
     * Holds the cart order per venue and performs the preview fetch; every call here passes the
     * subscription's venue.
     */
    @Inject
    CartOrderViewModel mViewModel;
    @Inject
    IFlavourConfig mFlavourConfig;
    @Inject
    SharedPrefsManager mSharedPrefsManager;
    @ViewById(R.id.txt_toolbar_title)
    TextView mTxtToolbarTitle;
    @ViewById(R.id.toolbar)
    Toolbar mToolbar;
    @ViewById(R.id.container_loading)
    LoadingView mContainerLoading;
    @ViewById(R.id.container_cart_content)
    ViewGroup mContainerCartContent;
    @ViewById(R.id.txt_empty_cart)
    View mTxtEmptyCart;
    @ViewById(R.id.rv_order_items)
    RecyclerView mRVOrderItems;
    @ViewById(R.id.container_undiscounted_price)
    ViewGroup mContainerUndiscountedPrice;
    @ViewById(R.id.price_shop_items_undiscounted)
    PriceView mPriceItemsUndiscounted;
    @ViewById(R.id.price_shop_items_sum_final)
    PriceView mPriceItemsFinal;
    @ViewById(R.id.container_packaging_fee)
    ViewGroup mContainerPackagingFee;
    @ViewById(R.id.price_packaging_fee)
    PriceView mPricePackagingFee;
    @ViewById(R.id.container_delivery_fee)
    ViewGroup mContainerDeliveryFee;
    @ViewById(R.id.price_delivery_fee)
    PriceView mPriceDeliveryFee;
    @ViewById(R.id.price_total_sum)
    PriceView mPriceTotalSum;
    @ViewById(R.id.btn_voucher_code)
    Button mBtnVoucherCode;
    @ViewById(R.id.container_voucher)
    ViewGroup mContainerVoucher;
    @ViewById(R.id.txt_voucher_info)
    TextView mTxtVoucherInfo;
    @ViewById(R.id.btn_send_order)
    Button mBtnSendOrder;
    @ViewById(R.id.container_warning_min_delivery_order)
    ViewGroup mContainerWarningMinDeliveryOrder;
    @ViewById(R.id.container_extra_fees_info)
    ViewGroup mContainerExtraFeesInfo;
    @ViewById(R.id.price_delivery_min_order)
    PriceView mPriceDeliveryMinOrder;
    @ViewById(R.id.container_warning_restaurant_closed)
    ViewGroup mContainerWarningRestaurantClosed;
    @ViewById(R.id.txt_restaurant_closed_until)
    TextView mTxtRestaurantClosedUntil;
    @ViewById(R.id.container_bottom)
    ViewGroup mContainerBottom;
    @ViewById(R.id.container_bottom_shadow)
    View mContainerBottomShadow;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CartActivity_.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must precede super.onCreate, because BaseSubscribedActivity checks
        // mSubscription there and finishes the screen if it is null.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing or itemless cart skips the preview fetch entirely; the second getCartOrder
        // call only runs when the first returned non-null.
        if (mViewModel.getCartOrder(mSubscription.getVenue()) == null
                || mViewModel.getCartOrder(mSubscription.getVenue()).getOrderItems().isEmpty()) {
            displayEmptyCartView();
            return;
        }
        // Runs on every resume, so coming back from any other screen re-fetches the preview and
        // redraws the totals.
        triggerSyncCartOrderPreview();
    }

    @AfterViews
    public void setupViews() {
        // The custom title text view stands in for the action bar title, which is turned off
        // below; home-as-up is routed to onBackPressed in onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        mTxtToolbarTitle.setText(R.string.title_activity_menu_cart);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // returning from the login screen
            case 1276:
                // After a successful login, the send button's label is updated for the now-current
                // account's phone verification; the preview is not re-fetched.
                if (resultCode == RESULT_OK) {
                    if (!mAccountService.getCurrentAccount().isPhoneNumberVerified()) {
                        mBtnSendOrder.setText(R.string.action_login_to_send_order);
                    } else {
                        mBtnSendOrder.setText(R.string.action_checkout);
                    }                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Click(R.id.btn_send_order)
    public void onButtonSendOrderPressed () {
        // Checkout requires a verified phone number. Otherwise the login-prompt preference is
        // switched off and the login screen is opened, with its two flags passed as shown.
        if (this.mAccountService.getCurrentAccount().isPhoneNumberVerified()) {
            OrderCheckoutActivity.startActivity(this);
        } else {
            mSharedPrefsManager.setShouldPromptLogin(false);
            LoginActivity.startActivity(this, false, true);
        }
    }

    @Click(R.id.btn_voucher_code)
    public void onButtonAddVoucherPressed() {
        // The dialog's callback stores the chosen voucher for this venue and then re-syncs, so the
        // preview is recomputed with the discount.
        new VoucherDialog(this, mSubscription.getVenue(), mAccountService.getCurrentAccount(), voucher -> {
            mViewModel.setVoucher(voucher, mSubscription.getVenue());
            triggerSyncCartOrderPreview();
        }).show();
    }

    @Click(R.id.btn_remove_voucher)
    public void onButtonClearVoucherPressed() {
        // Clearing is applied to the view model first, so the following sync fetches a preview
        // without the voucher.
        mViewModel.clearVoucher(mSubscription.getVenue());
        triggerSyncCartOrderPreview();
    }

    /**
     * Switches to the loading state on the UI thread, then hands off to the background fetch; the
     * content container stays hidden until a successful sync shows it again.
     */
    @UiThread
    public void triggerSyncCartOrderPreview() {
        mContainerLoading.setVisibility(View.VISIBLE);
        mContainerCartContent.setVisibility(View.GONE);
        syncCartOrderPreview();
    }

    @Background
    public void syncCartOrderPreview() {
        // Any exception from the fetch is logged to crash reporting and turned into the failure
        // callback, rather than escaping the background thread.
        try {
            mViewModel.fetchCartOrderPreview(
                    mViewModel.getCartOrder(mSubscription.getVenue()),
                    mAccountService.getCurrentAccount());
            // The order shown is read back from the view model after the fetch, not taken from a
            // return value of the fetch call.
            onCartOrderPreviewSynced(mViewModel.getCartOrder(mSubscription.getVenue()));
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            onSyncCartOrderFailed();
        }
    }

    @UiThread
    public void onCartOrderPreviewSynced(CartOrder cartOrderPreview) {

        mContainerLoading.setVisibility(View.GONE);
        mContainerCartContent.setVisibility(View.VISIBLE);

        // A null or itemless preview falls back to the empty-cart view; the button-label code
        // after this if still runs either way.
        if (cartOrderPreview == null || cartOrderPreview.getOrderItems().isEmpty()) {
            displayEmptyCartView();
        } else {

            //populate items list
            OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(
                    this, cartOrderPreview.getOrderItems(), cartOrderItem -> {
                if (cartOrderItem.isConfigurable()) {
                    ProductDisplayActivity.startActivityForResult(
                            this, cartOrderItem.getId(), ProductDisplayActivity.REQUEST_CODE_EDIT);
                } else {
                    ProductDisplayActivity.startActivityForResult(
                            this, cartOrderItem.getId(), ProductDisplayActivity.REQUEST_CODE_EDIT);
                }
            });
            // A new adapter and layout manager are set on every sync, replacing the previous list.
            mRVOrderItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRVOrderItems.setAdapter(orderItemsAdapter);
            // The main items line shows the discounted sum; the undiscounted sum is shown
            // separately only when a voucher is present.
            mPriceItemsFinal.setAmount(OrderUtils.calculateItemsDiscountedPrice(cartOrderPreview));

            if (cartOrderPreview.getVoucher() == null) {

                mBtnVoucherCode.setVisibility(View.VISIBLE);
                mContainerVoucher.setVisibility(View.GONE);
                mContainerUndiscountedPrice.setVisibility(View.GONE);

            } else {

                mBtnVoucherCode.setVisibility(View.GONE);
                mContainerVoucher.setVisibility(View.VISIBLE);

                // Percentage vouchers take precedence over fixed-amount ones; for example, a
                // percentage of 15.0 is inserted as "15.0" into the percentage string. If neither
                // value is positive, the info text keeps whatever it held before.
                if (!Float.isNaN(cartOrderPreview.getVoucher().getDiscountPercentage())
                        && cartOrderPreview.getVoucher().getDiscountPercentage() > 0f) {
                    mTxtVoucherInfo.setText(String.format(
                            getString(R.string.value_validated_voucher_percentage),
                            String.valueOf(cartOrderPreview.getVoucher().getDiscountPercentage())));
                } else if (!Float.isNaN(cartOrderPreview.getVoucher().getDiscountValue())
                        && cartOrderPreview.getVoucher().getDiscountValue() > 0f) {
                    mTxtVoucherInfo.setText(String.format(
                            getString(R.string.value_validated_voucher_amount),
                            String.valueOf(cartOrderPreview.getVoucher().getDiscountValue())));
                }

                mContainerUndiscountedPrice.setVisibility(View.VISIBLE);
                mPriceItemsUndiscounted.setAmount(OrderUtils.calculateItemsFullPrice(cartOrderPreview));
            }

            // vouchers are disabled for these venues
            if (mSubscription.getVenue().getRemoteId().equals("SMukmX55wF")
                    || mSubscription.getVenue().getRemoteId().equals("2DFqeMa2XP")) {

                // This check comes after the voucher branch, so it overrides that branch's
                // visibility choices; the undiscounted price row is left as the branch set it.
                mBtnVoucherCode.setVisibility(View.GONE);
                mContainerVoucher.setVisibility(View.GONE);
            }

            // A fee of exactly zero, or a negative one, hides its row.
            if (cartOrderPreview.getPackagingFee() > 0) {
                mContainerPackagingFee.setVisibility(View.VISIBLE);
                mPricePackagingFee.setAmount(cartOrderPreview.getPackagingFee());
            } else {
                mContainerPackagingFee.setVisibility(View.GONE);
            }
            if (cartOrderPreview.getDeliveryFee() > 0) {
                mContainerDeliveryFee.setVisibility(View.VISIBLE);
                mPriceDeliveryFee.setAmount(cartOrderPreview.getDeliveryFee());
            } else {
                mContainerDeliveryFee.setVisibility(View.GONE);
            }


            // The total shown is the preview's price as returned, not a sum computed from the rows
            // above.
            mPriceTotalSum.setAmount(cartOrderPreview.getPrice());

            // Pickup and at-the-table orders have no minimum. The switch has no default, so any
            // other type leaves the button and the warning as they were.
            switch (mSubscription.getSubscriptionType()) {
                case PICKUP:
                case AT_THE_TABLE:
                    mContainerWarningMinDeliveryOrder.setVisibility(View.GONE);
                    mBtnSendOrder.setVisibility(View.VISIBLE);
                    break;
                case DELIVERY:
                    // Delivery sets both fee amounts again, even when their rows were hidden above
                    // for zero fees.
                    mContainerExtraFeesInfo.setVisibility(View.VISIBLE);
                    mPricePackagingFee.setAmount(cartOrderPreview.getPackagingFee());
                    mPriceDeliveryFee.setAmount(cartOrderPreview.getDeliveryFee());

                    // The minimum is compared with the undiscounted items price, before voucher
                    // and fees. For example, items at 8.50 against a 10.00 minimum hide the send
                    // button and show 10.00 in the warning, while exactly 10.00 passes.
                    if (OrderUtils.calculateItemsFullPrice(cartOrderPreview)
                            < mSubscription.getVenue().getDeliveryOrderMinimumAmount()) {
                        mBtnSendOrder.setVisibility(View.GONE);
                        mContainerWarningMinDeliveryOrder.setVisibility(View.VISIBLE);
                        mPriceDeliveryMinOrder.setAmount(mSubscription.getVenue().getDeliveryOrderMinimumAmount());
                    } else {
                        mBtnSendOrder.setVisibility(View.VISIBLE);
                        mContainerWarningMinDeliveryOrder.setVisibility(View.GONE);
                    }
                    break;
            }

            // The closed check runs last, so it overrides the button and minimum-order warning set
            // by the switch; the closed message is text built from the venue schedule.
            if (!VenueScheduleUtils.isOpen(mSubscription.getVenue())) {
                mBtnSendOrder.setVisibility(View.GONE);
                mContainerWarningMinDeliveryOrder.setVisibility(View.GONE);
                mContainerWarningRestaurantClosed.setVisibility(View.VISIBLE);
                mTxtRestaurantClosedUntil.setText(
                        VenueScheduleUtils.getReadableOpeningTime(this, mSubscription.getVenue().getSchedule()));
            } else {
                mContainerWarningRestaurantClosed.setVisibility(View.GONE);
            }
        }

        // Runs for both empty and filled previews and matches the label logic in onActivityResult.
        if (!mAccountService.getCurrentAccount().isPhoneNumberVerified()) {
            mBtnSendOrder.setText(R.string.action_login_to_send_order);
        } else {
            mBtnSendOrder.setText(R.string.action_checkout);
        }
    }

    @UiThread
    public void onSyncCartOrderFailed() {
        mContainerLoading.setVisibility(View.GONE);
    }

    @UiThread
    public void displayEmptyCartView() {
        mContainerLoading.setVisibility(View.GONE);
        mContainerCartContent.setVisibility(View.GONE);
        mTxtEmptyCart.setVisibility(View.VISIBLE);
    }
}
