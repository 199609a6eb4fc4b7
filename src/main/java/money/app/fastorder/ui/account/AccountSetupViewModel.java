/*
 * Gives the account screens one object to call for account work. Remote operations such as sign-in
 * lookups, login, PIN checks and updates are passed to AccountManager. Reads of the stored current
 * account go to AccountService. None of the methods catch anything, so every declared exception
 * reaches the caller. They return whatever the manager returns.
 */
package money.app.fastorder.ui.account;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;

public class AccountSetupViewModel {

    private AccountManager mAccountManager;
    private AccountService mAccountService;

    /**
     * Both collaborators come in through the constructor and are never reassigned.
     */
    @Inject
    public AccountSetupViewModel(AccountManager accountManager, AccountService accountService) {
        mAccountManager = accountManager;
        mAccountService = accountService;
    }

    public void createAccount()
            throws IOException, NoInternetException, InterruptedException, TimeoutException, GenericException, SQLException, NotFoundException {
        mAccountManager.createAccount();
    }

    /**
     * An account counts as created exactly when AccountService holds a current account.
     */
    public boolean isAccountCreated(){
        return mAccountService.getCurrentAccount() != null;
    }


    /**
     * Three overloads look up account info from a Facebook token, a Google sign-in account or a
     * phone number, each handled by the matching AccountManager method.
     */
    public Account requestAccountInfo(AccessToken accessToken)
        throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException {
        return mAccountManager.getAccountInfo(accessToken);
    }

    public Account requestAccountInfo(GoogleSignInAccount googleSignInAccount)
            throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException {
        return mAccountManager.getAccountInfo(googleSignInAccount);
    }

    public Account requestAccountInfo(String phoneNumber)
            throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException {
        return mAccountManager.getAccountInfo(phoneNumber);
    }

    public Account login(Account account) throws SQLException, NoInternetException, IOException, TimeoutException, GenericException, NotFoundException {
        return mAccountManager.login(account);
    }

    /**
     * Unlike requestAccountInfo, declares no checked exceptions, so the caller has no network or
     * lookup failures to handle.
     */
    public Account getFacebookAccount(AccessToken token){
        return mAccountManager.getFacebookAccount(token);
    }

    public Account getGoogleAccount(GoogleSignInAccount account){
        return mAccountManager.getGoogleAccount(account);
    }

    public boolean verifyPin(String pin)
        throws NoInternetException, TimeoutException, IOException, GenericException, SQLException {
        return mAccountManager.verifyAuthPin(pin);
    }

    public void resendSms() throws NoInternetException, TimeoutException, GenericException, IOException {
        mAccountManager.resendSms();
    }

    public Account getAccount(){
        return mAccountService.getCurrentAccount();
    }

    public void logout() throws SQLException {
        mAccountManager.logout();
    }

    public Account updateAccountInfo(Account account)
        throws SQLException, NoInternetException, IOException, TimeoutException, GenericException, NotFoundException {
        return mAccountManager.updateAccountInfo(account);
    }

    /**
     * Refreshes the account by looking it up again with the stored account's phone number; a
     * current account must exist, or getPhoneNumber is called on null and throws
     * NullPointerException.
     */
    public Account syncAccountInfo()
        throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, SQLException {
        return mAccountManager.getAccountInfo(mAccountService.getCurrentAccount().getPhoneNumber());
    }

    /**
     * Sends the account to AccountManager.save, which can only throw SQLException, unlike
     * updateAccountInfo, which also declares network exceptions.
     */
    public void updateMyAccount(Account account) throws SQLException {
        mAccountManager.save(account);
    }
}
