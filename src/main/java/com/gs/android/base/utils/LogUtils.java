/*
 * Forwards debug, info and error messages to android.util.Log, using the tag "GSSDK" unless one is
 * given, but only while the public DEBUG flag is true. String.valueOf logs a null message as
 * "null".
 */
package com.gs.android.base.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "GSSDK";
    public static boolean DEBUG = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
