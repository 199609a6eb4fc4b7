/*
 * Loads the venues around a location through the remote venues repository, keeps them paired with
 * their distances, and passes subscription and promotion calls on to the subscribe and promotion
 * managers. loadVenues must run before getVenueLocations returns a list. It also sets the current
 * address, which subscribeVenue later reads when the flavour is not single-merchant;
 * setCurrentAddress can set that address too. Each load builds a new list that keeps only venues
 * with nonzero coordinates and sorts it with the nearby-restaurants comparator.
 */
package money.app.fastorder.ui.venuesMap;

import android.location.Location;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.dal.remote.RemoteVenuesRepository;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.NearbyVenues;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueEvent;
import money.app.fastorder.ui.domain.comparators.NearbyRestaurantsComparator;

public class VenuesMapViewModel {

    /**
     * Set from the server response in loadVenues or by setCurrentAddress. subscribeVenue reads its
     * coordinates outside single-merchant mode, so it must be non-null by then.
     */
    private Address mCurrentAddress;

    /**
     * Null until the first successful loadVenues; each load replaces it with a new list instead of
     * clearing the old one.
     */
    private List<VenueLocation> mVenueLocations;

    private RemoteVenuesRepository mRemoteVenuesRepository;
    private IFlavourConfig mFlavourConfig;

    private SubscribeManager mSubscribeManager;
    private PromotionManager mPromotionManager;

    @Inject
    public VenuesMapViewModel(RemoteVenuesRepository remoteVenuesRepository,
                              SubscribeManager subscribeManager,
                              PromotionManager promotionManager,
                              IFlavourConfig flavourConfig) {
        this.mRemoteVenuesRepository = remoteVenuesRepository;
        this.mSubscribeManager = subscribeManager;
        this.mFlavourConfig = flavourConfig;
        this.mPromotionManager = promotionManager;
    }

    /**
     * Neither field is assigned until the fetch and the null check succeed, so a thrown exception
     * leaves the previous venue list and address unchanged.
     */
    public void loadVenues(Account mAccount, Venue.OrderType orderType, Location currentLocation) throws NotFoundException, NoInternetException,
            TimeoutException, GenericException, IOException {
        NearbyVenues venues = mRemoteVenuesRepository.getVenues(mAccount.getId(), orderType,
                currentLocation.getLatitude(), currentLocation.getLongitude());

        // A null venue list counts as a failure, but an empty list just produces an empty
        // mVenueLocations.
        if (venues.getVenues() == null) {
            throw new GenericException("Something happened");
        }

        mVenueLocations = new ArrayList<>();

        Location venueLocation;
        for (Venue v : venues.getVenues()) {
            // Only take into account the ones which longitude & latitude are not empty
            if (v.getLatitude() == 0 || v.getLongitude() == 0)
                continue;

            // A new Location is built for each venue only to carry its coordinates into
            // distanceTo.
            venueLocation = new Location("");
            venueLocation.setLatitude(v.getLatitude());
            venueLocation.setLongitude(v.getLongitude());

            // distanceTo returns metres, so dividing by 1000 gives kilometres: 2500 m becomes 2.5
            // km.
            float distanceToCurrentLocation = currentLocation.distanceTo(venueLocation) / 1000;

            mVenueLocations.add(new VenueLocation(v, distanceToCurrentLocation));
        }

        // Sorted only after every entry is built, so getVenueLocations hands out the list already
        // ordered by NearbyRestaurantsComparator.
        Collections.sort(mVenueLocations, new NearbyRestaurantsComparator());
        // Taken from the same response, so the address matches the venues just loaded.
        mCurrentAddress = venues.getCurrentAddress();
    }

    /**
     * Fetches the account's single venue directly and changes neither mVenueLocations nor
     * mCurrentAddress.
     */
    public Venue loadVenue(Account mAccount) throws NoInternetException, TimeoutException,
            IOException, NotFoundException, GenericException {
        return mRemoteVenuesRepository.getSingleMerchantVenue(mAccount.getId());
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this view model's state;
     * it is null before any successful load.
     */
    public List<VenueLocation> getVenueLocations() {
        return mVenueLocations;
    }

    public void setCurrentAddress(Address mCurrentAddress) {
        this.mCurrentAddress = mCurrentAddress;
    }

    public Address getCurrentAddress() {
        return mCurrentAddress;
    }

    /**
     * The flavour decides which coordinates go with the subscription: single-merchant builds send
     * 0.0, 0.0, and all others send the current address's latitude and longitude.
     */
    public Subscription subscribeVenue(Venue venue, Account mAccount, Venue.OrderType orderType,
                                       String requestedTimeAtISO8601, String venueEventCode) throws IOException, NoInternetException,
            TimeoutException, GenericException, SQLException, NotFoundException {
        if (mFlavourConfig.isSingleMerchant()) {
            return mSubscribeManager.subscribeVenue(venue, mAccount, orderType, 0.0, 0.0, requestedTimeAtISO8601, venueEventCode);
        } else {
            // Throws NullPointerException if no address has been loaded or set.
            return mSubscribeManager.subscribeVenue(venue, mAccount, orderType, mCurrentAddress.getLatitude(), mCurrentAddress.getLongitude(), requestedTimeAtISO8601, venueEventCode);
        }
    }

    /**
     * Unsubscribes only when the manager reports an active subscription, so a call with none does
     * nothing.
     */
    public void unsubscribeVenue(Account mAccount) {
        if (mSubscribeManager.getActiveSubscription() != null)
            mSubscribeManager.unsubscribe(mAccount);
    }

    /**
     * Only the account id is passed on to the promotion manager.
     */
    public List<VenueEvent> getVenueEvents(Account mAccount) throws NoInternetException, TimeoutException,
            IOException, NotFoundException, GenericException {
        return mPromotionManager.getVenueEvents(mAccount.getId());
    }
}
