// Stand-in for the Facebook SDK's LoginManager (com.facebook.login), a sign-in service these
// machines lack. A login finishes at once through the registered callback with the profile a run
// has set through setProfile, the stand-in's hook; with none set it is cancelled, and after
// setError it fails. It keeps the profile of each user it signed in for com.facebook.GraphRequest.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    private static final LoginManager sInstance = new LoginManager();
    private static String sProfileJson;
    private static String sError;
    private static final Map<String, JSONObject> sProfiles = new HashMap<>();

    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        return sInstance;
    }

    /**
     * Stand-in hook: the Graph "me" profile JSON ({id, first_name, last_name, email,
     * picture:{data:{url}}}) the next login finishes with, or null to cancel it.
     */
    public static void setProfile(String profileJson) {
        sProfileJson = profileJson;
    }

    /** The profile of a user this stand-in signed in, or null: what the Graph API knows of them. */
    public static JSONObject getProfile(String userId) {
        return sProfiles.get(userId);
    }

    /** Stand-in hook: the next login fails with this message (null: it does not fail). */
    public static void setError(String message) {
        sError = message;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (sError != null) {
            mCallback.onError(new FacebookException(sError));
            return;
        }
        if (sProfileJson == null) {
            mCallback.onCancel();
            return;
        }
        String userId;
        try {
            JSONObject profile = new JSONObject(sProfileJson);
            userId = profile.getString("id");
            sProfiles.put(userId, profile);
        } catch (JSONException e) {
            throw new IllegalStateException("The profile set for the stand-in login has no id", e);
        }
        AccessToken accessToken = new AccessToken(userId);
        AccessToken.setCurrentAccessToken(accessToken);
        mCallback.onSuccess(new LoginResult(accessToken));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
