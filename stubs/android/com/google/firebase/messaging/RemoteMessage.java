// Stand-in for Firebase Cloud Messaging (RemoteMessage): a push's data map, as the app reads it
// with getData(). Made by FirebaseMessagingService from an intent's extras, or directly by code.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
