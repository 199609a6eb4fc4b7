/*
 * Pairs an OrderItem with view models for its configuration steps, built once in the constructor
 * in the order the item returns its steps.
 */
package money.app.fastorder.ui.menu.productDetails.viewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.order.OrderItem;

public class OrderItemViewModel  implements Serializable {
    private OrderItem mOrderItem;
    private List<ConfigStepViewModel> mConfigStepViewModels;

    public OrderItemViewModel(OrderItem orderItem) {
        this.mOrderItem = orderItem;

        // Step view models exist only for configurable items; for any other item
        // getConfigStepViewModels returns null, not an empty list.
        if (mOrderItem.isConfigurable()) {
            mConfigStepViewModels = new ArrayList<>();
            for (ConfigStep configStep : orderItem.getConfigSteps()) {
                mConfigStepViewModels.add(new ConfigStepViewModel(configStep));
            }
        }
    }

    public OrderItem getOrderItem() {
        return mOrderItem;
    }

    public List<ConfigStepViewModel> getConfigStepViewModels() {
        return mConfigStepViewModels;
    }
}
