// Stand-in for Google Play services maps' CameraUpdate (com.google.android.gms.maps): where the
// camera is asked to go, readable by runs.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    public LatLng getTarget() {
        return mTarget;
    }

    public float getZoom() {
        return mZoom;
    }
}
