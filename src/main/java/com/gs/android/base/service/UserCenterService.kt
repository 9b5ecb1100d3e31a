package com.gs.android.base.service

import android.app.Activity
import com.gs.android.base.agreement.AgreementTask

object UserCenterService {
    /**
     * Hands the guest account's type check to the user center module. Without that module the
     * login goes on to the agreement check as the module does when the check fails.
     */
    fun syncUserType(accessKey: String, activity: Activity, isTourist: Boolean, sdcard: Boolean) {
        try {
            val helper = Class.forName("com.gs.android.usercenterlib.service.SyncUserTypeHelper")
            helper.getMethod("syncUserType", String::class.java, Activity::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
                .invoke(helper.getField("INSTANCE").get(null), accessKey, activity, isTourist, sdcard)
        } catch (e: ClassNotFoundException) {
            AgreementTask.check(activity, isTourist, sdcard)
        }
    }
}
