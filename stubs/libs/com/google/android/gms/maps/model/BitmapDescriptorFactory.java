// Stand-in for Google Play services maps' BitmapDescriptorFactory (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
