package com.dh.callback;

/**
 * Result of a union SDK call: requestCode names the call (0 init, 1 login, 2 pay, 4 logout/exit, 5 ad, 6 share),
 * resultCode is 0 for success and 1 for failure.
 */
public interface IDHSDKCallback {
    void onDHSDKResult(int requestCode, int resultCode, String resultData);
}
