/*
 * Decides where the app goes at launch. On each start or new intent it opens a Branch session for
 * any deep link and also sets up a fallback, and whichever of the Branch callback or the fallback
 * reaches proceedLaunchingApp first picks the next screen. The AtomicBoolean flag lets only one of
 * them through until the next onStart or onNewIntent clears it. A known account goes to login, or
 * to MainActivity with the deep link after an account sync starts in the background. An unknown
 * account is registered first, with a retry dialog or an error toast on failure. The thread each
 * step runs on comes from the LandingActivity_ subclass, which is the class that is actually
 * started.
 */
package money.app.fastorder.ui.landing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import es.dmoral.toasty.Toasty;

import io.branch.referral.Branch;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.DeepLinkData;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.home.MainActivity;

import org.androidannotations.api.BackgroundExecutor;

public class LandingActivity extends AppCompatActivity {
	/**
	 * Request code passed only to startUpdateFlowForResult in initAppUpdateCheck.
	 */
	private static final int REQUEST_APP_UPDATE = 2020;

	@Inject
    AccountSetupViewModel mViewModel;

    @Inject
    SharedPrefsManager mSharedPrefsManager;

    /**
     * True once a launch target has been chosen; compareAndSet in proceedLaunchingApp lets the
     * first caller win and makes later ones return, and onStart and onNewIntent reset it.
     */
    private final AtomicBoolean mLaunchProceeded = new AtomicBoolean(false);

    public static void startActivityClearStack(Activity activity) {
        // Targets LandingActivity_ so the thread-dispatching overrides apply; NEW_TASK with
        // CLEAR_TASK empties the task so landing becomes its only activity, as after the logout in
        // syncAccount.
        Intent intent = new Intent(activity, LandingActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so mViewModel and mSharedPrefsManager are set
		// before any lifecycle callback reads them.
		FastOrderApp.component().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared on every start so returning to this screen runs the launch decision again.
		mLaunchProceeded.set(false);
		initBranch();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new link; the flag is then cleared and
		// Branch re-initialised for it, and a fresh fallback is armed.
		setIntent(intent);
		mLaunchProceeded.set(false);
		Branch.sessionBuilder(this).withCallback(mBranchReferralInitListener).reInit();
		fallbackProceedLaunchingApp();
	}

	private void initAppUpdateCheck() {
		AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
		Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
		// Every outcome except a started immediate update (an update that fails to start, no
		// update, or task failure) continues to initBranch.
		appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
			if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
				try {
					appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this,
							REQUEST_APP_UPDATE);
				} catch (IntentSender.SendIntentException e) {
					FOCrashlytics.logException(e);
					initBranch();
				}
			} else {
				initBranch();
			}
		});

		appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				FOCrashlytics.logException(e);
				initBranch();
			}
		});
	}

    private void initBranch() {
        // Passes the intent's URI to Branch, or null when there is no intent; the fallback is
        // armed right after, so launch still proceeds if the callback is late or never comes.
        Branch.sessionBuilder(this).withCallback(mBranchReferralInitListener).withData(getIntent() != null ? getIntent().getData() : null).init();
        fallbackProceedLaunchingApp();
    }

    private final Branch.BranchReferralInitListener mBranchReferralInitListener = (branchReferringParams, error) -> {
        Log.e("branch", "init done");

        DeepLinkData deepLinkData = null;
        // On error the failure is logged and launch goes on with a null deep link rather than
        // stopping.
        if (error == null) {
            deepLinkData = DeepLinkData.fromJson(branchReferringParams);
        } else {
            FOCrashlytics.logException(new Exception(error.getMessage()));
        }

        proceedLaunchingApp(deepLinkData);
    };

    public void promptLandingActivity() {
        startActivityClearStack(this);
    }

    public void fallbackProceedLaunchingApp() {
        proceedLaunchingApp(null);
    }

    public void proceedLaunchingApp(DeepLinkData deeplinkData) {
        // Cancels the pending fallback so a Branch callback and the timeout do not both start the
        // next screen. If the fallback has already begun, the later path returns here.
        BackgroundExecutor.cancelAll("cancelable_task", true);
        if (!mLaunchProceeded.compareAndSet(false, true)) {
            return;
        }
        // Only this branch finishes here; the unregistered path finishes in onCustomerRegistered
        // once an account exists.
        if (mViewModel.isAccountCreated()) {
            FOCrashlytics.setUserId(mViewModel.getAccount().getId());
            /**
             * Prompt login here if set to true in shared preference
             */

            if (mSharedPrefsManager.shouldPromptLogin()) {
                LoginActivity.startActivity(this, true, false);
            }
            else {
                // The subclass queues syncAccount on a background thread, so MainActivity starts
                // without waiting for it.
                syncAccount();
                MainActivity.startActivity(this, deeplinkData);
            }

            finish();
        }
        else {
            registerCustomer();
        }
    }

    public void registerCustomer() {
        try {
            // On success the user is sent to login; the kind of exception from createAccount
            // decides between the retry dialog and the toast.
            mViewModel.createAccount();
            onCustomerRegistered();
        }
        catch (NoInternetException e) {
            FOCrashlytics.logException(e);
            displayNoInternetDialog();
        }
        catch (Exception e) {
            FOCrashlytics.logException(e);
            displayServiceError();
        }
    }

    public void onCustomerRegistered() {
        LoginActivity.startActivity(this, true, false);
        finish();
    }

    public void syncAccount() {
        try {
            // Only accounts with a verified phone number are synced; a null reply from
            // syncAccountInfo logs the user out and restarts landing with a cleared stack. Any
            // exception is only logged, so the MainActivity already started keeps running.
            if(mViewModel.getAccount().isPhoneNumberVerified()) {
                final Account account = mViewModel.syncAccountInfo();
                if (account!=null) {

                    mViewModel.updateMyAccount(account);
                } else {
                    mViewModel.logout();
                    promptLandingActivity();
                }
            }
        }
        catch (Exception e) {
            FOCrashlytics.logException(e);
        }
    }

    public void displayServiceError() {
        Toasty.error(this, getString(R.string.error_message_register_failed), Toast.LENGTH_SHORT, true).show();
    }

    public void displayNoInternetDialog() {
        // Not cancelable, so the only way out is Retry, which calls registerCustomer again.
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning_no_network_title)
                .setMessage(R.string.warning_no_network_content)
                .setPositiveButton(R.string.action_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        registerCustomer();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
