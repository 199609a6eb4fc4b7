/*
 * Stores the signed-in account in the local database and keeps AccountService and the stored
 * current-user id in step with it. save writes the membership before the account and then makes
 * the account current. getCurrentAccount looks up the id kept in shared preferences.
 */
package money.app.fastorder.dal.local;

import java.sql.SQLException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.CustomerMembership;

public class AccountRepository {
    private FastOrderSqlHelper mDBHelper;
    private AccountService mAccountService;
    private SharedPrefsManager mSharedPrefsManager;

    @Inject
    public AccountRepository(FastOrderSqlHelper DBHelper, AccountService accountService, SharedPrefsManager sharedPrefsManager) {
        mDBHelper = DBHelper;
        mAccountService = accountService;
        mSharedPrefsManager = sharedPrefsManager;
    }

    /**
     * The membership row is written first so that the account's reference to it points at an
     * existing row. The account then becomes current in memory and its id is stored.
     */
    public void save(Account account) throws SQLException {
        if (account.getMembership() != null) {
            mDBHelper.getDao(CustomerMembership.class).createOrUpdate(account.getMembership());
        }

        mDBHelper.getDao(Account.class).createOrUpdate(account);
        mAccountService.setCurrentAccount(account);
    }

    /**
     * Package-private. Returns null when no user id is stored, when no row has that id, or when
     * the query fails, which is logged.
     */
    Account getCurrentAccount() {
        try {
            String accountId = mSharedPrefsManager.getCurrentUserId();
            if (accountId == null) {
                return null;
            }

            return mDBHelper.getDao(Account.class).queryBuilder().where().eq("id", accountId).queryForFirst();
        }
        catch (SQLException exception) {
            FOCrashlytics.logException(exception);
            return null;
        }
    }

    /**
     * Deletes the row found through the stored id; the in-memory account in AccountService and the
     * stored id are left unchanged.
     */
    public void clearAccount() throws SQLException {
        mDBHelper.getDao(Account.class).delete(getCurrentAccount());
    }
}
