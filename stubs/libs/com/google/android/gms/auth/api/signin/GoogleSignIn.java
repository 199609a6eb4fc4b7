// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin), a service
// these machines lack. The sign-in finishes with the account a run has set through
// setSignInAccount, the stand-in's hook; with none set it fails as a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    private static GoogleSignInAccount sSignInAccount;

    /** Stand-in hook: the account the next sign-in finishes with, or null to cancel it. */
    public static void setSignInAccount(GoogleSignInAccount account) {
        sSignInAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    // A run hands the sign-in intent's result back to the activity; its data is not read.
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (sSignInAccount == null) {
            return new Task<>(null, new ApiException("Sign-in cancelled"));
        }
        return new Task<>(sSignInAccount, null);
    }
}
