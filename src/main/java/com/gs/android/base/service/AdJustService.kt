/*
 * Optional Adjust bridge. The implementation is created by class name on first use, and every call
 * does nothing when it cannot be loaded.
 */
package com.gs.android.base.service

import android.app.Activity
import android.content.Context

object AdJustService {
    /**
     * lazy runs loadService once and keeps even a null result, so a failed load is not retried.
     */
    private val service: IAdJustService? by lazy {
        loadService("com.gs.android.adjustlib.AdjustServiceImpl", IAdJustService::class.java)
    }

    fun adjustInit(activity: Activity) {
        // Runs init and then adjustInit, in that order, on the same Activity.
        service?.let {
            it.init(activity)
            it.adjustInit(activity)
        }
    }

    fun trackEvent(eventToken: String?, callbackParameters: Map<String, Any?>?, partnerParameters: Map<String, String>?) {
        service?.trackEvent(eventToken, callbackParameters, partnerParameters)
    }

    fun reportRevenue(context: Context, money: String?, currency: String?, rechargeOrderNo: String?) {
        service?.reportRevenue(context, money, currency, rechargeOrderNo)
    }

    fun setPushToken(pushToken: String?) {
        service?.setPushToken(pushToken)
    }
}
