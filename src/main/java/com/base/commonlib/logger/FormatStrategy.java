package com.base.commonlib.logger;

/**
 * Prefixes each line with the calling thread's name and hands it to LogStrategy.
 */
public class FormatStrategy {

    private final LogStrategy logStrategy = new LogStrategy();

    private FormatStrategy() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String tag, String message) {
        logStrategy.log(priority, tag, message == null ? null : "[" + Thread.currentThread().getName() + "] " + message);
    }

    public static class Builder {
        public FormatStrategy build() {
            return new FormatStrategy();
        }
    }
}
