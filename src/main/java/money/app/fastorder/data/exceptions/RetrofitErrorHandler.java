/*
 * Turns a failed Retrofit response into one checked exception, and returns quietly when the
 * response succeeded. A status of 124 raises TimeoutException, and any status other than 400
 * raises GenericException with the response message. A 400 body has "Uncaught" removed and is
 * parsed by deserializeError into a ServerError. That error's code then picks NotFoundException
 * with the server's message, or GenericException. JSON parse failures are logged to FOCrashlytics
 * and end as GenericException.
 */
package money.app.fastorder.data.exceptions;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RetrofitErrorHandler {

    public static void assertForErrors(Response response) throws IOException, TimeoutException, GenericException, NotFoundException {
        // If everything went alright, return.
        if (response.isSuccessful()) {
            return;
        }

        int respCode = response.raw().code();
        // Handle timeout.
        if (respCode == 124) {
            throw new TimeoutException(response.message());
        }
        // Not a bad request? Throw generic exception.
        if (respCode != 400) {
            throw new GenericException(response.message());
        }

        // Throw right exception.
        String errorMessage = response.errorBody().string().replace("Uncaught", "").trim();
        ServerError error = null;
        try {
            // A body that is not JSON lands in the catch and leaves error null, which becomes
            // GenericException below.
            error = deserializeError(new JSONObject(errorMessage));
        } catch (JSONException e) {
            FOCrashlytics.logException(e);
        }

        if (error == null) {
            throw new GenericException(response.message());
        }
        // Example: the body {"code":404,"error":"Venue closed"} takes the flat fallback in
        // deserializeError. It gives code 404, so NotFoundException("Venue closed") is thrown. Any
        // other server code uses the HTTP message, not the server's message.
        switch (error.getErrorCode()) {
            case 400:
            case 404:
                throw new NotFoundException(error.getErrorMessage());
            default:
                throw new GenericException(response.message());
        }
    }

    /**
     * Plain holder for the server's error code and message, filled once by deserializeError.
     */
    private static class ServerError {
        private int mErrorCode;
        private String mErrorMessage;

        public ServerError(int errorCode, String errorMessage) {
            mErrorCode = errorCode;
            mErrorMessage = errorMessage;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }

    /**
     * Accepts two shapes: "error" holding a JSON string with "code" and "message", or a flat
     * object with an int "code" and a string "error". In the first shape, a missing code becomes 0
     * and a missing message becomes "" through the optInt and optString defaults. It returns null
     * only when both shapes fail.
     */
    private static ServerError deserializeError(JSONObject errorMsg) {
        JSONObject errorMsgJson;
        try {
            errorMsgJson = new JSONObject(errorMsg.getString("error"));
        } catch (JSONException e) {
            try {
                errorMsgJson = new JSONObject();
                errorMsgJson.put("code", errorMsg.getInt("code"));
                errorMsgJson.put("message", errorMsg.getString("error"));
            } catch (JSONException e1) {
                FOCrashlytics.logException(e1);
                return null;
            }
        }

        return new ServerError(errorMsgJson.optInt("code"), errorMsgJson.optString("message"));
    }
}
