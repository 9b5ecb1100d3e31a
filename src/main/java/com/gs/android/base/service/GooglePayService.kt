package com.gs.android.base.service

import android.content.Context

object GooglePayService {
    private val service: IPayService? by lazy {
        loadService("com.gs.android.anonymous.GooglePayServiceImpl", IPayService::class.java)
    }

    private fun get(context: Context): IPayService? {
        val s = service ?: return null
        synchronized(this) {
            if (!inited) {
                s.init(context)
                inited = true
            }
        }
        return s
    }

    private var inited = false

    fun start(context: Context) {
        get(context)?.start(context)
    }

    fun queryExchangeProducts(context: Context) {
        get(context)?.queryExchangeProducts(context)
    }

    fun receiveExchangeProduct(context: Context, cpServerId: String?, cpServerName: String?, outTradeNo: String?,
                               productId: String?, notifyUrl: String?, extensionInfo: String?) {
        get(context)?.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo)
    }
}
