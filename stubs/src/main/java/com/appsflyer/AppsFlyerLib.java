/*
 * Stand-in for the AppsFlyer 4.x SDK (com.appsflyer.AppsFlyerLib). Not the attribution service: it
 * sends nothing and keeps what it is given (dev key, customer user id, tracked events) so that a
 * caller can read it back. It also has the members that the first commit's AppsFlyerLib$1 calls.
 * It must have no anonymous class: its AppsFlyerLib$1.class would clash with that file.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /** The conversion listener given to init. */
    static AppsFlyerConversionListener ॱˊ;

    public volatile String devKey;
    public volatile String customerUserId;
    public volatile boolean tracking;
    /** Each tracked event: its name and its values, in order. */
    public final List<Map.Entry<String, Map<String, Object>>> events = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        ॱˊ = listener;
    }

    public void startTracking(Application application) {
        tracking = devKey != null;
    }

    /** Events count only after init and startTracking, as the SDK drops them before. */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (tracking) {
            Map<String, Object> values = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
            events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, values));
        }
    }

    static void access$3300(Context context, String eventName, String value) {
        Map<String, Object> values = new HashMap<>();
        values.put(eventName, value);
        getInstance().trackEvent(context, eventName, values);
    }

    static void access$3400(Map<String, String> attribution) {
        if (ॱˊ != null) {
            ॱˊ.onAppOpenAttribution(attribution);
        }
    }
}
