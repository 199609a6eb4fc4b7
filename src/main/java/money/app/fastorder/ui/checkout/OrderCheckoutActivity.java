/*
 * Runs checkout for the current cart: it opens a draft order on a background thread, shows its
 * price and voucher discount, then walks the user through a pager of step fragments before handing
 * off to payment or order sending. onCreate loads the cart order, and setupViews starts openOrder.
 * openOrder builds the OrderCheckoutConfigViewModel that displayCheckoutDetails, the step
 * fragments and the action button all share. Each step's getNextStep decides what follows, and a
 * null next step submits the order. Background and UI tasks share one id, so onStop can cancel
 * them together.
 */
package money.app.fastorder.ui.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.checkout.stradale.FragmentAISBOrderInfo;
import money.app.fastorder.ui.menu.productDetails.ZoomOutPageTransformer;
import money.app.fastorder.ui.payment.ProcessTransactionActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

@EActivity
public class OrderCheckoutActivity extends BaseSubscribedActivity {

	@ViewById(R.id.container_loading)
	ViewGroup mContainerLoading;

	@ViewById(R.id.toolbar)
	Toolbar mToolbar;
	@ViewById(R.id.txt_toolbar_title)
	TextView mTxtToolbarTitle;

	@ViewById(R.id.vp_checkout_config)
	NonSwipeableViewPager mVpCheckoutConfig;

	// Header
	@ViewById(R.id.txt_final_price)
	PriceView mTxtFinalPrice;

	@ViewById(R.id.container_full_price)
	ViewGroup mContainerFullPrice;
	@ViewById(R.id.txt_full_price)
	PriceView mTxtFullPrice;
	@ViewById(R.id.txt_voucher_info)
	TextView mTxtVoucherInfo;

	@ViewById(R.id.btn_action)
	Button mBtnAction;

	@Inject
	OrderManager mOrderManager;

	@Inject
	IFlavourConfig mFlavourConfig;
	private OrderCheckoutConfigAdapter mOrderCheckoutConfigAdapter;
	/**
	 * Holds the draft order plus the choices made during checkout, such as payment option and
	 * waiter tip; openOrder replaces it on every call, including retries.
	 */
	private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

	private CartOrder mCartOrder;

	public static void startActivity(
			Context context
	) {
		// Starts the OrderCheckoutActivity_ subclass rather than this class, because
		// AndroidAnnotations binds the @ViewById fields and calls @AfterViews there; starting this
		// class directly would leave them unset.
		context.startActivity(new Intent(context, OrderCheckoutActivity_.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection precedes super.onCreate so that mOrderManager exists before the next line uses
		// it. A null cart order sends setupViews to the error view instead of opening an order.
		FastOrderApp.component().inject(this);
		super.onCreate(savedInstanceState);
		mCartOrder = mOrderManager.getCartOrder(mSubscription.getVenue());
	}

	@AfterViews
	public void setupViews() {
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mTxtToolbarTitle.setVisibility(View.VISIBLE);

		switch (mSubscription.getSubscriptionType()) {
			case PICKUP:
				mTxtToolbarTitle.setText(R.string.label_order_for_pickup);
				break;
			case DELIVERY:
				mTxtToolbarTitle.setText(R.string.label_order_for_delivery);
				break;
			default:
				mTxtToolbarTitle.setText(R.string.action_checkout);
				break;
		}

		mContainerLoading.setVisibility(View.VISIBLE);

		if (mCartOrder != null) {
			openOrder(mCartOrder);
			mFOAnalytics.logEventStartCheckout(mCartOrder);
		} else {
			displayErrorOpeningOrder();
		}
	}

	@Override
	protected void onStop() {
		// Cancels pending openOrder work and any queued displayCheckoutDetails or
		// displayErrorOpeningOrder posts, since they all share the "cancelable_task" id; passing
		// true lets a running background call be interrupted.
		BackgroundExecutor.cancelAll("cancelable_task", true);
		UiThreadExecutor.cancelAll("cancelable_task");
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 7483: transaction request started from ProcessTransactionActivity
		if (requestCode == 7483 && resultCode == Activity.RESULT_CANCELED) {
			// Undoes the dimming and disabling from onButtonMakePaymentPressed, so the user can
			// tap again after a cancelled transaction.
			mBtnAction.setAlpha(1.0f);
			mBtnAction.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// When navigateBackward reports no earlier step, back leaves the activity as usual.
		// Otherwise the pager moves back one step and the last fragment is dropped, so the
		// adapter's list matches the visible page.
		if (!mVpCheckoutConfig.navigateBackward()) {
			super.onBackPressed();
		} else {
			mOrderCheckoutConfigAdapter.removeLastFragment();
		}
	}

	public void onButtonMakePaymentPressed() {
		// The current step decides what comes next. A returned fragment is appended and the pager
		// moves to it, while a null result means checkout is complete and the order is submitted.
		BaseOrderCheckoutFragment nextFragment = mOrderCheckoutConfigAdapter.getCurrentFragment().getNextStep();
		if (nextFragment != null) {
			mOrderCheckoutConfigAdapter.insertNextFragment(nextFragment);
			mVpCheckoutConfig.navigateForward();
		} else {
			// Dimmed and disabled so a second tap cannot start a second payment or send;
			// onActivityResult re-enables it when a transaction is cancelled.
			mBtnAction.setAlpha(.5f);
			mBtnAction.setEnabled(false);

			// Online and Transbank WebPay payments go through ProcessTransactionActivity and
			// report back via onActivityResult; every other option sends the order directly.
			if (mOrderCheckoutConfigViewModel.getPaymentOption() == Venue.PaymentOption.ONLINE_PAYMENT
					|| mOrderCheckoutConfigViewModel.getPaymentOption() == Venue.PaymentOption.TRANSBANK_WEBPAY) {
				ProcessTransactionActivity.startActivityForResult(this, mOrderCheckoutConfigViewModel);
			} else {
				SendOrderActivity.startActivity(
						this,
						mOrderCheckoutConfigViewModel
				);
			}
		}
	}

	@Background(id = "cancelable_task")
	public void openOrder(CartOrder cartOrder) {
		try {
			DraftOrder draftOrder = mOrderManager.openOrder(cartOrder, mAccountService.getCurrentAccount());
			mOrderCheckoutConfigViewModel = new OrderCheckoutConfigViewModel();
			mOrderCheckoutConfigViewModel.setDraftOrder(draftOrder);
			displayCheckoutDetails();
		} catch (NoInternetException | NotFoundException | GenericException | TimeoutException | IOException e) {
			FOCrashlytics.logException(e);

			displayErrorOpeningOrder();
		}
	}

	@UiThread(id = "cancelable_task")
	public void displayErrorOpeningOrder() {
		new WarningView(this, getString(R.string.error_generic), mContainerLoading, new WarningView.OnRetryListener() {
			@Override
			public void onRetryPressed() {
				openOrder(mCartOrder);
			}
		}).show();
	}

	@UiThread(id = "cancelable_task")
	public void displayCheckoutDetails() {
		switch (mSubscription.getSubscriptionType()) {
			case AT_THE_TABLE:
				// For table orders that skip the payment prompt, the payment option is set to NONE
				// and the order goes straight to SendOrderActivity; the early return leaves the
				// loading view and pager untouched.
				if (!mFlavourConfig.isTableOrderPromptingPaymentMethodPrePlacingOrder()) {
					mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.NONE);

					SendOrderActivity.startActivity(this, mOrderCheckoutConfigViewModel);
					return;
				}

				break;
			default:
				break;
		}

		mContainerLoading.setVisibility(View.GONE);

		mTxtFinalPrice.setAmount(mOrderCheckoutConfigViewModel.getDraftOrder().getPrice());

		if (mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher() != null) {
			mContainerFullPrice.setVisibility(View.VISIBLE);
			mTxtFullPrice.setAmount(mOrderCheckoutConfigViewModel.getDraftOrder().getFullPrice());

			mTxtVoucherInfo.setVisibility(View.VISIBLE);
			// A percentage discount takes precedence over a fixed value, and NaN or values at or
			// below zero are skipped. For example, a voucher with percentage 15 and value 5 shows
			// the percentage string filled with "15.0", since String.valueOf keeps a float's
			// decimal.
			if (!Float.isNaN(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountPercentage()) && mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountPercentage() > 0f) {
				mTxtVoucherInfo.setText(String.format(
						getString(R.string.description_discount_applied_percentage),
						String.valueOf(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountPercentage())
				));
			} else if (!Float.isNaN(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountValue()) && mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountValue() > 0f) {
				mTxtVoucherInfo.setText(String.format(
						getString(R.string.description_discount_applied_value),
						String.valueOf(mOrderCheckoutConfigViewModel.getDraftOrder().getVoucher().getDiscountValue())
				));
			}
		} else {
			mContainerFullPrice.setVisibility(View.GONE);
			mTxtVoucherInfo.setVisibility(View.GONE);
		}

		BaseOrderCheckoutFragment firstFragment = null;
		switch (mSubscription.getSubscriptionType()) {
			case PICKUP:
				// Pickup orders start at the payment method step, except at the two venues with
				// these remote ids, which start with FragmentAISBOrderInfo instead.
				if (!mSubscription.getVenue().getRemoteId().equals("SMukmX55wF")
						&& !mSubscription.getVenue().getRemoteId().equals("2DFqeMa2XP")) {
					firstFragment = FragmentChoosePaymentMethod.newInstance(
							mOrderCheckoutConfigViewModel,
							mOnConfigUpdatedListener
					);
				} else {
					firstFragment = FragmentAISBOrderInfo.newInstance(
							mOrderCheckoutConfigViewModel,
							mOnConfigUpdatedListener
					);
				}
				break;
			case DELIVERY:
				firstFragment = FragmentDeliveryAddress.newInstance(
						mOrderCheckoutConfigViewModel,
						mOnConfigUpdatedListener,
						FragmentDeliveryAddress.IntentType.ORDER_CHECKOUT
				);
				break;
			case AT_THE_TABLE:
				firstFragment = FragmentChoosePaymentMethod.newInstance(
						mOrderCheckoutConfigViewModel,
						mOnConfigUpdatedListener
				);
				break;
		}

		mOrderCheckoutConfigAdapter = new OrderCheckoutConfigAdapter(getSupportFragmentManager(), firstFragment);
		mVpCheckoutConfig.setOffscreenPageLimit(0);
		mVpCheckoutConfig.setAdapter(mOrderCheckoutConfigAdapter);
		mVpCheckoutConfig.setPageTransformer(false, new ZoomOutPageTransformer());
	}

	/**
	 * Declared as a field initializer, so it already exists when displayCheckoutDetails passes it
	 * to the first step. Steps call it to label the button from the following step and to enable
	 * or dim the button.
	 */
	BaseOrderCheckoutFragment.OnConfigUpdatedListener mOnConfigUpdatedListener = new BaseOrderCheckoutFragment.OnConfigUpdatedListener() {

		@Override
		public void onConfigUpdated(BaseOrderCheckoutFragment nextFragment, boolean enabled) {
			mBtnAction.setText(nextFragment.getActionString());

			if (enabled) {
				mBtnAction.setAlpha(1f);
				mBtnAction.setEnabled(true);
			} else {
				mBtnAction.setAlpha(.5f);
				mBtnAction.setEnabled(false);
			}

			if (mOrderCheckoutConfigViewModel.getWaiterTipValue() != null) {
				// When a waiter tip is chosen, the shown total adds the tip percentage of the
				// full, pre-voucher price to the discounted price. For example, a price of 18, a
				// full price of 20 and a 10% tip show 18 + 0.10 × 20 = 20. Without a tip, the
				// header keeps the price set in displayCheckoutDetails.
				mTxtFinalPrice.setAmount(mOrderCheckoutConfigViewModel.getDraftOrder().getPrice() + (mOrderCheckoutConfigViewModel.getWaiterTipValue().getPercentage() / 100.0f) * mOrderCheckoutConfigViewModel.getDraftOrder().getFullPrice());
			}
		}
	};
}
