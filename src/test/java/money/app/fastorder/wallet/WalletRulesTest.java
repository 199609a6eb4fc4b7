/*
 * Checks the JSON converters for wallet accounts, cards and payment transactions, and the card row
 * that WalletCardAdapter builds. Each converter test reads a full object field by field, then a
 * bare one for its defaults, then null input. The last test inflates card rows under Robolectric
 * to check each brand's label and icon.
 */
package money.app.fastorder.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import money.app.fastorder.AppRun;
import money.app.fastorder.R;
import money.app.fastorder.data.converters.PaymentTransactionConverter;
import money.app.fastorder.data.converters.WalletAccountConverter;
import money.app.fastorder.data.converters.WalletCardConverter;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.PaymentTransactionStatus;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;
import money.app.fastorder.ui.checkout.paymentMethod.WalletCardAdapter;

/** The wallet, card and transaction converters, and the card brand icons. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    private static JsonObject json(String text) {
        // Parses text that must be a single JSON object.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void walletAccountReadsItsFieldsAndLeavesMissingOnesNull() {
        WalletAccount wallet = WalletAccountConverter.fromJson(json("{\"objectId\":\"W1\",\"clientId\":\"c\","
                + "\"sessionToken\":\"t\",\"firstName\":\"Ana\",\"lastName\":\"Rojas\",\"phone\":\"+56\",\"email\":\"a@b\"}"));
        // Compared as lists so that a failure shows every field at once.
        assertEquals(Arrays.asList("W1", "c", "t", "Ana", "Rojas", "+56", "a@b"), Arrays.asList(wallet.getId(),
                wallet.getClientId(), wallet.getToken(), wallet.getFirstName(), wallet.getLastName(), wallet.getPhone(), wallet.getEmail()));
        wallet = WalletAccountConverter.fromJson(json("{\"objectId\":\"W1\"}"));
        // A key missing from the JSON leaves its field null.
        assertNull(wallet.getEmail());
        // Null JSON gives a null account, not an empty one.
        assertNull(WalletAccountConverter.fromJson((JsonObject) null));
    }

    @Test
    public void cardsKeepTheirOrderAndTheBrandIsMatchedExactly() {
        List<WalletCard> cards = WalletCardConverter.fromJson(JsonParser.parseString("["
                + "{\"objectId\":\"C1\",\"cardType\":\"Visa\",\"lastDigits\":\"1111\",\"cardAlias\":\"Mine\","
                + "\"expMonth\":\"12\",\"expYear\":\"2030\",\"cardStatus\":\"active\"},"
                + "{\"cardType\":\"MasterCard\"},{\"cardType\":\"Maestro\"},{\"cardType\":\"visa\"},{\"cardType\":\"Amex\"}]").getAsJsonArray());
        WalletCard visa = cards.get(0);
        assertEquals(Arrays.asList("C1", "1111", "Mine", "12", "2030", "active"), Arrays.asList(visa.getCardId(),
                visa.getLastDigits(), visa.getCardAlias(), visa.getExpMonth(), visa.getExpYear(), visa.getCardStatus()));
        // Brands are matched exactly: lowercase "visa" and Amex both become UNKNOWN.
        assertEquals(Arrays.asList(WalletCard.CardProvider.VISA, WalletCard.CardProvider.MASTERCARD, WalletCard.CardProvider.MAESTRO,
                WalletCard.CardProvider.UNKNOWN, WalletCard.CardProvider.UNKNOWN), Arrays.asList(cards.get(0).getCardProvider(),
                cards.get(1).getCardProvider(), cards.get(2).getCardProvider(), cards.get(3).getCardProvider(), cards.get(4).getCardProvider()));
        // A card without objectId has a null id.
        assertNull(cards.get(1).getCardId());
        assertEquals(0, WalletCardConverter.fromJson(new JsonArray()).size());
        // An empty array gives an empty list, but a null array gives null.
        assertNull(WalletCardConverter.fromJson((JsonArray) null));
    }

    @Test
    public void transactionsReadOrdinalsDatesVenueAndCardWithDefaults() {
        PaymentTransaction paid = PaymentTransactionConverter.fromJson(json("{\"objectId\":\"T1\",\"id\":\"tx-1\","
                + "\"venue\":{\"objectId\":\"V\",\"name\":\"Roma\"},\"type\":4,\"amount\":10.5,\"card\":{\"cardType\":\"Visa\"},"
                + "\"metadata\":{\"orderId\":\"O\"},\"status\":3,\"capturedAt\":1000,\"refundedAt\":2000,\"createdAt\":500,\"updatedAt\":2000}"));
        assertEquals("T1", paid.getId());
        assertEquals("tx-1", paid.getTransactionId());
        assertEquals("Roma", paid.getVenue().getName());
        // The type number 4 is read as TRANSBANK_WEBPAY.
        assertEquals(Venue.PaymentOption.TRANSBANK_WEBPAY, paid.getType());
        assertEquals(10.5f, paid.getAmount(), 0);
        assertEquals(WalletCard.CardProvider.VISA, paid.getCard().getCardProvider());
        // Metadata is kept as compact JSON text, not as an object.
        assertEquals("{\"orderId\":\"O\"}", paid.getMetadata());
        // The status number 3 is read as Refunded.
        assertEquals(PaymentTransactionStatus.Refunded, paid.getStatus());
        // Each epoch-millisecond number becomes a Date with that time.
        assertEquals(Arrays.asList(1000L, 2000L, 500L, 2000L), Arrays.asList(paid.getCapturedAt().getTime(),
                paid.getRefundedAt().getTime(), paid.getCreatedAt().getTime(), paid.getUpdatedAt().getTime()));
        // No failedAt key gives a null date.
        assertNull(paid.getFailedAt());

        List<PaymentTransaction> list = PaymentTransactionConverter.fromJson(JsonParser.parseString("[{\"objectId\":\"T2\"}]").getAsJsonArray());
        PaymentTransaction bare = list.get(0);
        // A bare transaction defaults to IN_PERSON_CASH, Initiated and an amount of 0, with a null
        // venue, card and createdAt.
        assertEquals(Venue.PaymentOption.IN_PERSON_CASH, bare.getType());
        assertEquals(PaymentTransactionStatus.Initiated, bare.getStatus());
        assertEquals(0f, bare.getAmount(), 0);
        assertNull(bare.getVenue());
        assertNull(bare.getCard());
        assertNull(bare.getCreatedAt());
        // A null array gives null, as with the card converter.
        assertNull(PaymentTransactionConverter.fromJson((JsonArray) null));
    }

    @Test
    public void eachCardBrandShowsItsIconAndName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set so that the row layouts can be inflated.
        activity.setTheme(R.style.AppTheme);
        WalletCardAdapter adapter = new WalletCardAdapter(activity, new LinearLayout(activity), null, null);
        int[] icons = {R.drawable.ic_card_visa, R.drawable.ic_card_mastercard, R.drawable.ic_card_maestro};
        String[] names = {"Visa", "MasterCard", "Maestro"};
        String[] shown = {"Visa", "Mastercard", "Maestro"};
        for (int i = 0; i < names.length; i++) {
            // Only the brand and the last digits are given; the other card fields are null.
            View row = adapter.createView(new WalletCard("C", names[i], "4242", null, null, null, null));
            // The row shows "Mastercard" for the JSON brand "MasterCard".
            assertEquals(shown[i] + "\nending in \n4242\n", AppRun.texts(row));
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.img_card_provider)).getDrawable()).getCreatedFromResId());
        }
        View unknown = adapter.createView(new WalletCard("C", "Amex", "0005", null, null, null, null));
        // An unknown brand leaves the icon empty.
        assertNull(((ImageView) unknown.findViewById(R.id.img_card_provider)).getDrawable());
    }
}
