package money.app.fastorder.ui.menu.productDetails.viewModel;

import java.util.Comparator;

/**
 * Orders options by ascending index. It never returns 0, so equal indexes do not compare as equal.
 */
class ConfigOptionComparator implements Comparator<ConfigOptionViewModel> {
    @Override
    public int compare(ConfigOptionViewModel leftConfigOptionViewModel,
                       ConfigOptionViewModel rightConfigOptionViewModel) {

        if (leftConfigOptionViewModel.getIndex() < rightConfigOptionViewModel.getIndex()) {
            return -1;
        } else {
            return 1;
        }
    }
}
