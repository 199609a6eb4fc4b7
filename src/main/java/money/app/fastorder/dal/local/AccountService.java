/*
 * Keeps the current account in memory as a singleton. It loads the account once at construction
 * and replaces it whenever an account is set.
 */
package money.app.fastorder.dal.local;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.data.model.Account;

@Singleton
public class AccountService {
    private Account mCurrentAccount;
    private SharedPrefsManager mSharedPrefsManager;

    @Inject
    public AccountService(Context context, SharedPrefsManager sharedPrefsManager) {
        // A separate helper is opened only for the startup lookup and is closed in finally even if
        // the lookup throws. The repository created here receives this object, but only its
        // getCurrentAccount is called.
        FastOrderSqlHelper sqlHelper = new FastOrderSqlHelper(context);
        try {
            mCurrentAccount = new AccountRepository(sqlHelper, this, sharedPrefsManager).getCurrentAccount();
        } finally {
            sqlHelper.close();
        }
        mSharedPrefsManager = sharedPrefsManager;
    }

    public Account getCurrentAccount() {
        return mCurrentAccount;
    }

    /**
     * A null account clears the in-memory value but leaves the stored user id, so a new
     * AccountService would load that account again if its row still exists.
     */
    public void setCurrentAccount(Account currentAccount) {
        this.mCurrentAccount = currentAccount;

        if (currentAccount != null) {
            mSharedPrefsManager.setCurrentUserId(currentAccount.getId());
        }
    }
}
