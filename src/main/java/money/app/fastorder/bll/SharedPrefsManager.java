/*
 * Stores the current user id and a login-prompt flag in the app's default SharedPreferences.
 * Writes use apply(), which updates the in-memory values at once and saves them to disk in the
 * background.
 */
package money.app.fastorder.bll;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

public class SharedPrefsManager {
    private static final String KEY_CURRENT_USER_ID = "currentUserId";
    private static final String KEY_SHOULD_PROMPT_LOGIN = "shouldPromptLogin";

    private SharedPreferences mSharedPreferences;

    @Inject
    public SharedPrefsManager(Context context) {
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean shouldPromptLogin() {
        // Defaults to true, so a fresh install or a cleared state prompts for login.
        return mSharedPreferences.getBoolean(KEY_SHOULD_PROMPT_LOGIN, true);
    }

    public void setShouldPromptLogin(boolean shouldPromptLogin) {
        mSharedPreferences.edit().putBoolean(KEY_SHOULD_PROMPT_LOGIN, shouldPromptLogin).apply();
    }

    public void setCurrentUserId(String currentUserId) {
        mSharedPreferences.edit().putString(KEY_CURRENT_USER_ID, currentUserId).apply();
    }

    public String getCurrentUserId() {
        // Null until set, and null again after clearState().
        return mSharedPreferences.getString(KEY_CURRENT_USER_ID, null);
    }

    public void clearState() {
        // Removes every key in the default preferences file, including any written elsewhere
        // through the same file, not only the two keys used here.
        mSharedPreferences.edit().clear().apply();
    }
}
