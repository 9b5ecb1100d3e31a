package com.gs.android.base.service

import android.app.Activity
import com.gs.android.usercenterlib.service.SyncUserTypeHelper

object UserCenterService {
    /** Hands the guest account's type check to the user center module. */
    fun syncUserType(accessKey: String, activity: Activity, isTourist: Boolean, sdcard: Boolean) {
        SyncUserTypeHelper.syncUserType(accessKey, activity, isTourist, sdcard)
    }
}
