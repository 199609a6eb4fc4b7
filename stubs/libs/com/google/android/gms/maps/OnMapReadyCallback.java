// Stand-in for Google Play services maps' OnMapReadyCallback (com.google.android.gms.maps); see MapView.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
