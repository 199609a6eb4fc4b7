/*
 * Shows one order item in a non-swipeable pager and lets the user add it to the cart, save changes
 * to a cart entry, remove it, or only view it, chosen by the request code in the launch intent.
 * onCreate resolves the item either from the intent itself or by id from the current venue's cart
 * order. setupViews runs only after the views are bound, and it labels the buttons and attaches
 * the pager adapter. The primary button then steps through the configuration pages and finally
 * writes to the cart view model, while the selection callback and the page listener keep its label
 * and enabled state in line with the current step's constraints.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.cart.CartOrderViewModel;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigStep;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.ProductConfigStepConstraintsHelper;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigOptionViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.OrderItemViewModel;
import money.app.fastorder.ui.utils.NonSwipeableViewPager;

public class ProductDisplayActivity extends BaseSubscribedActivity {
    /**
     * Private: only the two startActivityForResult helpers write it, and onCreate reads it back
     * into mRequestType, using 0 when it is absent.
     */
    private static final String ARG_REQ_CODE = "requestCode";
    public static final String ARG_ORDER_ITEM = "orderItem";
    public static final String ARG_ORDER_ITEM_ID = "orderItemId";

    /**
     * Each code is both the activity request code and the mode that setupViews, the click handler
     * and onPageSelected switch on; any other value, including the 0 default, sends those switches
     * to finish().
     */
    public static final int REQUEST_CODE_ADD_TO_CART = 1133;
    public static final int REQUEST_CODE_EDIT = 2244;
    public static final int REQUEST_CODE_VIEW = 3355;

    /**
     * Set by the members injector at the start of onCreate; used to find the item by id and to
     * add, update or remove cart entries.
     */
    @Inject
    CartOrderViewModel mCartOrderViewModel;

    /**
     * These three views stay null until the ProductDisplayActivity_ subclass finds them in
     * onViewChanged, just before it calls setupViews.
     */
    NonSwipeableViewPager mVpProductConfig;
    Button mBtnPrimaryAction;
    Button mBtnSecondaryAction;
    private int mRequestType;
    /**
     * Stays null when onCreate found no item, and setupViews checks for that.
     */
    private OrderItemViewModel mOrderItemViewModel;

    public static void startActivityForResult(Activity activity, OrderItem orderItem, int requestCode) {
        // Targets the ProductDisplayActivity_ subclass because only it binds the views and calls
        // setupViews; the item travels as a Serializable extra.
        Intent intent = new Intent(activity, ProductDisplayActivity_.class);
        intent.putExtra(ARG_ORDER_ITEM, orderItem);
        intent.putExtra(ARG_REQ_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Use this form for an item already in the cart; onCreate searches the current venue's cart
     * order for this id.
     */
    public static void startActivityForResult(Activity activity, int orderItemId, int requestCode) {
        Intent intent = new Intent(activity, ProductDisplayActivity_.class);
        intent.putExtra(ARG_ORDER_ITEM_ID, orderItemId);
        intent.putExtra(ARG_REQ_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that mCartOrderViewModel and mSubscription are
        // set before the cart lookup below.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        OrderItem orderItem = null;
        // When both extras are present, the full item extra wins and the id is ignored.
        if (getIntent().hasExtra(ARG_ORDER_ITEM)) {
            orderItem = (OrderItem) getIntent().getSerializableExtra(ARG_ORDER_ITEM);
        } else if (getIntent().hasExtra(ARG_ORDER_ITEM_ID)){
            int id = getIntent().getIntExtra(ARG_ORDER_ITEM_ID, 0);
            // Scans every item without stopping, so with duplicate ids the last match wins; with
            // no match, orderItem stays null.
            for (OrderItem item : mCartOrderViewModel.getCartOrder(mSubscription.getVenue()).getOrderItems()) {
                if (item.getId() == id) {
                    orderItem = item;
                }
            }
        }

        // finish() does not return, so leave onCreate here when no item was found.
        if (orderItem == null) {
            finish();
            return;
        }
        mFOAnalytics.logEventViewProductDetails(orderItem);
        this.mOrderItemViewModel = new OrderItemViewModel(orderItem);
        mRequestType = getIntent().getIntExtra(ARG_REQ_CODE, 0);
    }

    public void setupViews() {
        // Needed because the subclass still binds the views and calls this method after onCreate
        // has called finish() without an item.
        if (mOrderItemViewModel == null) {
            return;
        }
        switch (mRequestType) {
            // View mode leaves the layout's button text and secondary button as they are.
            case REQUEST_CODE_VIEW:
                break;
            case REQUEST_CODE_ADD_TO_CART:
                if (!mOrderItemViewModel.getOrderItem().isConfigurable()) {
                    mBtnPrimaryAction.setText(R.string.action_add_to_cart);
                } else {
                    mBtnPrimaryAction.setText(R.string.configure_menu_product);
                }
                mBtnSecondaryAction.setVisibility(View.GONE);
                break;
            // Edit mode keeps the secondary button visible as a remove action: it drops this item
            // from the cart and returns RESULT_OK.
            case REQUEST_CODE_EDIT:
                mBtnPrimaryAction.setText(R.string.action_save);
                mBtnSecondaryAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCartOrderViewModel.removeFromCart(mOrderItemViewModel.getOrderItem());
                        finishActivity();
                    }
                });
                break;
            default:
                finish();
        }

        // The adapter receives the mode and the selection callback, so step pages can report
        // changes back through mOnProductConfigSelection.
        ProductConfigPagerAdapter menuProductsPagerAdapter = new ProductConfigPagerAdapter(getSupportFragmentManager(), this.mOrderItemViewModel , mRequestType, mOnProductConfigSelection);
        // The pager starts by keeping one neighbour page alive. 300 ms later the limit is raised
        // to the page count, so no page is torn down after that.
        mVpProductConfig.setOffscreenPageLimit(1);
        mVpProductConfig.setAdapter(menuProductsPagerAdapter);
        mVpProductConfig.addOnPageChangeListener(mOnConfigStepChangeListener);
        mVpProductConfig.setPageTransformer(false, new ZoomOutPageTransformer());
        mVpProductConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVpProductConfig.setOffscreenPageLimit(menuProductsPagerAdapter.getCount());
            }
        }, 300);
        mBtnPrimaryAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mRequestType) {
                    case REQUEST_CODE_VIEW:
                        break;
                    case REQUEST_CODE_ADD_TO_CART:
                        if (!mOrderItemViewModel.getOrderItem().isConfigurable()) {
                            addToCart();
                        }  else {
                            // Pages run from 0 to getCount()-1, and the button advances one page
                            // until the last page, where it adds the item. Example: with a count
                            // of 4, taps on pages 0, 1 and 2 move forward and a tap on page 3 adds
                            // to the cart.
                            if (mVpProductConfig.getCurrentItem() < menuProductsPagerAdapter.getCount() - 1) {
                                mVpProductConfig.navigateForward();
                            } else {
                                addToCart();
                            }
                        }
                        break;
                    case REQUEST_CODE_EDIT:
                        updateOrderItem();
                        break;
                    default:
                        finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first moves the pager back one page; only when navigateBackward returns false does
        // the activity handle back normally and close.
        if (!mVpProductConfig.navigateBackward()) {
            super.onBackPressed();
        }

    }

    private void addToCart() {
        // Disabled at once so that a second tap before the activity closes cannot add the item
        // twice.
        mBtnPrimaryAction.setEnabled(false);
        if (mOrderItemViewModel.getOrderItem().isConfigurable()) {
            // Builds the item's selected configuration: one ConfigStep copy per step view model,
            // holding copies of only its selected options. A step with nothing selected is still
            // added, with an empty option list. Example: step A with x selected and y not, and
            // step B with nothing selected, give [A:[x], B:[]].
            List<ConfigStep> selectedOptions = new ArrayList<>();
            for (ConfigStepViewModel configStepViewModel: mOrderItemViewModel.getConfigStepViewModels()) {
                List<ConfigStepOption> selectedOptionsForStep = new ArrayList<>();
                for (ConfigOptionViewModel viewModel: configStepViewModel.getConfigOptionViewModels()) {
                    if (viewModel.isSelected()) {
                        selectedOptionsForStep.add(ConfigStepOption.ormClone(viewModel));
                    }
                }
                ConfigStep configStepToAdd = ConfigStep.ormClone(configStepViewModel);
                configStepToAdd.setOptions(selectedOptionsForStep);
                selectedOptions.add(configStepToAdd);
            }
            mOrderItemViewModel.getOrderItem().setSelectedConfigurations(selectedOptions);
        }
        // Non-configurable items go in exactly as passed in; the item is attached to the cart of
        // the current subscription's venue.
        mCartOrderViewModel.addToCart(mOrderItemViewModel.getOrderItem(), mSubscription.getVenue());
        mFOAnalytics.logEventAddToCart(mOrderItemViewModel.getOrderItem());
        finishActivity();
    }

    private void updateOrderItem() {
        // Disabled against a repeat tap; the view model's item is sent to the cart view model as
        // it now stands.
        mBtnPrimaryAction.setEnabled(false);
        mCartOrderViewModel.updateOrderItem(mOrderItemViewModel.getOrderItem());
        finishActivity();
    }

    private void finishActivity() {
        // RESULT_OK tells the launching activity, through onActivityResult, that the cart changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * When a product config selection change is detected, determine if user should be able to continue to next step
     */
    OnProductConfigSelection mOnProductConfigSelection = new OnProductConfigSelection() {
        @Override
        public void onSelectionUpdated(FragmentProductConfigStep caller, ConfigStepViewModel configStepViewModel) {
            for (ConfigStepViewModel item : mOrderItemViewModel.getConfigStepViewModels()) {
                item.getRemoteId().equals(configStepViewModel.getRemoteId());
            }

            // When the helper reports the step's threshold reached, the calling fragment stops
            // taking new selections; otherwise it takes them again.
            if (ProductConfigStepConstraintsHelper.constraintsThresholdReached(configStepViewModel)) {
                caller.disableSelection();
            } else {
                caller.enableSelection();
            }

            // The primary button works only while this step's selection meets its constraints, and
            // half opacity marks it as disabled.
            if (ProductConfigStepConstraintsHelper.selectionMeetsConstraints(configStepViewModel)) {
                mBtnPrimaryAction.setAlpha(1.0f);
                mBtnPrimaryAction.setEnabled(true);
            } else {
                mBtnPrimaryAction.setAlpha(.5f);
                mBtnPrimaryAction.setEnabled(false);
            }

            // Mandatory steps keep the label that onPageSelected set; optional steps read Next
            // with an active selection and Skip without one.
            if (!configStepViewModel.getConstraints().isMandatory()) {
                if (ProductConfigStepConstraintsHelper.isStepOptionalAndActiveSelection(configStepViewModel)) {
                    mBtnPrimaryAction.setText(R.string.action_next_config_step);
                } else {
                    mBtnPrimaryAction.setText(R.string.action_skip_config_step);
                }
            }

            // After 200 ms the pager moves on by itself, so a single-choice step needs one tap and
            // no button press.
            if (configStepViewModel.getConstraints().isSingleChoice()) {
                // Single choice so skip to next page
                mVpProductConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVpProductConfig.navigateForward();
                            }
                        });
                    }
                }, 200);
            }
        }
    };

    /**
     * Resets the primary button each time a page is shown, because each step has its own
     * constraints and label.
     */
    ViewPager.OnPageChangeListener mOnConfigStepChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (mRequestType) {
                case REQUEST_CODE_ADD_TO_CART:
                    // Page layout used here: position 0 is the description, positions 1 to n are
                    // config steps 0 to n-1, and n+1 is the page after the last step. Example:
                    // with 3 steps, position 2 is step index 1 and position 4 is the final page.
                    if (position == 0) {
                        /**
                         * If we are showing the description choose button is always active
                         */
                        mBtnPrimaryAction.setAlpha(1.0f);
                        mBtnPrimaryAction.setEnabled(true);
                        if (!mOrderItemViewModel.getOrderItem().isConfigurable()) {
                            mBtnPrimaryAction.setText(R.string.action_add_to_cart);
                        } else {
                            mBtnPrimaryAction.setText(R.string.configure_menu_product);
                        }
                        break;
                    } else if (position == mOrderItemViewModel.getConfigStepViewModels().size() + 1) {
                        /**
                         * On the page after the last config step the primary button is always active for the user to add to cart
                         */
                        mBtnPrimaryAction.setAlpha(1.0f);
                        mBtnPrimaryAction.setEnabled(true);
                        mBtnPrimaryAction.setText(R.string.action_add_to_cart);
                    } else {
                        // A step page's button follows that step's constraints, the same check the
                        // selection callback uses.
                        if (ProductConfigStepConstraintsHelper.selectionMeetsConstraints(mOrderItemViewModel.getConfigStepViewModels().get(position - 1))) {
                            mBtnPrimaryAction.setAlpha(1.0f);
                            mBtnPrimaryAction.setEnabled(true);
                        } else {
                            mBtnPrimaryAction.setAlpha(.5f);
                            mBtnPrimaryAction.setEnabled(false);
                        }

                        // Here the label depends only on whether the step is mandatory (Next if it
                        // is, Skip if not) until a selection change relabels an optional step.
                        if (mOrderItemViewModel.getConfigStepViewModels().get(position - 1).getConstraints().isMandatory()) {
                            mBtnPrimaryAction.setText(R.string.action_next_config_step);
                        } else {
                            mBtnPrimaryAction.setText(R.string.action_skip_config_step);
                        }
                    }
                    break;
                // Edit mode only relabels; enabled state and alpha are left as they were.
                case REQUEST_CODE_EDIT:
                    mBtnPrimaryAction.setText(R.string.action_save);
                    break;
                case REQUEST_CODE_VIEW:
                    break;
                default:
                    finish();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Implemented by mOnProductConfigSelection and handed to the pager adapter. caller is the step
     * fragment, so the activity can toggle its selection, and the view model carries that step's
     * state.
     */
    public interface OnProductConfigSelection {
        void onSelectionUpdated(FragmentProductConfigStep caller, ConfigStepViewModel configStepViewModel);
    }
}
