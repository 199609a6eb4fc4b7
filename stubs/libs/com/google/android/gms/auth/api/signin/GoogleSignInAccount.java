// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms.auth.api.signin): the
// profile a run sets through GoogleSignIn.setSignInAccount.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Getters return the five values passed to this public constructor; the real Google Sign-In class
 * exposes no such constructor.
 */
public class GoogleSignInAccount {

    private final String mId;
    private final String mGivenName;
    private final String mFamilyName;
    private final String mEmail;
    private final Uri mPhotoUrl;

    public GoogleSignInAccount(String id, String givenName, String familyName, String email, Uri photoUrl) {
        mId = id;
        mGivenName = givenName;
        mFamilyName = familyName;
        mEmail = email;
        mPhotoUrl = photoUrl;
    }

    public String getId() {
        return mId;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    public String getEmail() {
        return mEmail;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }
}
