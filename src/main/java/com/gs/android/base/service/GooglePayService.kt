/*
 * Google Pay bridge, loaded by class name on first use. Without that module every call here does
 * nothing.
 */
package com.gs.android.base.service

import android.content.Context

object GooglePayService {
    private val service: IPayService? by lazy {
        loadService("com.gs.android.anonymous.GooglePayServiceImpl", IPayService::class.java)
    }

    fun start(context: Context) {
        // Only start runs init first; queryExchangeProducts and receiveExchangeProduct do not call
        // init themselves.
        service?.let {
            it.init(context)
            it.start(context)
        }
    }

    fun queryExchangeProducts(context: Context) {
        service?.queryExchangeProducts(context)
    }

    fun receiveExchangeProduct(context: Context, cpServerId: String?, cpServerName: String?, outTradeNo: String?,
                               productId: String?, notifyUrl: String?, extensionInfo: String?) {
        service?.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo)
    }
}
