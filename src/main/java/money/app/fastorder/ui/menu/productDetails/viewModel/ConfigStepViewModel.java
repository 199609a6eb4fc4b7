/*
 * Wraps a ConfigStep with one option view model per option, sorted by index; these view models
 * hold the per-option selection state, and getSelectionCount totals it for
 * ProductConfigStepConstraintsHelper.
 */
package money.app.fastorder.ui.menu.productDetails.viewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;

public class ConfigStepViewModel extends ConfigStep {
    private List<ConfigOptionViewModel> mConfigOptionViewModels;

    public ConfigStepViewModel(ConfigStep configStep) {
        // The superclass receives a copy of the options list in the source order, separate from
        // the sorted view-model list built below.
        super(configStep.getRemoteId(), configStep.getTitle(), configStep.getDescription(),
                configStep.getIndex(),
                new ArrayList<>(configStep.getOptions()), configStep.getConstraints());
        this.mConfigOptionViewModels = new ArrayList<>();

        for (ConfigStepOption configStepOption : configStep.getOptions()) {
            mConfigOptionViewModels.add(new ConfigOptionViewModel(configStepOption));
        }

        // Collections.sort is stable, so options with equal indexes keep their source order.
        Collections.sort(mConfigOptionViewModels, new ConfigOptionComparator());
    }


    public List<ConfigOptionViewModel> getConfigOptionViewModels() {
        // Returns the internal list, so selection changes made through its elements are what
        // getSelectionCount sees.
        return mConfigOptionViewModels;
    }

    /**
     * Recounts on every call by scanning all options; a step with no options gives 0.
     */
    public int getSelectionCount() {
        int selectedOptionsCOunt = 0;
        for (ConfigOptionViewModel configOptionViewModel : getConfigOptionViewModels()) {
            if (configOptionViewModel.isSelected())
                selectedOptionsCOunt++;
        }
        return selectedOptionsCOunt;
    }
}
