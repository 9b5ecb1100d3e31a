/*
 * Exchange-product operations. Receiving a product carries the game server, order number, product,
 * notify URL and extra info.
 */
package com.gs.android.base.interfaces;

import android.content.Context;

public interface IProductProcessor {
    void start(Context context);

    void queryExchangeProducts(Context context);

    void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                String productId, String notifyUrl, String extensionInfo);
}
