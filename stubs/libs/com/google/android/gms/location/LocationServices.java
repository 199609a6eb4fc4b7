// Stand-in for Google Play services location's LocationServices (com.google.android.gms.location),
// which these machines lack; see FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    /** Only a token for GoogleApiClient.Builder.addApi; the stand-in client needs no API set up. */
    public static final Object API = new Object();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
