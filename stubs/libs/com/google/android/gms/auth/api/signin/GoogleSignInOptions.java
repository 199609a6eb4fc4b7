// Stand-in for Google Sign-In's GoogleSignInOptions (com.google.android.gms.auth.api.signin): the
// stand-in sign-in always gives the whole account a run has set, so no option is kept.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
