/*
 * Both entry points funnel into log, which asks the one shared LogAdapter whether the priority and
 * tag are loggable before forwarding. v passes a null tag.
 */
package com.base.commonlib.logger;

import android.util.Log;

/**
 * Static log facade over the default adapter.
 */
public class Logger {

    private static final LogAdapter ADAPTER = new LogAdapter();

    public static void v(String msg) {
        log(Log.VERBOSE, null, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (ADAPTER.isLoggable(priority, tag)) {
            ADAPTER.log(priority, tag, msg);
        }
    }
}
