/*
 * Loads the country list from the bundled country_codes.json asset and picks the entry matching
 * the phone network's country. getLocaleCountryCode parses the whole file on each call and scans
 * it in order. Both methods return null instead of throwing when the asset cannot be read or
 * parsed, and they log the cause.
 */
package money.app.fastorder.bll.countryCode;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.analytics.FOCrashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodeProvider {

    /**
     * Returns null when the telephony service is absent, when the list could not be loaded, or
     * when no entry matches. The match ignores case, so a network code "de" finds an entry with
     * code "DE".
     */
    public static CountryCode getLocaleCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CountryCode> countryCodes = getAllCountryCodes(context);

        if (tm != null && countryCodes != null) {
            String currentCountryCode = tm.getNetworkCountryIso();

            for (CountryCode code : countryCodes) {
                if (currentCountryCode.toLowerCase().equals(code.getShortCode().toLowerCase())) {
                    return code;
                }
            }
        }
        return null;
    }

    public static List<CountryCode> getAllCountryCodes(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("country_codes.json");
            // available() sizes the buffer and a single read fills it, and the bytes are then
            // decoded as one UTF-8 string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            FOCrashlytics.logException(ex);
            return null;
        }

        List<CountryCode> codes = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                // The "code" value fills both the short code and the flag name, so the flag file
                // for code "FR" is "FR.svg".
                CountryCode newCountryCode = new CountryCode(
                        jsonObj.getString("code"),
                        jsonObj.getString("name"),
                        jsonObj.getString("dial_code"),
                        jsonObj.getString("code")
                );

                codes.add(newCountryCode);
            }
        } catch (JSONException e) {
            FOCrashlytics.logException(e);
            return null;
        }

        return codes;
    }

}
