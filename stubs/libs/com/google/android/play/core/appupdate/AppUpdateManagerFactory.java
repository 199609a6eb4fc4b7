// Stand-in for Play Core 1.x's AppUpdateManagerFactory (com.google.android.play.core.appupdate).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
