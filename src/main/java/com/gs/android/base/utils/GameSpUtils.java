/*
 * Lazily created singleton around one SharedPreferences file, built from GameModel's application
 * context on the first getInstance call. Writes use apply, so later reads see them at once while
 * the disk write happens in the background.
 */
package com.gs.android.base.utils;

import android.content.SharedPreferences;

import com.gs.android.base.config.GameModel;

import android.content.Context;

/**
 * Plain SDK preferences ("gs_game_sp") in the application context.
 */
public class GameSpUtils {
    /**
     * volatile lets the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile GameSpUtils instance;
    private final SharedPreferences sp;

    private GameSpUtils(Context context) {
        sp = context.getSharedPreferences("gs_game_sp", Context.MODE_PRIVATE);
    }

    public static GameSpUtils getInstance() {
        if (instance == null) {
            synchronized (GameSpUtils.class) {
                if (instance == null) {
                    // GameModel must already hold the application context when this first runs, or
                    // the preferences cannot be opened.
                    instance = new GameSpUtils(GameModel.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as null.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
