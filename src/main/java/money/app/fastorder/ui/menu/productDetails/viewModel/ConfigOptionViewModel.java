/*
 * Wraps a ConfigStepOption with a mutable selected flag, which ConfigStepViewModel counts for the
 * constraint checks.
 */
package money.app.fastorder.ui.menu.productDetails.viewModel;

import money.app.fastorder.data.model.menu.ConfigStepOption;

public class ConfigOptionViewModel extends ConfigStepOption {
    /**
     * Starts unselected; the constructor takes nothing from the source option for this flag.
     */
    private boolean mIsSelected = false;

    public ConfigOptionViewModel(ConfigStepOption configStepOption) {
        // Copies the source option's id, name, description, price, index and photo URL one by one,
        // passing null for the last constructor argument.
        super(configStepOption.getRemoteId(), configStepOption.getName(),
                configStepOption.getDescription(), configStepOption.getPrice(),
                configStepOption.getIndex(), configStepOption.getPhotoUrl(), null);

    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void invertSelection() {
        mIsSelected = !mIsSelected;
    }
}
