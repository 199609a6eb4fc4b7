package money.app.fastorder.dal.remote.restClients;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import org.json.JSONException;

import money.app.fastorder.data.converters.AccountFromFacebookConverter;
import money.app.fastorder.data.model.Account;

/**
 * Reads the signed-in user's Facebook profile. Synchronous, because the login screen calls it on
 * its background thread and uses the account at once.
 */
public class FacebookApiClient {

    public FacebookApiClient() {
    }

    /**
     * Asks for the Graph "me" profile (id, first_name, last_name, email, picture.data.url) of the
     * token's user and converts it into an Account.
     */
    public Account getFacebookInfo(AccessToken accessToken) throws JSONException {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, null);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,picture");
        request.setParameters(parameters);
        return AccountFromFacebookConverter.fromJson(request.executeAndWait().getJSONObject());
    }
}
