// Stand-in for the Parse SDK's ParseException (com.parse); the stand-in installation never fails.
package com.parse;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
