package com.gs.android.googlepaylib;

/**
 * Result of one Google Play order: 0 paid and verified, 1 cancelled, 2 failed, 3 already owned.
 */
public interface IOrderPayCallback {
    void onOrderPayCallBack(int code);
}
