package com.dh.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The union layer's key/value cache (config keys, login result, ...). Kept in memory and, once init has been
 * given a context, in SharedPreferences so that it survives a restart. A missing key reads as "".
 */
public final class CacheManager {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();
    private static SharedPreferences store;

    private CacheManager() {
    }

    public static synchronized void init(Context context) {
        store = context.getSharedPreferences("dh_cache", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : store.getAll().entrySet()) {
            VALUES.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    public static String getString(String key) {
        String value = VALUES.get(key);
        return value == null ? "" : value;
    }

    public static synchronized void put(String key, String value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
        if (store != null) {
            store.edit().putString(key, value).apply();
        }
    }
}
