/*
 * Checked exception that keeps its message in its own field. RetrofitErrorHandler throws it with
 * the server's message when a 400 body carries error code 400 or 404.
 */
package money.app.fastorder.data.exceptions.domain;

public class NotFoundException extends Exception {

    private String mMessage;

    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public NotFoundException(String message) {
        mMessage = message;
    }

    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////

    @Override
    public String getMessage() {
        // Returns the server's text rather than the HTTP status message.
        return mMessage;
    }
}
