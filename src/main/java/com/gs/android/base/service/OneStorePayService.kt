/*
 * OneStore pay bridge: loads its module by class name once and, when the module is present, runs
 * init then start.
 */
package com.gs.android.base.service

import android.content.Context

object OneStorePayService {
    private val service: IPayService? by lazy {
        loadService("com.gs.android.onestore.OneStorePayServiceImpl", IPayService::class.java)
    }

    fun start(context: Context) {
        service?.let {
            it.init(context)
            it.start(context)
        }
    }
}
