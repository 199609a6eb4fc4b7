/*
 * Tests, under Robolectric, how OrderUtils prices a cart and how OrderConverter and
 * OrderItemConverter read server JSON and write items back. Every test starts from the ITEMS
 * array: a pizza line with two configuration steps and a salad line with none. order() wraps that
 * array with an optional voucher and converts it into a new CartOrder on each call. No state is
 * shared between the tests except that constant.
 */
package money.app.fastorder.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.data.converters.OrderConverter;
import money.app.fastorder.data.converters.OrderItemConverter;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.utils.OrderUtils;

/** Cart totals and discounts, and the order and order-item JSON both ways. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * The pizza line has count 2, a stored price of 12.5 and a product price of 5. Its steps are
     * listed out of index order, Extras (index 1) before Bread (index 0). Extras is price-enabled,
     * with Ham at 1 and Egg at 0.5. Bread is not price-enabled, and its Rye option costs 2. The
     * salad line has no numberOfUnits and no configs.
     */
    private static final String ITEMS = "[{\"objectId\":\"i1\",\"numberOfUnits\":2,\"notes\":\"No basil\",\"price\":12.5,"
            + "\"product\":{\"objectId\":\"p1\",\"name\":\"Pizza\",\"price\":5},"
            + "\"configs\":[{\"objectId\":\"s2\",\"title\":\"Extras\",\"index\":1,"
            + "\"selectedOptions\":[{\"objectId\":\"o2\",\"name\":\"Ham\",\"price\":1},{\"objectId\":\"o3\",\"name\":\"Egg\",\"price\":0.5}],"
            + "\"constraints\":{\"objectId\":\"c2\",\"isPriceEnabled\":true}},"
            + "{\"objectId\":\"s1\",\"title\":\"Bread\",\"index\":0,\"selectedOptions\":[{\"objectId\":\"o1\",\"name\":\"Rye\",\"price\":2}],"
            + "\"constraints\":{\"objectId\":\"c1\",\"isPriceEnabled\":false}}]},"
            + "{\"objectId\":\"i2\",\"price\":7.5,\"product\":{\"objectId\":\"p2\",\"name\":\"Salad\",\"price\":7.5}}]";

    /**
     * A null voucher leaves the key out entirely. A non-null one is parsed as a JSON object, so
     * callers pass a JSON text rather than a model.
     */
    private static CartOrder order(String voucher) {
        JsonObject json = new JsonObject();
        json.add("orderItems", JsonParser.parseString(ITEMS));
        if (voucher != null) {
            json.add("voucher", JsonParser.parseString(voucher));
        }
        return OrderConverter.fromJson(json, CartOrder.class);
    }

    @Test
    public void totalsAndDiscounts() {
        // 20 is the sum of the stored line prices, 12.5 + 7.5. It is not the sum of the computed
        // prices, 13 + 7.5 = 20.5.
        assertEquals(20f, OrderUtils.calculateItemsFullPrice(order(null)), 0.001);
        // With no voucher, the discounted price equals the full price.
        assertEquals(20f, OrderUtils.calculateItemsDiscountedPrice(order(null)), 0.001);
        // A percentage wins over a fixed value; a zero percentage leaves the fixed value.
        assertEquals(18f, OrderUtils.calculateItemsDiscountedPrice(order("{\"discountPercentage\":10,\"discountValue\":5}")), 0.001);
        // With only a fixed value, the result is 20 − 3 = 17.
        assertEquals(17f, OrderUtils.calculateItemsDiscountedPrice(order("{\"discountValue\":3}")), 0.001);
        // A percentage of 0 counts as no percentage, so the result is 20 − 5 = 15.
        assertEquals(15f, OrderUtils.calculateItemsDiscountedPrice(order("{\"discountPercentage\":0,\"discountValue\":5}")), 0.001);
        // Rounded half up to cents: 20 less 33.35% is 13.33.
        assertEquals(13.33f, OrderUtils.calculateItemsDiscountedPrice(order("{\"discountPercentage\":33.35}")), 0.0001);
        // An item's price: unit price plus the options of price-enabled steps, times the count.
        assertEquals(13f, OrderUtils.calculateItemPrice(order(null).getOrderItems().iterator().next()), 0.001);
        // A line's price after a voucher worth more than it is 0.
        assertEquals(0f, OrderUtils.calculateItemPriceDiscountedPrice(order(null).getOrderItems().iterator().next(),
                order("{\"discountValue\":15}").getVoucher()), 0.001);
    }

    @Test
    public void orderIsReadFromTheServersJson() {
        // In this server JSON, type 1 reads as DELIVERY and state 0 reads as SUBMITTED. The
        // voucher carries only a fixed discountValue.
        JsonObject json = JsonParser.parseString("{\"objectId\":\"o9\",\"type\":1,\"orderNumber\":\"12\",\"state\":0,"
                + "\"price\":18.5,\"fullPrice\":21,\"deliveryFee\":2.5,\"packagingFee\":1,\"voucher\":{\"objectId\":\"v1\",\"code\":\"A\",\"discountValue\":3},"
                + "\"address\":{\"objectId\":\"a1\",\"street\":\"Agustinas\",\"streetNumber\":\"900\",\"isInDeliveryArea\":true}}").getAsJsonObject();
        json.add("orderItems", JsonParser.parseString(ITEMS));
        CartOrder order = OrderConverter.fromJson(json, CartOrder.class);
        assertEquals("o9", order.getRemoteId());
        assertEquals(Venue.OrderType.DELIVERY, order.getOrderType());
        assertEquals("12", order.getOrderNumber());
        assertEquals(BaseOrder.OrderStatus.SUBMITTED, order.getState());
        assertEquals(18.5f, order.getPrice(), 0.001);
        assertEquals(21f, order.getFullPrice(), 0.001);
        assertEquals(2.5f, order.getDeliveryFee(), 0.001);
        assertEquals(1f, order.getPackagingFee(), 0.001);
        assertEquals("v1", order.getVoucher().getRemoteId());
        // When discountPercentage is absent it reads as NaN, not 0. The discount code can
        // therefore tell "no percentage" apart from an explicit zero.
        assertTrue(Float.isNaN(order.getVoucher().getDiscountPercentage()));
        // The address object becomes the delivery address, and its objectId is exposed through
        // getId rather than getRemoteId.
        assertEquals("a1", order.getDeliveryAddress().getId());
        assertEquals(2, order.getOrderItems().size());

        // The state is shifted by one; none means confirmed, 5 cancelled.
        json.remove("state");
        // The same JsonObject is changed in place and read again, so each read sees only the state
        // edit made just before it.
        assertEquals(BaseOrder.OrderStatus.CONFIRMED, OrderConverter.fromJson(json, CartOrder.class).getState());
        json.addProperty("state", 5);
        assertEquals(BaseOrder.OrderStatus.CANCELED, OrderConverter.fromJson(json, CartOrder.class).getState());
        // A null JSON object gives a null order instead of throwing.
        assertNull(OrderConverter.fromJson((JsonObject) null, CartOrder.class));
    }

    @Test
    public void orderItemsAreReadAndSentBack() {
        JsonArray read = JsonParser.parseString(ITEMS).getAsJsonArray();
        OrderItem pizza = OrderItemConverter.fromJson(read.get(0).getAsJsonObject());
        assertEquals(2, pizza.getCount());
        assertEquals("No basil", pizza.getNotes());
        assertEquals(12.5f, pizza.getItemPrice(), 0.001);
        // The item JSON has no state field, yet the item reads as CONFIRMED.
        assertEquals(OrderItem.State.CONFIRMED, pizza.getState());
        OrderItem salad = OrderItemConverter.fromJson(read.get(1).getAsJsonObject());
        // When numberOfUnits is absent, the count defaults to 1.
        assertEquals(1, salad.getCount());

        // On the way back out, fields are renamed. The product objectId becomes menuProductId,
        // numberOfUnits becomes quantity and notes becomes instructions.
        JsonArray sent = OrderItemConverter.toJsonArray(java.util.Arrays.asList(pizza, salad));
        JsonObject first = sent.get(0).getAsJsonObject();
        assertEquals("p1", first.get("menuProductId").getAsString());
        assertEquals(2, first.get("quantity").getAsInt());
        assertEquals("No basil", first.get("instructions").getAsString());
        // Steps go back in index order, with their options.
        JsonArray steps = first.getAsJsonArray("productConfiguration");
        // s1 comes first even though ITEMS lists s2 first, so the steps are written sorted by
        // index.
        assertEquals("s1", steps.get(0).getAsJsonObject().get("objectId").getAsString());
        assertEquals(0, steps.get(0).getAsJsonObject().get("index").getAsInt());
        // Each option keeps its objectId, name and price.
        JsonObject ham = steps.get(1).getAsJsonObject().getAsJsonArray("selectedOptions").get(0).getAsJsonObject();
        assertEquals("o2", ham.get("objectId").getAsString());
        assertEquals("Ham", ham.get("name").getAsString());
        assertEquals(1f, ham.get("price").getAsFloat(), 0.001);
        JsonObject second = sent.get(1).getAsJsonObject();
        // Missing notes are written as an empty string, not left out or null.
        assertEquals("", second.get("instructions").getAsString());
        // A line with no configuration steps has no productConfiguration key at all.
        assertFalse(second.has("productConfiguration"));
    }
}
