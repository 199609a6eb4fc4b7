// Stand-in for Google Play services maps' UiSettings (com.google.android.gms.maps): keeps the
// settings the app makes; the stand-in map has no controls for them to change.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean mMapToolbarEnabled = true;
    private boolean mMyLocationButtonEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mMapToolbarEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotateGesturesEnabled;
    }

    public boolean isTiltGesturesEnabled() {
        return mTiltGesturesEnabled;
    }
}
