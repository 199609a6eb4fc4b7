/*
 * Holds the parts of a deep link, which fromJson builds from a JSON object whose short keys map to
 * the fields; the class is Serializable.
 */
package money.app.fastorder.ui;

import java.io.Serializable;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.model.Venue;

import org.json.JSONObject;

public class DeepLinkData implements Serializable {
    public String venueId;
    public String menuProductId;
    public String menuCategoryId;
    public String voucherCode;
    public Venue.OrderType subscriptionType;

    //static method used to create object from json
    public static DeepLinkData fromJson(JSONObject json) {
        // Only a non-null object that has "subType" yields data; anything else returns null
        // without logging.
        if (json != null && json.has("subType")) {
            try {
                DeepLinkData data = new DeepLinkData();
                // subType is used as an ordinal: 0 picks the first Venue.OrderType constant, 1 the
                // second; a value past the last constant throws, and the catch logs it and returns
                // null.
                data.subscriptionType =
                        Venue.OrderType.values()[json.has("subType") ? json.getInt("subType") : 0];
                // A missing optional key becomes an empty string rather than null.
                data.venueId = json.has("rest") ? json.getString("rest") : "";
                data.menuCategoryId = json.has("cat") ? json.getString("cat") : "";
                data.menuProductId = json.has("prod") ? json.getString("prod") : "";
                data.voucherCode = json.has("voucher") ? json.getString("voucher") : "";
                return data;
            } catch (Exception e) {
                FOCrashlytics.logException(e);
                return null;
            }
        } else {
            return null;
        }
    }
}
