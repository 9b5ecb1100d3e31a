package com.base.commonlib.logger;

import android.text.TextUtils;

/**
 * Prefixes each non-empty line with the calling thread's name and hands it to LogStrategy.
 */
public class FormatStrategy {

    private final LogStrategy logStrategy = new LogStrategy();

    private FormatStrategy() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String tag, String message) {
        logStrategy.log(priority, tag, TextUtils.isEmpty(message) ? message : "[" + Thread.currentThread().getName() + "] " + message);
    }

    public static class Builder {
        public FormatStrategy build() {
            return new FormatStrategy();
        }
    }
}
