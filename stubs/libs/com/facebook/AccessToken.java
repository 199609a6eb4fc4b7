// Stand-in for the Facebook SDK's AccessToken (com.facebook), a sign-in service these machines
// lack. Besides the user id it carries the Graph "me" profile
// {id, first_name, last_name, email, picture:{data:{url}}} that a run set through
// login.LoginManager.setProfile; getProfileJson stands in for the Graph "me" request.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final String mUserId;
    private final String mProfileJson;

    public AccessToken(String userId, String profileJson) {
        mUserId = userId;
        mProfileJson = profileJson;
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

    /** The Graph "me" profile of this token's user, answered at once (no network here). */
    public JSONObject getProfileJson() throws JSONException {
        return new JSONObject(mProfileJson);
    }
}
