/*
 * Stores and reads Venue rows in the local database through the OrmLite DAO that the injected
 * helper supplies. Before saving, it looks up any row with the same remote id, so a venue seen
 * again overwrites its earlier row instead of adding a second one.
 */
package money.app.fastorder.dal.local;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Venue;

public class VenueRepository {

    private FastOrderSqlHelper mDBHelper;

    @Inject
    public VenueRepository(FastOrderSqlHelper dBHelper) {
        mDBHelper = dBHelper;
    }


    /**
     * Stamps the update time, then copies the local id of any row with this remoteId onto the
     * venue so that createOrUpdate updates that row rather than inserting. Returns true when at
     * least one row changed.
     */
    public boolean save(Venue venue) throws SQLException {
        venue.setUpdatedAt(System.currentTimeMillis());
        Venue venueDb = getVenue(venue.getRemoteId());
        if (venueDb != null) {
            venue.setId(venueDb.getId());
        }

        Dao.CreateOrUpdateStatus status = mDBHelper.getDao(Venue.class).createOrUpdate(venue);
        return status.getNumLinesChanged() > 0;
    }

    public List<Venue> getVenues() throws SQLException {
        return mDBHelper.getDao(Venue.class).queryForAll();
    }

    public Venue getVenue(String remoteId) throws SQLException {
        QueryBuilder<Venue, ?> builder = mDBHelper.getDao(Venue.class).queryBuilder();
        // Returns null when no row matches, and save relies on that to insert a new row.
        return builder.where().eq("remoteId", remoteId).queryForFirst();
    }

}
