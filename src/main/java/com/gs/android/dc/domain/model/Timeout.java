/*
 * Mutable pair of connect and read timeouts; the constructor sets both and each setter changes
 * one, with no check on the values, so zero or negative numbers are kept as given.
 */
package com.gs.android.dc.domain.model;

/**
 * Connect and read timeouts in milliseconds.
 */
public class Timeout {
    private int connectTimeout;
    private int readTimeout;

    public Timeout(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
