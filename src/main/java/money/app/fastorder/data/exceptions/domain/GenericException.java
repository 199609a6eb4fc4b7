/*
 * Checked exception that keeps its message in its own field and returns it from getMessage.
 * RetrofitErrorHandler throws it for failures that are neither timeouts nor not-found errors.
 */
package money.app.fastorder.data.exceptions.domain;

public class GenericException extends Exception {

    private String mMessage;

    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public GenericException(String message) {
        mMessage = message;
    }

    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////
    @Override
    public String getMessage() {
        // Throwable.toString goes through getLocalizedMessage to this override, so the stored text
        // still shows in logs.
        return mMessage;
    }
}
