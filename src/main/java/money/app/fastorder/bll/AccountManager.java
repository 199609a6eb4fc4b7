/*
 * Keeps the user's account in step across the app's REST API, the local account store and the
 * current account held in memory. Most methods follow the same path. They build a Retrofit call
 * through FastOrderApiClient and run it synchronously with execute(). RetrofitErrorHandler then
 * checks the response, and the JSON object under "result" is converted with AccountConverter or
 * AddressConverter. Several methods then replace the stored account with that result. Methods that
 * send the current account id read it from AccountService, so a current account must be set before
 * login, verifyAuthPin, resendSms or saveAddress. execute() blocks the calling thread, so these
 * methods must not run on the Android main thread.
 */
package money.app.fastorder.bll;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.AccountRepository;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.RemoteAccountRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.AccountConverter;
import money.app.fastorder.data.converters.AddressConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;

import retrofit2.Call;
import retrofit2.Response;

public class AccountManager {

  /**
   * Local store of the signed-in account; save and clearAccount here persist what the server sends
   * back.
   */
  private AccountRepository mAccountRepository;
  private RemoteAccountRepository mRemoteAccountRepository;
  private FastOrderApiClient mFastOrderApiClient;
  private SharedPrefsManager mSharedPrefsManager;
  /**
   * Holds the current account in memory; its id is sent with the login, PIN, SMS and address
   * calls.
   */
  private AccountService mAccountService;

  @Inject
  public AccountManager(AccountRepository mAccountRepository,
                        RemoteAccountRepository mRemoteAccountRepository,
                        FastOrderApiClient mFastOrderApiClient,
                        SharedPrefsManager sharedPrefsManager,
                        AccountService accountService) {
    this.mAccountRepository = mAccountRepository;
    this.mRemoteAccountRepository = mRemoteAccountRepository;
    this.mFastOrderApiClient = mFastOrderApiClient;
    mSharedPrefsManager = sharedPrefsManager;
    mAccountService = accountService;
  }

  /**
   * Asks the remote repository for a new account and then stores it locally; if the remote call
   * throws, nothing is saved.
   */
  public void createAccount() throws IOException, NoInternetException, TimeoutException, GenericException, SQLException, NotFoundException {
    Account account = mRemoteAccountRepository.createAccount();
    mAccountRepository.save(account);
  }

  public void save(Account account) throws SQLException {
    mAccountRepository.save(account);
  }

  /**
   * Passes the token to the remote repository and returns its result; no local state changes here.
   */
  public Account getFacebookAccount(AccessToken token) {
    return mRemoteAccountRepository.fetchFacebookData(token);
  }

  public Account getGoogleAccount(GoogleSignInAccount account) {
    // Builds the account from the Google sign-in fields alone, with no network call. The photo URL
    // is null-guarded because toString() is called on it. Both time arguments read the current
    // clock.
    Account newAccount = new Account(null, account.getGivenName(), account.getFamilyName(), null, account.getEmail(), null, account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null, null, account.getId(), false, null, System.currentTimeMillis(), System.currentTimeMillis());
    return newAccount;
  }

  /**
   * Each public overload fills exactly one of the three ids and leaves the other two null, so the
   * server is queried by Facebook user id, Google id or account id.
   */
  public Account getAccountInfo(AccessToken accessToken) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
    return getAccountInfo(accessToken.getUserId(),null,null);
  }

  public Account getAccountInfo(GoogleSignInAccount googleAccount) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
    return getAccountInfo(null, googleAccount.getId(),null);
  }

  public Account getAccountInfo(String accountId) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
    return getAccountInfo(null,null,accountId);
  }

  /**
   * Returns null, rather than throwing, when the response body has no "result" member; error
   * responses are handed to RetrofitErrorHandler before the body is read.
   */
  private Account getAccountInfo(String facebookId, String googleId, String accountId) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException {
    Call<JsonObject> getAccountInfoCall  = mFastOrderApiClient.getService().requestAccountInfo(facebookId,googleId,accountId);
    Response<JsonObject> response = getAccountInfoCall.execute();
    RetrofitErrorHandler.assertForErrors (response);
    JsonObject result = (response.body().get ("result") != null) ? response.body().get ("result").getAsJsonObject() : null;
    if(result == null)return null;
    return AccountConverter.fromJson(result);
  }

  /**
   * Registers the given profile under the current account id from AccountService. Unlike
   * getAccountInfo, a missing "result" throws GenericException here. The stored account is
   * replaced by the server's version, but the method returns the account that was passed in.
   */
  public Account login(Account account) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, SQLException {
    Call<JsonObject> getAccountInfoCall  = mFastOrderApiClient.getService().login(
      mAccountService.getCurrentAccount().getId(),
      account.getFirstName(),
      account.getLastName(),
      account.getEmail(),
      account.getRut(),
      account.getPhoneNumber(),
      account.getAvatarUrl(),
      account.getFacebookId(),
      account.getGoogleId());
    Response<JsonObject> response = getAccountInfoCall.execute();
    RetrofitErrorHandler.assertForErrors (response);
    final JsonObject result = (response.body().get ("result") != null) ? response.body().get ("result").getAsJsonObject() : null;
    if(result == null)throw new GenericException("Android: AccountManager.login: null result");
    // Clearing before saving leaves only the server's account in the local store.
    mAccountRepository.clearAccount();
    mAccountRepository.save(AccountConverter.fromJson(result));
    return account;
  }

  /**
   * Sends the PIN for the current account. A NotFoundException from the error check is logged and
   * reported as false, while other failures propagate. On success the server's account is marked
   * phone-verified before it is saved, so true also means the local copy is updated.
   */
  public boolean verifyAuthPin(String authPin) throws NoInternetException, TimeoutException, GenericException, IOException, SQLException {
    Call<JsonObject> validateCustomerAccount  = mFastOrderApiClient.getService().validateCustomerAccount(mAccountService.getCurrentAccount().getId(),authPin);
    Response<JsonObject> response = validateCustomerAccount.execute();
    try {
      RetrofitErrorHandler.assertForErrors (response);
    }catch (NotFoundException e) {
      FOCrashlytics.logException(e);
      return false;
    }
    Account account = AccountConverter.fromJson  (response.body().get ("result").getAsJsonObject());
    account.setPhoneNumberVerified(true);
    mAccountRepository.save(account);
    return true;
  }

  /**
   * Requests another SMS for the current account. A NotFoundException is logged and swallowed, and
   * other failures still propagate; the caller gets no result either way.
   */
  public void resendSms() throws NoInternetException, GenericException, TimeoutException, IOException {
    Call<JsonObject> resendSmsCall  = mFastOrderApiClient.getService().resendAuthenticationSms(mAccountService.getCurrentAccount().getId());
    Response<JsonObject> response = resendSmsCall.execute();
    try {
      RetrofitErrorHandler.assertForErrors (response);
    }catch (NotFoundException e) {
      FOCrashlytics.logException(e);
    }
  }

  /**
   * Clears the stored account, the shared preferences state and the account held in memory.
   */
  public void logout() throws SQLException {
    // The local store is cleared first; if that throws SQLException, the preferences and the
    // in-memory account are left as they were.
    mAccountRepository.clearAccount();
    mSharedPrefsManager.clearState();
    mAccountService.setCurrentAccount(null);
  }

  /**
   * Sends the edited fields keyed by the account's own id. It replaces the stored copy with the
   * server's converted account and returns that account, not the argument.
   */
  public Account updateAccountInfo(Account account) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, SQLException {
    Call<JsonObject> getAccountInfoCall  = mFastOrderApiClient.getService().updateAccountInfo(
      account.getId(),
      account.getFirstName(),
      account.getLastName(),
      account.getEmail(),
      account.getRut(),
      account.getPhoneNumber(),
      account.getAvatarUrl());
    Response<JsonObject> response = getAccountInfoCall.execute();
    RetrofitErrorHandler.assertForErrors (response);
    account = AccountConverter.fromJson  (response.body().get ("result").getAsJsonObject());
    mAccountRepository.clearAccount();
    mAccountRepository.save(account);
    return account;
  }

  /**
   * Saves the address on the server under the current account id and returns the server's
   * converted copy; nothing is written to the local store here.
   */
  public Address saveAddress(Address address) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException {
    Call<JsonObject> saveAddressCall = mFastOrderApiClient.getService().saveAddress(
      address.getId(),
      mAccountService.getCurrentAccount().getId(),
      address.getCity(),
      address.getStreetName(),
      address.getStreetNumber(),
      address.getApartment(),
      address.getFloor(),
      address.getNotes(),
      address.isSaved(),
      address.getLabel());
    Response<JsonObject> response = saveAddressCall.execute();
    RetrofitErrorHandler.assertForErrors(response);
    return AddressConverter.fromJson(response.body().get("result").getAsJsonObject());
  }
}
