// Stand-in for Google Play services location's LocationResult (com.google.android.gms.location).
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    private final Location mLocation;

    public LocationResult(Location location) {
        mLocation = location;
    }

    public Location getLastLocation() {
        return mLocation;
    }
}
