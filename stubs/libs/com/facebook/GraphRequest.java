// Stand-in for the Facebook SDK's GraphRequest (com.facebook): the Graph API, which these machines
// can't reach. A "me" request answers with the requested fields (the "fields" parameter) of the
// profile that a run set through login.LoginManager.setProfile for the token's user.
package com.facebook;

import android.os.Bundle;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    /** Answers at once; a user that signed in through no login has no profile (a null object). */
    public GraphResponse executeAndWait() {
        JSONObject profile = LoginManager.getProfile(mAccessToken.getUserId());
        JSONObject me = null;
        if (profile != null) {
            try {
                // Without "fields" the Graph API gives the id and name alone.
                me = new JSONObject(profile, mParameters.getString("fields", "id,name").split("\\s*,\\s*"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        GraphResponse response = new GraphResponse(me);
        if (mCallback != null) {
            mCallback.onCompleted(me, response);
        }
        return response;
    }
}
