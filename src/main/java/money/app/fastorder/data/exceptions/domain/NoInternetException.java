/*
 * Checked exception that keeps the caller's message in its own field and returns it from
 * getMessage. It stores no cause.
 */
package money.app.fastorder.data.exceptions.domain;

public class NoInternetException extends Exception {

    private String mMessage;

    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public NoInternetException(String message) {
        mMessage = message;
    }

    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////

    @Override
    public String getMessage() {
        // Throwable.toString reaches this override, so the text given to the constructor is what
        // gets printed.
        return mMessage;
    }
}
