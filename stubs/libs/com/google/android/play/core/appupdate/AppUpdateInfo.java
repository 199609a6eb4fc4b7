// Stand-in for Play Core 1.x's AppUpdateInfo (com.google.android.play.core.appupdate): without the
// Play Store there is never an update.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }
}
