/*
 * Contract loaded by the Google and OneStore pay bridges: init and start, plus exchange-product
 * query and receipt.
 */
package com.gs.android.base.service;

import android.content.Context;

public interface IPayService {
    void init(Context context);

    void start(Context context);

    void queryExchangeProducts(Context context);

    void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                String productId, String notifyUrl, String extensionInfo);
}
