// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api): how the
// stand-in Google Sign-In reports a sign-in that did not finish.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
