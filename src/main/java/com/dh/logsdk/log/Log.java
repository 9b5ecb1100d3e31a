/*
 * Static wrappers over android.util.Log that put every message under the one tag DHSDK.
 */
package com.dh.logsdk.log;

/**
 * Log of the union layer, under one tag.
 */
public final class Log {
    public static final String TAG = "DHSDK";

    private Log() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" rather than passing null on.
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        // The caller's tag becomes a "tag: " prefix inside the message, because the logcat tag
        // stays fixed.
        android.util.Log.d(TAG, tag + ": " + msg);
    }

    public static void d(String msg, Throwable t) {
        android.util.Log.d(TAG, String.valueOf(msg), t);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(TAG, tag + ": " + msg);
    }
}
