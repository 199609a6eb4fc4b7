// Stand-in for Google Play services location's FusedLocationProviderClient
// (com.google.android.gms.location), which these machines lack: it hands on to the device's
// android.location.LocationManager (GPS and network providers), which a run can drive.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    // Static because callers ask LocationServices for a new client to remove their updates.
    private static final Map<LocationCallback, LocationListener> sListeners = new HashMap<>();

    private final LocationManager mLocationManager;

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        sListeners.put(callback, listener);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, listener, looper);
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.getInterval(), 0, listener, looper);

        // A fix the device already has is delivered first, as the fused provider does.
        Location last = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            Location known = last;
            new Handler(looper).post(() -> {
                if (sListeners.get(callback) == listener) listener.onLocationChanged(known);
            });
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = sListeners.remove(callback);
        if (listener != null) {
            mLocationManager.removeUpdates(listener);
        }
    }
}
