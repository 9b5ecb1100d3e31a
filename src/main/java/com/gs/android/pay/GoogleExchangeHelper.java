/*
 * Thin instance wrapper that passes each call straight to the static SDKLoader method of the same
 * name and holds no state of its own.
 */
package com.gs.android.pay;

import android.content.Context;

import com.gs.android.base.config.SDKLoader;

/**
 * Google Play exchange (promo code) products: results reach the game through GSCallbackHelper.
 */
public class GoogleExchangeHelper {

    public void queryExchangeProducts(Context context) {
        SDKLoader.queryExchangeProducts(context);
    }

    /**
     * Arguments are forwarded in the same order, so the caller's outTradeNo and notifyUrl reach
     * SDKLoader unchanged.
     */
    public void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                       String productId, String notifyUrl, String extensionInfo) {
        SDKLoader.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }
}
