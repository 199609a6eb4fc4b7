// Stand-in for the Facebook SDK's AccessToken (com.facebook), a sign-in service these machines
// lack. It carries the id of the user that login.LoginManager signed in; GraphRequest answers
// for that user.
package com.facebook;

public class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final String mUserId;

    public AccessToken(String userId) {
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
