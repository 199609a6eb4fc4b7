/*
 * Supplies the sort order that ConfigStepViewModel applies to its option view models.
 */
package money.app.fastorder.ui.menu.productDetails.viewModel;

import java.util.Comparator;

/**
 * Orders options by ascending index. Options with equal indexes compare as equal.
 */
class ConfigOptionComparator implements Comparator<ConfigOptionViewModel> {
    @Override
    public int compare(ConfigOptionViewModel leftConfigOptionViewModel,
                       ConfigOptionViewModel rightConfigOptionViewModel) {

        // Explicit comparisons rather than subtracting the indexes, so indexes far apart with
        // opposite signs cannot overflow into the wrong result.
        if (leftConfigOptionViewModel.getIndex() < rightConfigOptionViewModel.getIndex()) {
            return -1;
        } else if (leftConfigOptionViewModel.getIndex() > rightConfigOptionViewModel.getIndex()) {
            return 1;
        } else {
            return 0;
        }
    }
}
