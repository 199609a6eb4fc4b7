// Stand-in for Google Play services maps' GoogleMap (com.google.android.gms.maps), which these
// machines lack: it draws nothing, but keeps the markers, camera, padding, settings and listener
// the app sets, and hands a marker click on through clickMarker, the stand-in's hook for runs.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private final int[] mPadding = new int[4];
    private CameraUpdate mCamera;
    private boolean mMyLocationEnabled;
    private boolean mBuildingsEnabled = true;
    private OnMarkerClickListener mOnMarkerClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + mMarkers.size(), options);
        mMarkers.add(marker);
        return marker;
    }

    public void clear() {
        mMarkers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
    }

    public void animateCamera(CameraUpdate update) {
        mCamera = update;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return mBuildingsEnabled;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    // Stand-in hooks for runs: what the map shows, and a click on one of its markers.

    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public CameraUpdate getCamera() {
        return mCamera;
    }

    /** Left, top, right, bottom. */
    public int[] getPadding() {
        return mPadding.clone();
    }

    /** Clicks the marker as a user would; returns whether the app's listener consumed it. */
    public boolean clickMarker(Marker marker) {
        return mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
    }
}
