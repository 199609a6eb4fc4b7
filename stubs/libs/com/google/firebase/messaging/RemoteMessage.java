// Stand-in for Firebase Messaging's RemoteMessage (com.google.firebase.messaging): a push's data
// map, made by a run.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
