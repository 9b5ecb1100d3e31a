/*
 * Lazily creates one process-wide wrapper around the private preferences file, guarded by a
 * synchronized accessor. It writes string values asynchronously with apply.
 */
package com.pelravex.project.x2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's SharedPreferences ("xgame").
 */
public class XGameSPUtil {
    private static XGameSPUtil instance;
    private final SharedPreferences sp;

    private XGameSPUtil(Context context) {
        // The application context is used so the singleton holds no activity. Context arguments
        // after the first call are ignored.
        sp = context.getApplicationContext().getSharedPreferences("xgame", Context.MODE_PRIVATE);
    }

    public static synchronized XGameSPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new XGameSPUtil(context);
        }
        return instance;
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
