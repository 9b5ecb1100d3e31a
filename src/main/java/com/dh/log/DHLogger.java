package com.dh.log;

import com.dh.logsdk.log.Log;

/**
 * Game log records: a tag, a record code (e.g. "401" for a game log) and the record as JSON.
 */
public final class DHLogger {
    private DHLogger() {
    }

    public static void d(String tag, String code, String json) {
        Log.d(tag, "[" + code + "] " + json);
    }

    public static void e(String tag, String code, String json) {
        Log.e(tag, "[" + code + "] " + json);
    }
}
