/*
 * Sorts venue locations nearest first by their distance to the current location; equal distances
 * compare equal.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.ui.venuesMap.VenueLocation;

public class NearbyRestaurantsComparator implements Comparator<VenueLocation> {

    @Override
    public int compare(VenueLocation vl1, VenueLocation vl2){
        if(vl1.getDistanceToCurrentLocationKm() > vl2.getDistanceToCurrentLocationKm()){
            // For example, distances 1.2 and 0.8 return 1, so vl2 comes before vl1.
            return 1;
        }
        else if(vl1.getDistanceToCurrentLocationKm() < vl2.getDistanceToCurrentLocationKm()){
            return -1;
        }
        else{
            return 0;
        }
    }
}
