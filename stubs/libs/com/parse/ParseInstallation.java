// Stand-in for the Parse SDK's ParseInstallation (com.parse), whose server these machines lack:
// the installation id is made once and kept for the process. The app reaches it with no Context,
// so it is held in memory, and saving has nowhere to go.
package com.parse;

import java.util.UUID;

public class ParseInstallation {

    private static final ParseInstallation sCurrent = new ParseInstallation();

    private final String mInstallationId = UUID.randomUUID().toString();
    private String mDeviceToken;

    public static ParseInstallation getCurrentInstallation() {
        return sCurrent;
    }

    public void save() throws ParseException {
    }

    public String getInstallationId() {
        return mInstallationId;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }
}
