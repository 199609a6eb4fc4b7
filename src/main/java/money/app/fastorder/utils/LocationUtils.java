/*
 * Location helpers that request fine and coarse location permission under one request code, check
 * that both are granted, and check whether the GPS or network location provider is on. The
 * permission check and the provider check are independent, so a caller wanting a location must
 * pass both.
 */
package money.app.fastorder.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import money.app.fastorder.analytics.FOCrashlytics;

public class LocationUtils {

    /**
     * The activity's permission result callback compares against this code to recognise the answer
     * to requestPermissions.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 1934;

    private static final String[] mLocationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, mLocationPermissions, REQUEST_CODE_LOCATION_PERMISSION);
    }

    public static boolean isPermissionGranted(Context context) {
        // Below Android M, where runtime permissions do not exist, or with a null context, the
        // loop is skipped and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && mLocationPermissions != null) {
            for (String permission : mLocationPermissions) {
                // Both permissions must be granted, and the first one missing returns false.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean isLocationEnabled(Context context) {
        if (context == null)
            return false;

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (lm == null)
            return false;

        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Any exception here is logged and the flags keep their false defaults; a failure on the
        // GPS query also skips the network query.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            FOCrashlytics.logException(ex);
        }

        // Either provider being on counts as location enabled.
        return gps_enabled || network_enabled;
    }
}
