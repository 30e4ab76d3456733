/*
 * Stand-in for Firebase's RemoteMessage: the data payload of one message, made from the extras
 * that the host delivers. No extras give an empty map.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle pExtras) {
        if (pExtras != null) {
            for (String key : pExtras.keySet()) {
                data.put(key, String.valueOf(pExtras.get(key)));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
