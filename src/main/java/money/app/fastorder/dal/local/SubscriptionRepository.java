/*
 * Stores venue subscriptions locally. The active subscription is whichever row comes last when the
 * full table is read, and clearing removes every row.
 */
package money.app.fastorder.dal.local;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Subscription;

public class SubscriptionRepository {
    private FastOrderSqlHelper mDBHelper;
    private VenueRepository mVenueRepository;

    @Inject
    public SubscriptionRepository(FastOrderSqlHelper DBHelper, VenueRepository venueRepository) {
        mDBHelper = DBHelper;
        mVenueRepository = venueRepository;
    }

    /**
     * The venue is saved before the subscription row that refers to it. create inserts a new row
     * instead of updating an existing one.
     */
    public void save(Subscription subscription) throws SQLException {
        mVenueRepository.save(subscription.getVenue());
        mDBHelper.getDao(Subscription.class).create(subscription);
    }

    /**
     * Reads every row and returns the last one in the order the DAO returns them. Returns null
     * when the table is empty or the query fails, which is logged.
     */
    public Subscription getActiveSubscription() {
        List<Subscription> subscriptionList;
        try {
             subscriptionList = mDBHelper.getDao(Subscription.class).queryForAll();
        } catch (SQLException exception) {
            FOCrashlytics.logException(exception);

            return null;
        }

        if (subscriptionList.isEmpty()) {
            return null;
        }

        return subscriptionList.get(subscriptionList.size() - 1);
    }

    public void clearActiveSubscription() throws SQLException {
        // Deletes all rows at once, so no subscription remains afterwards, however many were
        // saved.
        mDBHelper.getDao(Subscription.class).delete(mDBHelper.getDao(Subscription.class).queryForAll());
    }
}
