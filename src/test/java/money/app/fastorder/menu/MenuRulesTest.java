/*
 * Checks the menu rules that run without the app: how a configuration step's constraints judge a
 * selection, how the category converter links a flat JSON list into a tree, and how step, item and
 * cart prices are summed. Steps are built from JSON through ConfigStepConverter and wrapped in
 * ConfigStepViewModel, whose options are selected before the static constraint checks run. The
 * price test converts a whole category, builds an OrderItem and its view model from the product,
 * then stores chosen options on the item to compare the view model's price with the item's own.
 */
package money.app.fastorder.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import money.app.fastorder.data.converters.ConfigStepConverter;
import money.app.fastorder.data.converters.MenuCategoryConverter;
import money.app.fastorder.data.converters.VoucherConverter;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;
import money.app.fastorder.ui.menu.productDetails.viewModel.OrderItemViewModel;
import money.app.fastorder.ui.utils.OrderUtils;

import static money.app.fastorder.ui.menu.productDetails.productConfiguration.ProductConfigStepConstraintsHelper.constraintsThresholdReached;
import static money.app.fastorder.ui.menu.productDetails.productConfiguration.ProductConfigStepConstraintsHelper.isStepOptionalAndActiveSelection;
import static money.app.fastorder.ui.menu.productDetails.productConfiguration.ProductConfigStepConstraintsHelper.selectionMeetsConstraints;

/** The rules beside the menu jobs: step constraints, item prices and the menu converter. */
public class MenuRulesTest {

    /**
     * Three options whose indexes run against their listing order, so anything that orders options
     * by index sees B, C, A; prices of 1, 2 and 0.5 make each pick's share of a sum recognisable.
     */
    private static final String OPTIONS = "\"options\": [{\"objectId\": \"o1\", \"name\": \"A\", \"price\": 0.5, \"index\": 2},"
            + "{\"objectId\": \"o2\", \"name\": \"B\", \"price\": 1, \"index\": 0},"
            + "{\"objectId\": \"o3\", \"name\": \"C\", \"price\": 2, \"index\": 1}]";

    /** A step with these constraints and the first n options selected. */
    private static ConfigStepViewModel step(String constraints, int selected) {
        // The constraints text is spliced inside braces, so an empty string gives a step with an
        // empty constraints object; every step gets the same three options.
        ConfigStep step = ConfigStepConverter.fromJson(JsonParser.parseString(
                "{\"objectId\": \"s\", \"title\": \"T\", \"constraints\": {" + constraints + "}, " + OPTIONS + "}").getAsJsonObject());
        ConfigStepViewModel model = new ConfigStepViewModel(step);
        // Selection goes by position in the view model's option list, not by JSON order, so
        // selecting one picks whichever option the view model puts first.
        for (int i = 0; i < selected; i++) {
            model.getConfigOptionViewModels().get(i).setSelected(true);
        }
        return model;
    }

    private static boolean meets(String constraints, int selected) {
        return selectionMeetsConstraints(step(constraints, selected));
    }

    @Test
    public void singleChoiceSteps() {
        // A mandatory single-choice step passes only with exactly one pick; the optional one also
        // passes with none, and two picks fail either way.
        String mandatory = "\"singleChoice\": true, \"isMandatory\": true";
        assertFalse(meets(mandatory, 0));
        assertTrue(meets(mandatory, 1));
        assertFalse(meets(mandatory, 2));
        String optional = "\"singleChoice\": true";
        assertTrue(meets(optional, 0));
        assertTrue(meets(optional, 1));
        assertFalse(meets(optional, 2));
        // A single-choice step with its one pick made is not reported as at its threshold, unlike
        // a multi-choice step that reaches its maximum.
        assertFalse(constraintsThresholdReached(step(mandatory, 1)));
    }

    @Test
    public void multiChoiceStepsWithMinAndMax() {
        String mandatory = "\"isMandatory\": true, ";
        // A minimum of -1 lets even a mandatory step pass with nothing chosen.
        assertTrue(meets(mandatory + "\"minChoices\": -1", 0));
        // With limits of 2 to 3, one pick is below the minimum and two is within range.
        assertFalse(meets(mandatory + "\"minChoices\": 2, \"maxChoices\": 3", 1));
        assertTrue(meets(mandatory + "\"minChoices\": 2, \"maxChoices\": 3", 2));
        assertTrue(meets(mandatory + "\"maxChoices\": 2", 2));
        assertFalse(meets(mandatory + "\"maxChoices\": 2", 3));
        // A minimum alone sets no upper bound: one pick fails against a minimum of 2, while three
        // picks pass.
        assertFalse(meets(mandatory + "\"minChoices\": 2", 1));
        assertTrue(meets(mandatory + "\"minChoices\": 2", 3));
        // Limits of -2 are not treated like the -1 default: a single pick fails under them.
        assertFalse(meets(mandatory + "\"minChoices\": -2, \"maxChoices\": -2", 1));
        // Optional: nothing chosen always passes; a choice must keep the limits.
        assertTrue(meets("\"minChoices\": 2, \"maxChoices\": 3", 0));
        assertFalse(meets("\"minChoices\": 2, \"maxChoices\": 3", 1));
        // A maximum of 1 still rejects two picks on an optional step.
        assertFalse(meets("\"maxChoices\": 1", 2));
        assertTrue(meets("\"minChoices\": 1", 3));
        // Further picks stop exactly at the maximum.
        assertTrue(constraintsThresholdReached(step("\"maxChoices\": 2", 2)));
        assertFalse(constraintsThresholdReached(step("\"maxChoices\": 3", 2)));
        // With no constraints both limits come back as -1, so three picks never count as reaching
        // a maximum.
        assertFalse(constraintsThresholdReached(step("", 3)));
        // Both conditions are needed: an optional step with at least one pick gives true; an empty
        // optional step, or a mandatory one with a pick, gives false.
        assertTrue(isStepOptionalAndActiveSelection(step("", 1)));
        assertFalse(isStepOptionalAndActiveSelection(step("", 0)));
        assertFalse(isStepOptionalAndActiveSelection(step("\"isMandatory\": true", 1)));
    }

    @Test
    public void menuConverterBuildsTheCategoryTree() {
        // Kids comes before its parent Food in the list, so the test expects parentId links to be
        // made whatever the order of the categories.
        List<MenuCategory> menu = MenuCategoryConverter.fromJson(JsonParser.parseString("["
                + "{\"objectId\": \"c2\", \"name\": \"Kids\", \"parentId\": \"c1\", \"products\": []},"
                + "{\"objectId\": \"c1\", \"name\": \"Food\", \"position\": 3, \"products\": [],"
                + " \"configSteps\": [{\"objectId\": \"s2\", \"index\": 1, \"constraints\": {}, " + OPTIONS + "},"
                + "                  {\"objectId\": \"s1\", \"index\": 0, \"constraints\": {}, " + OPTIONS + "}]},"
                + "{\"objectId\": \"c3\", \"name\": \"Lost\", \"parentId\": \"nowhere\", \"products\": []},"
                + "{\"objectId\": \"c4\", \"name\": \"Extras\", \"parentId\": \"c2\", \"products\": ["
                + "  {\"objectId\": \"p1\", \"name\": \"Fries\", \"price\": \"2.5\"},"
                + "  {\"objectId\": \"p2\", \"name\": \"Water\"}]}]").getAsJsonArray());
        // Only Food comes back at the top: Kids and Extras hang under their parents, and Lost,
        // whose parentId matches no category, is not returned as a root.
        assertEquals(1, menu.size());
        MenuCategory food = menu.get(0);
        assertEquals("Food", food.getName());
        assertEquals(3, food.getPosition());
        // Kids has no position in its JSON and reads back as -1, while Food keeps its 3.
        assertEquals(-1, food.getChildCategories().iterator().next().getPosition());
        MenuCategory kids = food.getChildCategories().iterator().next();
        assertEquals("Kids", kids.getName());
        MenuCategory extras = kids.getChildCategories().iterator().next();
        // Links run both ways: a child points back to its parent, and a product to its category.
        assertEquals(kids, extras.getParentCategory());
        List<MenuProduct> products = new ArrayList<>(extras.getMenuProducts());
        // Fries' price arrives as the string 2.5 and is parsed to 2.5f; Water has no price and
        // gets NaN, not 0.
        assertEquals(2.5f, products.get(0).getPrice(), 0f);
        assertTrue(Float.isNaN(products.get(1).getPrice()));
        assertEquals(extras, products.get(0).getMenuCategory());
        // Steps come back ordered by index, so s1 (index 0) is first though it is listed after s2;
        // an empty constraints object gives -1 for both minimum and maximum.
        List<ConfigStep> steps = new ArrayList<>(food.getConfigSteps());
        assertEquals("s1", steps.get(0).getRemoteId());
        assertEquals(-1, steps.get(0).getConstraints().getMinChoices());
        assertEquals(-1, steps.get(0).getConstraints().getMaxChoices());
        // A category without configSteps keeps null there, not an empty collection.
        assertNull(extras.getConfigSteps());
    }

    @Test
    public void itemPricesCountOnlyPricedChosenOptions() {
        // One product with a base price of 3, a priced step s1 and an unpriced step s2, both
        // holding the same three options.
        MenuCategory category = MenuCategoryConverter.fromJson(JsonParser.parseString("[{\"objectId\": \"c\", \"products\": ["
                + "{\"objectId\": \"p\", \"name\": \"Toast\", \"price\": 3, \"configSteps\": ["
                + "  {\"objectId\": \"s1\", \"index\": 0, \"constraints\": {\"isPriceEnabled\": true}, " + OPTIONS + "},"
                + "  {\"objectId\": \"s2\", \"index\": 1, \"constraints\": {}, " + OPTIONS + "}]}]}]").getAsJsonArray()).get(0);
        OrderItem item = new OrderItem(category.getMenuProducts().iterator().next());
        OrderItemViewModel model = new OrderItemViewModel(item);
        // Options are shown by index: B (1), C (2), A (0.5); two chosen in each step.
        for (ConfigStepViewModel step : model.getConfigStepViewModels()) {
            step.getConfigOptionViewModels().get(0).setSelected(true);
            step.getConfigOptionViewModels().get(2).setSelected(true);
        }
        // Positions 0 and 2 are B (1) and A (0.5), so the priced step sums 1.5; the unpriced step
        // adds 0 though the same options are chosen.
        assertEquals(1.5f, OrderUtils.calculateConfiguredStepPrice(model.getConfigStepViewModels().get(0)), 0f);
        assertEquals(0f, OrderUtils.calculateConfiguredStepPrice(model.getConfigStepViewModels().get(1)), 0f);
        // The count goes from 1 to 2, so the item price is (3 + 1.5 + 0) × 2 = 9.
        item.incrementCount();
        assertEquals(9f, OrderUtils.calculateItemPrice(model), 0.001f);

        // The stored item carries only the chosen options of each step.
        List<ConfigStep> chosen = new ArrayList<>();
        for (ConfigStepViewModel step : model.getConfigStepViewModels()) {
            // Each stored step is a copy of the shown step whose options are replaced by one clone
            // of the option at position 1, which is C (price 2).
            ConfigStep copy = ConfigStep.ormClone(step);
            copy.setOptions(Collections.singletonList(ConfigStepOption.ormClone(step.getConfigOptionViewModels().get(1))));
            chosen.add(copy);
        }
        item.setSelectedConfigurations(chosen);
        // Only the priced step's C counts: (3 + 2) × 2 = 10; counting s2's C as well would give
        // 14.
        assertEquals(10f, item.getItemPrice(), 0.001f);
        // Two decrements from 2 leave the count at 1, not 0, and the price falls to (3 + 2) × 1 =
        // 5.
        item.decrementCount();
        item.decrementCount();
        assertEquals(1, item.getCount());
        assertEquals(5f, item.getItemPrice(), 0.001f);

        // Cart totals: the sum of the lines, less a percentage before a fixed value.
        CartOrder cart = new CartOrder();
        // The line list is copied into an ArrayList because another line is added to it below,
        // which a singleton list would refuse.
        cart.setOrderItems(new ArrayList<>(Collections.singletonList(item)));
        OrderItem other = new OrderItem(category.getMenuProducts().iterator().next());
        // A price set directly replaces the one the item would compute, giving a subtotal of 5 +
        // 4.333 = 9.333.
        other.setItemPrice(4.333f);
        cart.getOrderItems().add(other);
        assertEquals(9.333f, OrderUtils.calculateItemsFullPrice(cart), 0.001f);
        // With both a percentage and a fixed value, the expected total is 9.333 × 0.9 = 8.3997
        // shown as 8.40 with no tolerance, so the fixed 5 is not subtracted and the result is
        // rounded to two decimals.
        cart.setVoucher(VoucherConverter.fromJson(JsonParser.parseString("{\"discountPercentage\": 10, \"discountValue\": 5}").getAsJsonObject()));
        assertEquals(8.40f, OrderUtils.calculateItemsDiscountedPrice(cart), 0f);
        // A fixed value beyond the subtotal leaves 0, not a negative total.
        cart.setVoucher(VoucherConverter.fromJson(JsonParser.parseString("{\"discountValue\": 12}").getAsJsonObject()));
        assertEquals(0f, OrderUtils.calculateItemsDiscountedPrice(cart), 0f);
    }
}
