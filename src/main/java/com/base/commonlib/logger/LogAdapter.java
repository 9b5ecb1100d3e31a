/*
 * Wraps a FormatStrategy and forwards each log call to it. The no-arg constructor builds a default
 * strategy, and every priority and tag is reported loggable.
 */
package com.base.commonlib.logger;

public class LogAdapter {

    private final FormatStrategy formatStrategy;

    LogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    public LogAdapter() {
        formatStrategy = FormatStrategy.newBuilder().build();
    }

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
