// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms.auth.api.signin); see
// GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    /** Names no activity: a run answers it with the started activity's result. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
