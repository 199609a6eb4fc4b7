/*
 * Pairs a venue with its distance in kilometres from the current location and turns that distance
 * into a rounded-up estimate in whole minutes.
 */
package money.app.fastorder.ui.venuesMap;

import java.io.Serializable;

import money.app.fastorder.data.model.Venue;

public class VenueLocation implements Serializable {

    private Venue mVenue;
    private float mDistanceToCurrentLocationKm;

    public VenueLocation(Venue venue, float distanceToCurrentLocation) {
        this.mVenue = venue;
        this.mDistanceToCurrentLocationKm = distanceToCurrentLocation;
    }

    public Venue getVenue() {
        return mVenue;
    }

    public float getDistanceToCurrentLocationKm() {
        return mDistanceToCurrentLocationKm;
    }

    // Estimated minutes, assuming 18 minutes per km
    public float getDistanceToCurrentLocationMin() {
        // Math.ceil rounds up to a whole minute: 1.25 km gives 22.5, which is returned as 23.0.
        return (float) Math.ceil(getDistanceToCurrentLocationKm() * 18.0F);
    }
}
