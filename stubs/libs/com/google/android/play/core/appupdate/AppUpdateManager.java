// Stand-in for Play Core 1.x's AppUpdateManager (com.google.android.play.core.appupdate): the Play
// Store is not on these machines, so the check answers that no update is available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(), null);
    }

    // No update is ever offered, so there is no flow to start.
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
