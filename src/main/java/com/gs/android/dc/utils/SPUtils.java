/*
 * Stores values in the private preferences file named by NAME and reads them back, turning each
 * value into a string on the way in.
 */
package com.gs.android.dc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Data collection's own preferences; values are kept as text.
 */
public class SPUtils {
    private static final String NAME = "gs_dc_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // later get already sees the new value.
        sp(context).edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * Always returns the stored string, never the original type; a missing key gives
     * String.valueOf(defaultValue), so a null default comes back as the text "null".
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return sp(context).getString(key, String.valueOf(defaultValue));
    }
}
