/*
 * Builds every page fragment once, in the constructor, based on the request type and whether the
 * item is configurable. getItem and getCount then serve pages from that fixed list. Both summary
 * pages get a data source that returns the adapter's own view model reference. Each configuration
 * step page receives the selection callback passed in by the caller.
 */
package money.app.fastorder.ui.menu.productDetails;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigStep;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigSummary;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.OrderItemViewModel;
import money.app.fastorder.ui.utils.SmartFragmentStatePagerAdapter;

/**
 * Creates the fragments for the necessary product details display
 */
public class ProductConfigPagerAdapter extends SmartFragmentStatePagerAdapter {

    /**
     * Page positions map directly to indexes in this list, which does not change after
     * construction.
     */
    private List<BaseFragment> mFragments;
    private OrderItemViewModel mOrderItemViewModel;
    private int mRequestType;

    public ProductConfigPagerAdapter(FragmentManager fragmentManager, OrderItemViewModel orderItemVM,
                                     int requestType, ProductDisplayActivity.OnProductConfigSelection onProductConfigSelection) {
        super(fragmentManager);

        this.mOrderItemViewModel = orderItemVM;
        this.mRequestType = requestType;

        mFragments = new ArrayList<>();

        // Request types other than edit and add to cart leave the list empty, giving a pager with
        // no pages.
        switch (mRequestType) {

            // only details, or the configuration summary for configurable products
            case ProductDisplayActivity.REQUEST_CODE_EDIT:

                if (!mOrderItemViewModel.getOrderItem().isConfigurable()) {
                    mFragments.add(FragmentProductDetails.newInstance(mOrderItemViewModel.getOrderItem()));
                    // Returns early, so a non-configurable item being edited gets a single details
                    // page and no summary.
                    return;
                }

                mFragments.add(FragmentProductConfigSummary.newInstance(mOrderItemViewModel, mRequestType,
                        new FragmentProductConfigSummary.ConfigSummaryDataSource() {
                            // Returns the adapter's reference on each call, so the summary reads
                            // the view model's state at the time it asks.
                            @Override
                            public OrderItemViewModel getUpdatedViewModel() {
                                return mOrderItemViewModel;
                            }
                        }));

                break;

            // details, followed by every configuration step and the summary
            case ProductDisplayActivity.REQUEST_CODE_ADD_TO_CART:

                mFragments.add(FragmentProductDetails.newInstance(mOrderItemViewModel.getOrderItem()));

                // A non-configurable item gets only the details page.
                if (!mOrderItemViewModel.getOrderItem().isConfigurable()) return;

                // Adds one step page per step view model, in list order. For example, a
                // configurable item with three steps gives details, three steps and the summary,
                // so getCount returns 5.
                for (ConfigStepViewModel stepViewModel : mOrderItemViewModel.getConfigStepViewModels()) {
                    mFragments.add(FragmentProductConfigStep.newInstance(stepViewModel, onProductConfigSelection));
                }

                mFragments.add(FragmentProductConfigSummary.newInstance(mOrderItemViewModel, mRequestType,
                        new FragmentProductConfigSummary.ConfigSummaryDataSource() {
                            @Override
                            public OrderItemViewModel getUpdatedViewModel() {
                                return mOrderItemViewModel;
                            }
                        }));
                break;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be between 0 and getCount() - 1; any other value makes the list throw
        // IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 for request types that add no pages.
        return mFragments.size();
    }

}
