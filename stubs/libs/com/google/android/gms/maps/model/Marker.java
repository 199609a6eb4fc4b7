// Stand-in for Google Play services maps' Marker (com.google.android.gms.maps.model): a marker the
// stand-in map keeps; runs read its title and position to pick one to click.
package com.google.android.gms.maps.model;

public class Marker {

    private final String mId;
    private final MarkerOptions mOptions;
    private boolean mInfoWindowShown;

    public Marker(String id, MarkerOptions options) {
        mId = id;
        mOptions = options;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}
