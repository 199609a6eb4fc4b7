/*
 * Checks the non-screen rules behind the account area: RetrofitErrorHandler.assertForErrors, the
 * account and address converters, and the phone and ID input masks. answer builds a Retrofit error
 * response with any status and body, and thrownFor turns the handler's throw into a return value,
 * so each status or body shape is a single assertion. The converter test creates its customer on
 * the backend through Steps.serverCustomer and reads it back through the same service. Only the
 * mask test opens screens, going from the login screen to the sign-up form.
 */
package money.app.fastorder.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeoutException;

import money.app.fastorder.R;
import money.app.fastorder.data.converters.AccountConverter;
import money.app.fastorder.data.converters.AddressConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.dal.remote.restClients.FastOrderService;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** The error handler, the account and address converters, the input masks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Response.error needs a raw OkHttp response with a code, message, protocol and request. The
     * message is set to "HTTP " plus the status, which the 500 case later reads back. The local
     * URL is only metadata and is never called.
     */
    private static Response<?> answer(int status, String body) {
        return Response.error(ResponseBody.create(MediaType.get("application/json"), body),
                new okhttp3.Response.Builder().code(status).message("HTTP " + status).protocol(Protocol.HTTP_1_1)
                        .request(new Request.Builder().url("http://127.0.0.1/").build()).build());
    }

    /**
     * Returns null when the handler accepts the response, so a passing response compares equal to
     * null.
     */
    private static Exception thrownFor(Response<?> response) {
        try {
            RetrofitErrorHandler.assertForErrors(response);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Test
    public void errorHandlerAnswersEachStatusAndErrorShape() {
        assertEquals(null, thrownFor(Response.success(new JsonObject())));
        // A 124 status with an empty body is mapped to a TimeoutException, not to an HTTP error
        // type.
        assertTrue(thrownFor(answer(124, "")) instanceof TimeoutException);
        Exception serverError = thrownFor(answer(500, "{\"code\":500,\"error\":\"boom\"}"));
        assertTrue(serverError instanceof GenericException);
        // The 500 message comes from the raw response message "HTTP 500", not from the "boom" in
        // the body.
        assertEquals("HTTP 500", serverError.getMessage());

        // Here the error field is itself a JSON string. The handler reads the code 404 and the
        // message inside it, which gives NotFoundException("Invalid PIN").
        Exception nested = thrownFor(answer(400, "{\"error\":\"{\\\"code\\\":404,\\\"message\\\":\\\"Invalid PIN\\\"}\"}"));
        assertTrue(nested instanceof NotFoundException);
        assertEquals("Invalid PIN", nested.getMessage());
        // A flat body with code 400 is also mapped to NotFoundException, and its message is taken
        // from the error field.
        Exception flat = thrownFor(answer(400, "{\"code\":400,\"error\":\"Invalid rut\"}"));
        assertTrue(flat instanceof NotFoundException);
        assertEquals("Invalid rut", flat.getMessage());
        // A code of 409 inside a 400 response, or a body that is not JSON at all, falls back to
        // GenericException.
        assertTrue(thrownFor(answer(400, "{\"code\":409,\"error\":\"Conflict\"}")) instanceof GenericException);
        assertTrue(thrownFor(answer(400, "Uncaught oops")) instanceof GenericException);
    }

    @Test
    public void convertersReadTheBackendsAccountAndAddress() throws Exception {
        // This phone number holds the data file's Gold membership once verified.
        Steps.serverCustomer("+56987654321", "fb-9", null);
        // The converters are fed the backend's own JSON, not hand-written JSON.
        FastOrderService service = Steps.service();
        JsonObject json = service.requestAccountInfo(null, null, "+56987654321").execute().body().getAsJsonObject("result");
        Account account = AccountConverter.fromJson(json);
        // The id is expected to come from objectId.
        assertEquals(json.get("objectId").getAsString(), account.getId());
        // Luis Soto is the first and last name that serverCustomer sends at login.
        assertEquals("Luis Soto", account.getFullName());
        assertEquals("11.111.111-1", account.getRut());
        // The Facebook id is the one passed to serverCustomer above; the Google id was null.
        assertEquals("fb-9", account.getFacebookId());
        assertTrue(account.isPhoneNumberVerified());
        assertEquals("Gold", account.getMembership().getMembershipName());
        assertEquals(5f, account.getMembership().getDiscountPercentage(), 0f);

        // The saved address comes back in the same result wrapper as the account, and the Boolean
        // argument sent here is what isSaved reports below.
        Address address = AddressConverter.fromJson(service.saveAddress(null, account.getId(), "Santiago",
                "Apoquindo", "3000", "12", "3", "Ring twice", true, "Office").execute().body().getAsJsonObject("result"));
        assertEquals("Apoquindo", address.getStreetName());
        // The five fields are joined with spaces into one assertion, in the order they were sent:
        // number, apartment, floor, notes, label.
        assertEquals("3000 12 3 Ring twice Office", address.getStreetNumber() + " " + address.getApartment() + " "
                + address.getFloor() + " " + address.getNotes() + " " + address.getLabel());
        // The latitude is never sent; it comes from the server, and 1e-6 allows for floating-point
        // rounding.
        assertEquals(-33.4155, address.getLatitude(), 1e-6);
        assertTrue(address.isSaved() && address.isInDeliveryArea());
    }

    @Test
    public void phoneAndIdMasksFormatWhatIsTyped() throws Exception {
        Activity login = Steps.launch();
        Steps.chooseCountry(login, "chi");
        // Three digits are too few, so the phone login button stays disabled.
        Steps.view(login, R.id.edt_phone_number).setText("987");
        assertFalse(login.findViewById(R.id.btn_phone_login).isEnabled());
        // The mask drops the letter and the dash and keeps digits only. "98a76-5432101234" holds
        // 14 digits, but only the first twelve (987654321012) are shown, in groups of three behind
        // the (+56) prefix.
        Steps.view(login, R.id.edt_phone_number).setText("98a76-5432101234");
        assertEquals("(+56) 987 654 321 012", Steps.view(login, R.id.edt_phone_number).getText().toString());
        assertTrue(login.findViewById(R.id.btn_phone_login).isEnabled());

        // A number not yet signed up leads from phone login to the account setup form.
        Activity setup = Steps.phoneLogin(login, "987650000");
        // The RUT mask puts dots in the body and a dash before the last character: "98765432k"
        // becomes "98.765.432-k".
        Steps.view(setup, R.id.edt_rut).setText("98765432k");
        assertEquals("98.765.432-k", Steps.view(setup, R.id.edt_rut).getText().toString());
        ((Spinner) setup.findViewById(R.id.spinner_id_type)).setSelection(1);
        // The looper is idled so the spinner's selection listener runs and swaps the mask before
        // the next text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        Steps.view(setup, R.id.edt_rut).setText("8-123-4567");
        // With the second ID type the text is kept exactly as typed, and the field's hint changes
        // to Cédula.
        assertEquals("8-123-4567", Steps.view(setup, R.id.edt_rut).getText().toString());
        assertEquals("Cédula", Steps.view(setup, R.id.edt_rut).getHint().toString());
    }
}
