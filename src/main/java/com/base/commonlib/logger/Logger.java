package com.base.commonlib.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static log facade over the registered adapters (one default adapter to start with).
 */
public class Logger {

    private static final List<LogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    static {
        ADAPTERS.add(new LogAdapter());
    }

    public static void v(String msg) {
        log(Log.VERBOSE, null, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        for (LogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, msg);
            }
        }
    }
}
