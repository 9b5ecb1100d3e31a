/*
 * Stand-in for the Adjust 4.x SDK (com.adjust.sdk.Adjust). Not the attribution service: it sends
 * nothing and keeps what it is given (config, session parameters, events, push token, resume state)
 * so that a caller can read it back.
 */
package com.adjust.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static volatile AdjustConfig config;
    public static final Map<String, String> sessionCallbackParameters = new ConcurrentHashMap<>();
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();
    public static volatile String pushToken;
    public static volatile boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    /** Events are kept only once onCreate has been given a config, as the SDK drops them before. */
    public static void trackEvent(AdjustEvent event) {
        if (config != null) {
            events.add(event);
        }
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
