/* Stand-in for Firebase Crashlytics' FirebaseCrashlytics: keeps the user id, keys, logs and reports it is given. */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public volatile String userId;
    public final Map<String, String> keys = new ConcurrentHashMap<>();
    public final List<String> logs = new ArrayList<>();
    /** Recorded exceptions not yet sent, and those sent by sendUnsentReports. */
    public final List<Throwable> unsent = new ArrayList<>(), sent = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        unsent.add(throwable);
    }

    public synchronized void sendUnsentReports() {
        sent.addAll(unsent);
        unsent.clear();
    }
}
