package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigOptionViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.OrderItemViewModel;
import money.app.fastorder.ui.utils.OrderUtils;
import money.app.fastorder.ui.utils.PriceView;

/**
 * Fragment holder for final product configuration step that allows the user to preview all their
 * selections before putting their order in their cart.
 */
public class FragmentProductConfigSummary extends BaseFragment {

    private static final String ARG_ORDER_ITEM = "orderItem";
    private static final String ARG_REQUEST_TYPE = "requestType";

    TextView mTxtName;
    TextView mTxtIngredients;
    TextView mTxtItemCount;
    TextView mTxtQuantity;
    PriceView mTxtBasePrice;
    PriceView mTxtPrice;
    EditText mEdtInstructions;
    RecyclerView mRVConfigs;
    View mBtnDecreaseCount;
    View mBtnIncreaseCount;

    private ConfigSummaryDataSource mConfigSummaryDataSource;
    private OrderItemViewModel mOrderItemViewModel;

    /**
     * Initializes the fragment with appropriate argument bundles.
     *
     * @param orderItemViewModel Viewmodel holding final order information.
     * @param requestType Type of the request that opened this item.
     * @param configSummaryDataSource Source of the updated view model when the summary becomes visible.
     * @return An instantiated summary fragment holding the data passed in.
     */
    public static FragmentProductConfigSummary newInstance(OrderItemViewModel orderItemViewModel, int requestType,
                                                           ConfigSummaryDataSource configSummaryDataSource) {

        FragmentProductConfigSummary f = new FragmentProductConfigSummary_();

        // The data source lives only in a field, so it is lost if the system recreates the
        // fragment.
        f.mConfigSummaryDataSource = configSummaryDataSource;

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ORDER_ITEM, orderItemViewModel);
        bundle.putInt(ARG_REQUEST_TYPE, requestType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mOrderItemViewModel = (OrderItemViewModel) getArguments().getSerializable(ARG_ORDER_ITEM);

            // For these request types, mark every stored configuration option as selected.
            int requestType = getArguments().getInt(ARG_REQUEST_TYPE);
            // For the edit and view request types, every stored option is marked selected when
            // the fragment is created.
            if (requestType == ProductDisplayActivity.REQUEST_CODE_EDIT
                    || requestType == ProductDisplayActivity.REQUEST_CODE_VIEW) {

                for (ConfigStepViewModel configStepViewModel : mOrderItemViewModel.getConfigStepViewModels()) {

                    for (ConfigOptionViewModel optionViewModel : configStepViewModel.getConfigOptionViewModels
                            ()) {

                        optionViewModel.setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {

        super.setMenuVisibility(menuVisible);

        // Becoming visible reloads the view model from the data source, when one is set, so the
        // summary reflects changes made in the earlier steps.
        if (menuVisible) {

            if (mConfigSummaryDataSource != null) {
                mOrderItemViewModel = mConfigSummaryDataSource.getUpdatedViewModel();
            }
            setupViews();
        }
    }

    public void setupViews() {

        // Called from setMenuVisibility possibly before views are bound; a null name view means
        // binding hasn't happened yet, so nothing is drawn.
        if (mTxtName == null) return;

        // Prepare static item data.
        mTxtName.setText(mOrderItemViewModel.getOrderItem().getName());
        mTxtIngredients.setText(mOrderItemViewModel.getOrderItem().getIngredients());
        mTxtQuantity.setVisibility(View.GONE);
        mTxtBasePrice.setAmount(mOrderItemViewModel.getOrderItem().getPrice());
        mTxtPrice.setAmount(OrderUtils.calculateItemPrice(mOrderItemViewModel));
        mTxtItemCount.setText(String.format(getContext().getString(R.string.label_product_quantity_count), String.valueOf
                (mOrderItemViewModel.getOrderItem().getCount())));
        mEdtInstructions.setText(mOrderItemViewModel.getOrderItem().getNotes());
        // Each call to setupViews adds another watcher; they all write the same text into the
        // notes, which gives the same result.
        mEdtInstructions.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Edits instructions directly as the user types.
                mOrderItemViewModel.getOrderItem().setNotes(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    // Show all configuration steps in a simple non-interactive list.
    mRVConfigs.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
            false));
    // With no steps, no adapter is set and the list stays empty.
    if (!mOrderItemViewModel.getConfigStepViewModels().isEmpty()) {

        mRVConfigs.setAdapter(new ConfigSummaryAdapter(mOrderItemViewModel));
    }
    mBtnIncreaseCount.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The total is recomputed after each count change so the displayed price follows the
            // quantity.
            mOrderItemViewModel.getOrderItem().incrementCount();
            mTxtItemCount.setText(String.format(getContext().getString(R.string
                    .label_product_quantity_count), String.valueOf(mOrderItemViewModel.getOrderItem()
                    .getCount())));
            mTxtPrice.setAmount(OrderUtils.calculateItemPrice(mOrderItemViewModel));
        }
    });
    mBtnDecreaseCount.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // This code applies no lower limit; any floor on the count belongs to decrementCount.
            mOrderItemViewModel.getOrderItem().decrementCount();
            mTxtItemCount.setText(String.format(getContext().getString(R.string
                    .label_product_quantity_count), String.valueOf(mOrderItemViewModel.getOrderItem()
                    .getCount())));
            mTxtPrice.setAmount(OrderUtils.calculateItemPrice(mOrderItemViewModel));
        }
    });
}

/**
 * Supplies the latest order item view model each time the summary becomes visible.
 */
public interface ConfigSummaryDataSource {

    public OrderItemViewModel getUpdatedViewModel();
}
}
