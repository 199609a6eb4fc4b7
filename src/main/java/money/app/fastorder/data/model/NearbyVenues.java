/*
 * Pairs a list of venues with the address they were looked up for. Both references are kept as
 * given, without copying or null checks.
 */
package money.app.fastorder.data.model;

import java.util.List;

public class NearbyVenues {
    private List<Venue> mVenues;
    private Address mCurrentAddress;

    public NearbyVenues(List<Venue> venues, Address currentAddress) {
        mVenues = venues;
        mCurrentAddress = currentAddress;
    }

    public List<Venue> getVenues() {
        return mVenues;
    }

    public Address getCurrentAddress() {
        return mCurrentAddress;
    }
}
