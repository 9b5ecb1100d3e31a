/*
 * Implements the pay service by handing each call to a new ProductProcessor, so no state carries
 * over between calls; init does nothing.
 */
package com.gs.android.anonymous;

import android.content.Context;

import com.gs.android.base.service.IPayService;

public class GooglePayServiceImpl implements IPayService {
    @Override
    public void init(Context context) {
    }

    /**
     * Starting pay sets up the purchase consume and verify schedules inside ProductProcessor.
     */
    @Override
    public void start(Context context) {
        //启动了支付功能
        new ProductProcessor().start(context);
    }


    @Override
    public void queryExchangeProducts(Context context) {
        new ProductProcessor().queryExchangeProducts(context);
    }

    @Override
    public void receiveExchangeProduct(Context context, String cpServerId, String cpServerName,
                                       String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        new ProductProcessor().receiveExchangeProduct(context, cpServerId, cpServerName,outTradeNo, productId,
                notifyUrl, extensionInfo);
    }
}
