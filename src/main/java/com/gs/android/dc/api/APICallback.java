/*
 * Result of one request: the response text on success, or the Throwable on failure.
 */
package com.gs.android.dc.api;

public interface APICallback {
    void onSuccess(String response);

    void onFail(Throwable throwable);
}
