/*
 * Checks a configuration step's current selection count against its constraints: whether the
 * selection is valid, whether a multi-choice step sits exactly at its maximum, and whether an
 * optional step has something selected. All three methods are static and read the count from
 * ConfigStepViewModel.getSelectionCount, so results reflect the options' selection flags at the
 * moment of the call.
 */
package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;

public class ProductConfigStepConstraintsHelper {


    public static boolean selectionMeetsConstraints(ConfigStepViewModel configStepViewModel) {
        int optionsSelectedCount = configStepViewModel.getSelectionCount();

        // Single-choice steps ignore min and max: a mandatory one needs exactly one selection, an
        // optional one allows zero or one.
        if (configStepViewModel.getConstraints().isSingleChoice()) {
            if (configStepViewModel.getConstraints().isMandatory()) {
                return optionsSelectedCount == 1;
            } else {
                return optionsSelectedCount <= 1;
            }
        }


        if (configStepViewModel.getConstraints().isMandatory()) {
            int minChoices = configStepViewModel.getConstraints().getMinChoices();
            int maxChoices = configStepViewModel.getConstraints().getMaxChoices();

            // A limit of -1 means no bound on that side. Example: min 2 and max 4 accept 2, 3 or 4
            // selections and reject 1 or 5; min -1 and max 3 accept 0 to 3.
            if (minChoices == -1 && maxChoices == -1) {
                return true;
            }
            if (minChoices > -1 && maxChoices > -1) {
                return minChoices <= optionsSelectedCount && optionsSelectedCount <=
                        maxChoices;
            }
            if (minChoices == -1) {
                // has maxChoices && optionsSelectedCount must be less or equal
                return optionsSelectedCount <= maxChoices;
            }
            if (maxChoices == -1) {
                // has minChoices && optionsSelectedCount must be more or equal
                return minChoices <= optionsSelectedCount;
            }
        } else {

            // An optional multi-choice step with nothing selected is valid; once anything is
            // selected the same min/max rules as the mandatory branch apply, so min 2 with 1
            // selected is rejected.
            if (optionsSelectedCount <= 0) {
                return true;
            }

            int minChoices = configStepViewModel.getConstraints().getMinChoices();
            int maxChoices = configStepViewModel.getConstraints().getMaxChoices();

            if (minChoices == -1 && maxChoices == -1) {
                return true;
            }
            if (minChoices > -1 && maxChoices > -1) {
                return minChoices <= optionsSelectedCount && optionsSelectedCount <=
                        maxChoices;
            }
            if (minChoices == -1) {
                // has maxChoices && optionsSelectedCount must be less or equal
                return optionsSelectedCount <= maxChoices;
            }
            if (maxChoices == -1) {
                // has minChoices && optionsSelectedCount must be more or equal
                return minChoices <= optionsSelectedCount;
            }

        }

        // Reached only when neither limit is -1 and at least one of them is below -1.
        return false;
    }


    public static boolean constraintsThresholdReached(ConfigStepViewModel configStepViewModel) {
        int optionsSelectedCount = configStepViewModel.getSelectionCount();

        if (configStepViewModel.getConstraints().isSingleChoice()) {
            return false;
        }

        int maxChoices = configStepViewModel.getConstraints().getMaxChoices();

        // Only exact equality counts: with max 3, a count of 3 returns true but 4 returns false.
        // Single-choice steps and steps without a maximum never report the threshold.
        return maxChoices > -1 && optionsSelectedCount == maxChoices;

    }


    public static boolean isStepOptionalAndActiveSelection(ConfigStepViewModel configStepViewModel) {
        boolean isSelectionMandatory = configStepViewModel.getConstraints().isMandatory();

        // The result is true only for a non-mandatory step with at least one option selected.
        if (isSelectionMandatory) {
            return false;
        }

        int selectionCount = configStepViewModel.getSelectionCount();

        if (selectionCount > 0) {
            return true;
        } else {
            return false;
        }

    }

}
