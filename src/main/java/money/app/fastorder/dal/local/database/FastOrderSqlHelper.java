/*
 * Owns the app's SQLite file through OrmLite. The constructor fixes the file name and schema
 * version, onCreate builds the entity tables on a fresh install, and onUpgrade walks an installed
 * database forward one version at a time. The migration steps mostly drop and recreate tables from
 * the current model classes, so rows in those tables are discarded. The context kept by the
 * constructor is used in the 23-to-24 step to copy the stored account id into shared preferences.
 * Each step catches its own SQLException, so a failed step still lets the later steps in onUpgrade
 * run.
 */
package money.app.fastorder.dal.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.CustomerMembership;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.menu.ConfigStep;
import money.app.fastorder.data.model.menu.ConfigStepConstraints;
import money.app.fastorder.data.model.menu.ConfigStepOption;
import money.app.fastorder.data.model.menu.Menu;
import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.OrderItem;

public class FastOrderSqlHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "fastorderapp.sqlite";
    /**
     * onUpgrade only acts on the old versions listed in its switch, so raising this to 26 also
     * needs a case 25 that calls a new migration.
     */
    private static final int DATABASE_VERSION = 25;
    /**
     * Kept so migrate23to24 can build a SharedPrefsManager from it.
     */
    private Context mContext;

    @Inject
    public FastOrderSqlHelper(Context context) {
        // The null cursor factory uses the platform default; the name and version decide whether
        // the framework calls onCreate or onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Creates the fifteen entity tables for a fresh install. A single try covers all fifteen
        // calls, so a failure is logged and the tables after it in the list are not created.
        try {
            TableUtils.createTable(connectionSource, CustomerMembership.class);
            TableUtils.createTable(connectionSource, Account.class);
            TableUtils.createTable(connectionSource, Address.class);
            TableUtils.createTable(connectionSource, Venue.class);
            TableUtils.createTable(connectionSource, Subscription.class);
            TableUtils.createTable(connectionSource, Menu.class);
            TableUtils.createTable(connectionSource, MenuCategory.class);
            TableUtils.createTable(connectionSource, MenuProduct.class);
            TableUtils.createTable(connectionSource, CartOrder.class);
            TableUtils.createTable(connectionSource, ActiveOrder.class);
            TableUtils.createTable(connectionSource, OrderItem.class);
            TableUtils.createTable(connectionSource, Voucher.class);
            TableUtils.createTable(connectionSource, ConfigStepConstraints.class);
            TableUtils.createTable(connectionSource, ConfigStepOption.class);
            TableUtils.createTable(connectionSource, ConfigStep.class);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Each case falls through so every later migration runs exactly once
        switch (oldVersion) {
            // Worked case: upgrading from 22 to 25 enters at case 22 and then runs the 22-to-23,
            // 23-to-24 and 24-to-25 steps in that order. An old version below 21 matches no case,
            // so no step runs.
            case 21:
                migrate21to22(database, connectionSource);
            case 22:
                migrate22to23(database, connectionSource);
            case 23:
                migrate23to24(database, connectionSource);
            case 24:
                migrate24to25(database, connectionSource);
        }
    }

    /**
     * Database changes version 21 to 22
     */
    private void migrate21to22(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Adds the Address table, then drops Subscription, Venue, CartOrder and ActiveOrder
            // and rebuilds them from their current classes, which discards their rows. Passing
            // true to dropTable makes a missing table be ignored instead of thrown.
            TableUtils.createTable(connectionSource, Address.class);

            TableUtils.dropTable(connectionSource, Subscription.class, true);

            TableUtils.dropTable(connectionSource, Venue.class, true);

            TableUtils.dropTable(connectionSource, CartOrder.class, true);

            TableUtils.dropTable(connectionSource, ActiveOrder.class, true);

            TableUtils.createTable(connectionSource, Venue.class);

            TableUtils.createTable(connectionSource, Subscription.class);

            TableUtils.createTable(connectionSource, CartOrder.class);

            TableUtils.createTable(connectionSource, ActiveOrder.class);
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Database changes version 22 to 23
     */
    private void migrate22to23(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Rebuilds only the Venue table, discarding cached venues, so rows saved afterwards by
            // VenueRepository.save start from an empty table.
            TableUtils.dropTable(connectionSource, Venue.class, true);

            TableUtils.createTable(connectionSource, Venue.class);

        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Database changes version 23 to 24
     */
    private void migrate23to24(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Rebuilds Subscription, then drops the order tables and the ConfigStep tables as a
            // group before creating them again, so their stored rows are discarded.
            TableUtils.dropTable(connectionSource, Subscription.class, true);

            TableUtils.createTable(connectionSource, Subscription.class);

            TableUtils.dropTable(connectionSource, CartOrder.class, true);

            TableUtils.dropTable(connectionSource, ActiveOrder.class, true);

            TableUtils.dropTable(connectionSource, OrderItem.class, true);

            TableUtils.dropTable(connectionSource, ConfigStepConstraints.class, true);

            TableUtils.dropTable(connectionSource, ConfigStepOption.class, true);

            TableUtils.dropTable(connectionSource, ConfigStep.class, true);

            TableUtils.createTable(connectionSource, CartOrder.class);

            TableUtils.createTable(connectionSource, ActiveOrder.class);

            TableUtils.createTable(connectionSource, OrderItem.class);

            TableUtils.createTable(connectionSource, ConfigStepConstraints.class);

            TableUtils.createTable(connectionSource, ConfigStepOption.class);

            TableUtils.createTable(connectionSource, ConfigStep.class);

            /*
            Set user id
             */
            SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(mContext);
            // Reads the Account table, which this step leaves untouched, and stores the first
            // row's id as the current user id. With no account row nothing is stored, and a
            // failure in any table call above skips this read because it shares the same try.
            Account account = getDao(Account.class).queryBuilder().queryForFirst();
            if (account != null) {
                sharedPrefsManager.setCurrentUserId(account.getId());
            }
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Database changes version 24 to 25
     * accounts table
     */
    private void migrate24to25(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Drops Account, ignoring a missing table, then creates CustomerMembership and a fresh
            // Account table, so any stored account row is removed.
            TableUtils.dropTable(connectionSource, Account.class, true);
            TableUtils.createTable(connectionSource, CustomerMembership.class);
            TableUtils.createTable(connectionSource, Account.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
