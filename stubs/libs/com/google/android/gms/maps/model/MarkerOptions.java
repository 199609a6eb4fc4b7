// Stand-in for Google Play services maps' MarkerOptions (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng mPosition;
    String mTitle;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    // The stand-in map draws no pins.
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }
}
