package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigOptionViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.OrderItemViewModel;
import money.app.fastorder.ui.utils.OrderUtils;
import money.app.fastorder.ui.utils.PriceView;

/**
 * Adapter that handles displaying configuration summary data.
 */
public class ConfigSummaryAdapter extends RecyclerView.Adapter<ConfigSummaryAdapter.ItemViewHolder> {

    private List<ConfigStepViewModel> mConfiguredSteps;

    /**
     * The list of steps is fixed at construction; a new adapter is needed to show later selection
     * changes.
     */
    public ConfigSummaryAdapter(OrderItemViewModel orderItemViewModel) {

        mConfiguredSteps = new ArrayList<>();
        // Only add steps that have something configured so the summary views are not cluttered
        // with steps that have no user interaction.
        for (ConfigStepViewModel stepVm : orderItemViewModel.getConfigStepViewModels()) {

            // A step with zero selections is left out entirely, even if it has options.
            if (stepVm.getSelectionCount() > 0) {

                mConfiguredSteps.add(stepVm);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_configured_step, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        bindDataToView(holder, mConfiguredSteps.get(position));
    }

    @Override
    public int getItemCount() {

        return mConfiguredSteps.size();
    }

    /**
     * Binds a view model to each view so the items are correctly populated.
     *
     * @param viewHolder The view holder to attach the viewModel to.
     * @param viewModel  Model data that will populate items in the view group.
     */
    private void bindDataToView(ItemViewHolder viewHolder, ConfigStepViewModel viewModel) {

        viewHolder.mTxtTitle.setText(viewModel.getTitle());
        viewHolder.mTxtOptions.setText(getOptionsString(viewModel));
        // The summary shows a price only when it is above zero; zero and negative totals hide the
        // price view.
        float price = OrderUtils.calculateConfiguredStepPrice(viewModel);

        if (price > 0) {

            viewHolder.mTxtPrice.setVisibility(View.VISIBLE);
            viewHolder.mTxtPrice.setAmount(price);
        } else {
            viewHolder.mTxtPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a concatenated string from all the selected options.
     *
     * @param viewModel Object containing configuration options.
     * @return String of options.
     */
    private String getOptionsString(ConfigStepViewModel viewModel) {

        StringBuilder stringBuilder = new StringBuilder();

        for (ConfigOptionViewModel optionViewModel : viewModel.getConfigOptionViewModels()) {

            if (optionViewModel.isSelected()) {

                // A separator goes in front of every name except the first, so selected "A" and
                // "B" give "A, B" and no selection gives an empty string.
                if (stringBuilder.length() > 0) {

                    stringBuilder.append(", ");
                }

                stringBuilder.append(optionViewModel.getName());
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Recycler item wrapper.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtTitle;
        TextView mTxtOptions;
        PriceView mTxtPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTxtTitle = itemView.findViewById(R.id.txt_step_title);
            mTxtOptions = itemView.findViewById(R.id.txt_step_options);
            mTxtPrice = itemView.findViewById(R.id.txt_price);
        }
    }
}
