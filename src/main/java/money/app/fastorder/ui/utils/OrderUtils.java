/*
 * Computes order and item prices in float. An item's price is its base price plus the prices of
 * the options in configuration steps whose constraints enable pricing, multiplied by its count.
 * One overload reads the selected configurations of an OrderItem; the other counts only options
 * flagged selected in the product-details view models. Order totals sum each item's stored item
 * price, then apply a voucher (percentage first, else a fixed value), floor the result at 0 and
 * round it to 2 decimals.
 */
package money.app.fastorder.ui.utils;

import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigOptionViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.OrderItemViewModel;
import money.app.fastorder.utils.FloatUtils;

public class OrderUtils {

    /**
     * Subtotal of all items after the voucher, rounded to 2 decimals. A voucher worth more than the
     * subtotal leaves 0.
     */
    public static float calculateItemsDiscountedPrice(BaseOrder order) {
        float fullPrice = calculateItemsFullPrice(order);

        if(order.getVoucher() != null) {
            // A percentage voucher wins over a fixed value, and NaN or 0 counts as not set.
            // Example: a subtotal of 40 with 25% gives 30; with no percentage and a value of 5 it
            // gives 35.
            if(!Float.isNaN(order.getVoucher().getDiscountPercentage()) && order.getVoucher().getDiscountPercentage() != 0) {
                fullPrice -= fullPrice * (order.getVoucher().getDiscountPercentage() / 100f);
            } else if (!Float.isNaN(order.getVoucher().getDiscountValue()) && order.getVoucher().getDiscountValue() != 0) {
                fullPrice -= order.getVoucher().getDiscountValue();
            }
        }
        if(fullPrice < 0) {
            fullPrice = 0;
        }

        // Rounding comes last, after the discount and the floor, so intermediate sums keep full
        // float precision.
        return FloatUtils.round(fullPrice, 2).floatValue();
    }

    /**
     * Sums the item price stored on each OrderItem rather than recomputing it with
     * calculateItemPrice; a null order or a null item list gives 0.
     */
    public static float calculateItemsFullPrice(BaseOrder order) {
        float itemsFullPrice = 0;

        if(order != null && order.getOrderItems() != null) {
            for(OrderItem orderItem : order.getOrderItems()) {
                itemsFullPrice += orderItem.getItemPrice();
            }
        }

        return itemsFullPrice;
    }

    public static float calculateItemPrice(OrderItem orderItem) {
        float itemTotalPrice = 0;

        // This is the base price for one unit; option prices are added per unit before the count
        // multiplies the whole.
        itemTotalPrice += orderItem.getPrice();

        if(orderItem.getSelectedConfigurations() != null) {
            for(ConfigStep configStep : orderItem.getSelectedConfigurations()) {
                if(configStep != null
                        && configStep.getConstraints() != null
                        && configStep.getConstraints().isPriceEnabled()
                        && configStep.getOptions() != null) {
                    // Every option in a price-enabled step of getSelectedConfigurations is added,
                    // with no selection check.
                    for(ConfigStepOption configStepOption : configStep.getOptions()) {
                        itemTotalPrice += configStepOption.getPrice();
                    }
                }
            }
        }

        // Example: base 8, options 1 and 0.5, count 2 gives (8 + 1.5) × 2 = 19. A count of 0 gives
        // 0.
        itemTotalPrice *= orderItem.getCount();

        return itemTotalPrice;
    }

    public static float calculateItemPrice(OrderItemViewModel orderItemViewModel) {
        float itemTotalPrice = 0;

        itemTotalPrice += orderItemViewModel.getOrderItem().getPrice();

        if(orderItemViewModel.getConfigStepViewModels() != null) {
            for(ConfigStepViewModel configStepViewModel : orderItemViewModel.getConfigStepViewModels()) {
                if(configStepViewModel != null
                        && configStepViewModel.getConstraints() != null
                        && configStepViewModel.getConstraints().isPriceEnabled()
                        && configStepViewModel.getConfigOptionViewModels() != null) {
                    for(ConfigOptionViewModel configOptionViewModel : configStepViewModel.getConfigOptionViewModels()) {
                        // Unlike the OrderItem overload, only options flagged selected are added,
                        // so the price follows the current choices in the view models.
                        if(configOptionViewModel.isSelected()) {
                            itemTotalPrice += configOptionViewModel.getPrice();
                        }
                    }
                }
            }
        }

        itemTotalPrice *= orderItemViewModel.getOrderItem().getCount();

        return itemTotalPrice;
    }

    /**
     * Price of one step's selected options for a single unit, without the item count; a null step,
     * disabled pricing, or a null or empty option list gives 0.
     */
    public static float calculateConfiguredStepPrice(ConfigStepViewModel configStepViewModel) {
        float price = 0;

        if(configStepViewModel != null && configStepViewModel.getConstraints().isPriceEnabled() &&
                configStepViewModel.getConfigOptionViewModels() != null && !configStepViewModel.getConfigOptionViewModels().isEmpty()) {
            for(ConfigOptionViewModel configOptionViewModel : configStepViewModel.getConfigOptionViewModels()) {
                if(configOptionViewModel.isSelected()) {
                    price += configOptionViewModel.getPrice();
                }
            }
        }

        return price;
    }

    /**
     * Price of one item after the voucher, with the same percentage-first, floor-at-0 and
     * 2-decimal rounding as the order total.
     */
    public static float calculateItemPriceDiscountedPrice(OrderItem orderItem, Voucher voucher) {
        float fullPrice = calculateItemPrice(orderItem);

        if(voucher != null) {
            // The voucher is applied to this item alone, so a fixed value larger than the item
            // price floors it at 0; for example, an item of 10 with a value of 15 gives 0.
            if(!Float.isNaN(voucher.getDiscountPercentage()) && voucher.getDiscountPercentage() != 0) {
                fullPrice -= fullPrice * (voucher.getDiscountPercentage() / 100f);
            } else if (!Float.isNaN(voucher.getDiscountValue()) && voucher.getDiscountValue() != 0) {
                fullPrice -= voucher.getDiscountValue();
            }
        }
        if(fullPrice < 0) {
            fullPrice = 0;
        }

        return FloatUtils.round(fullPrice, 2).floatValue();
    }
}
