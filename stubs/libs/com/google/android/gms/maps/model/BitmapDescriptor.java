// Stand-in for Google Play services maps' BitmapDescriptor (com.google.android.gms.maps.model):
// the stand-in map draws no pins, so it carries nothing.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
