/*
 * Shows each configuration option of one step as a row with its name, an optional description,
 * photo and price, and a radio button or checkbox depending on whether the step is single-choice.
 * A row click changes the selection directly in the shared step view model, first clearing every
 * option on a single-choice step, then passes the fragment and step to the selection listener. The
 * parent fragment toggles a selection-enabled flag through enableSelection and disableSelection.
 * While it is off, unselected rows are dimmed and cannot be picked, but selected rows can still be
 * cleared.
 */
package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import money.app.fastorder.R;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigOptionViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.ImageViewRoundedCorners;
import money.app.fastorder.ui.utils.PriceView;

/**
 * Recycler adapter that handles displaying the configuration options for a product configuration step.
 */

public class ConfigOptionsAdapter extends RecyclerView.Adapter<ConfigOptionsAdapter.ItemViewHolder> {

    /**
     * The same step object the fragment passes in; clicks flip its options' selection flags in
     * place, and every bind reads from it.
     */
    private ConfigStepViewModel mConfigStepViewModel;
    private LayoutInflater mLayoutInflater;
    private FragmentProductConfigStep mParentFragment;
    private ProductDisplayActivity.OnProductConfigSelection mOnProductConfigSelectionListener;
    /**
     * Starts true; only enableSelection and disableSelection change it, and both rebind every row
     * so the dimming matches.
     */
    private boolean mIsSelectionEnabled = true;

    public ConfigOptionsAdapter(FragmentProductConfigStep parentFragment, ConfigStepViewModel
            configStepViewModel, ProductDisplayActivity.OnProductConfigSelection onProductConfigSelectionListener) {

        mParentFragment = parentFragment;
        mConfigStepViewModel = configStepViewModel;
        mOnProductConfigSelectionListener = onProductConfigSelectionListener;
        // Built from the fragment's context, so the fragment must have one when the adapter is
        // created.
        mLayoutInflater = LayoutInflater.from(parentFragment.getContext());
        // Stable ids rely on getItemId, which returns the row position.
        setHasStableIds(true);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is one view type, so every holder picks radio or checkbox from the step's choice
        // mode at creation time.
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_product_config_option, parent, false),
                mConfigStepViewModel.getConstraints().isSingleChoice());
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // Bind our view model data to the view holder.
        holder.mTxtOptionName.setText(mConfigStepViewModel.getConfigOptionViewModels().get(position).getName());

        // Both branches set visibility because holders are recycled; a row without a description
        // must hide a view that a previous row showed.
        if (!TextUtils.isEmpty(mConfigStepViewModel.getConfigOptionViewModels().get(position).getDescription())) {

            holder.mTxtOptionDescription.setVisibility(View.VISIBLE);
            holder.mTxtOptionDescription.setText(mConfigStepViewModel.getConfigOptionViewModels().get(position).getDescription());
        } else {

            holder.mTxtOptionDescription.setVisibility(View.GONE);
        }
        // No change listener is attached, so the check mark only reflects the view model and
        // changes only on a rebind.
        holder.mCheckButton.setChecked(mConfigStepViewModel.getConfigOptionViewModels().get(position).isSelected());

        if (TextUtils.isEmpty(mConfigStepViewModel.getConfigOptionViewModels().get(position).getPhotoUrl())) {
            holder.mImgOption.setVisibility(View.GONE);
        } else {

            holder.mImgOption.setVisibility(View.VISIBLE);
            ImageUtils.displayCircleImageFromUrl(mParentFragment.getContext(), mConfigStepViewModel.getConfigOptionViewModels().get
                    (position).getPhotoUrl(), holder.mImgOption, R.drawable.placeholder_product_food);
        }
        // Only a price of exactly 0 hides the price, so a negative price is still shown; nothing
        // is shown when the step disables prices.
        if (mConfigStepViewModel.getConstraints().isPriceEnabled() && mConfigStepViewModel.getConfigOptionViewModels().get(position)
                .getPrice() != 0) {

            holder.mTxtOptionPrice.setVisibility(View.VISIBLE);
            holder.mTxtOptionPrice.setAmount(mConfigStepViewModel.getConfigOptionViewModels().get(position).getPrice());
        } else {
            holder.mTxtOptionPrice.setVisibility(View.GONE);
        }

        // If selection is disabled, gray out unselected options and make the row non-clickable.
        if (mConfigStepViewModel.getConfigOptionViewModels().get(position).isSelected() || mIsSelectionEnabled) {

            // Selected rows stay fully active even when selection is disabled, so the user can
            // still clear them.
            holder.mTxtOptionName.setAlpha(1.f);
            holder.mCheckButton.setEnabled(true);
            holder.mRoot.setClickable(true);
        } else {

            // Example: with selection disabled, an unselected option is drawn at 60% opacity, its
            // button is disabled and the row ignores clicks.
            holder.mTxtOptionName.setAlpha(.6f);
            holder.mCheckButton.setEnabled(false);
            holder.mRoot.setClickable(false);
        }
        // Handle clicks on the whole row; the view model holds the true selection state.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The position captured at bind time is used. Clearing a selected option skips the
                // enabled check, so a slot can always be freed.
                if (mConfigStepViewModel.getConfigOptionViewModels().get(position).isSelected()) {

                    // Invert new state.
                    mConfigStepViewModel.getConfigOptionViewModels().get(position).invertSelection();
                } else {

                    // Only select a new option while selection is enabled.
                    if (!mIsSelectionEnabled) return;

                    // Uncheck all selections if it's a single choice step.
                    if (mConfigStepViewModel.getConstraints().isSingleChoice()) {

                        // Example: on a single-choice step with option 1 selected, clicking option
                        // 3 clears all options, then inverts option 3 from false to true, leaving
                        // exactly one selected.
                        for (ConfigOptionViewModel vm : mConfigStepViewModel.getConfigOptionViewModels()) {

                            vm.setSelected(false);
                        }
                    }
                    // Invert the new state.
                    mConfigStepViewModel.getConfigOptionViewModels().get(position).invertSelection();
                }
                // Alert parent that selection changed.
                mOnProductConfigSelectionListener.onSelectionUpdated(mParentFragment, mConfigStepViewModel);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Row count follows the step's option list, with one row per option.
        return mConfigStepViewModel.getConfigOptionViewModels().size();
    }

    /**
     * Forces all selections to be enabled.
     */
    public void enableSelection() {

        // notifyDataSetChanged rebinds all rows so alpha, enabled and clickable states follow the
        // new flag.
        mIsSelectionEnabled = true;
        notifyDataSetChanged();
    }

    /**
     * Forces all selections to be disabled.
     */
    public void disableSelection() {

        // After this, unselected rows cannot be chosen until enableSelection runs.
        mIsSelectionEnabled = false;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {

        // The position serves as the id, matching the stable-ids setting made in the constructor.
        return position;
    }

    /**
     * Recycler item wrapper.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        // Root view of the item; clicks are handled at this level.
        View mRoot;

        /**
         * Holds either the radio or the checkbox view, whichever the choice mode selected in the
         * constructor.
         */
        CompoundButton mCheckButton;
        TextView mTxtOptionName;
        TextView mTxtOptionDescription;
        PriceView mTxtOptionPrice;
        ImageViewRoundedCorners mImgOption;


        /**
         * The layout contains both buttons; the one not used is hidden so each row shows a single
         * control.
         */
        public ItemViewHolder(View itemView, boolean isSingleChoice) {
            super(itemView);

            mRoot = itemView;
            if (isSingleChoice) {

                mCheckButton = itemView.findViewById(R.id.item_radio);
                itemView.findViewById(R.id.item_checkbox).setVisibility(View.GONE);
            } else {

                mCheckButton = itemView.findViewById(R.id.item_checkbox);
                itemView.findViewById(R.id.item_radio).setVisibility(View.GONE);
            }
            // The check state is driven by the view model in onBindViewHolder, not by a listener.
            mCheckButton.setOnCheckedChangeListener(null);
            mTxtOptionName = itemView.findViewById(R.id.txt_option_name);
            mTxtOptionDescription = itemView.findViewById(R.id.txt_option_description);
            // The price view comes from the dressing_price_extra id and is shown or hidden in
            // onBindViewHolder.
            mTxtOptionPrice = itemView.findViewById(R.id.dressing_price_extra);
            mImgOption = itemView.findViewById(R.id.img_option);
        }
    }
}
