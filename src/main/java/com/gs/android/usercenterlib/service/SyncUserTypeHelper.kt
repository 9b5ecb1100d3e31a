/*
 * Asks the login host for a user's detail by access key and turns it into a numeric account type.
 * When that type shows a bound, non-tourist account, it clears the cached tourist key, stores the
 * type on the saved user and reports the bind. Every path ends with exactly one
 * AgreementTask.check on the given activity.
 */
package com.gs.android.usercenterlib.service

import android.app.Activity
import android.text.TextUtils
import com.gs.android.base.agreement.AgreementTask
import com.gs.android.base.bussnessUtils.TouristUtils
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.config.GameModel
import com.gs.android.base.model.User
import com.gs.android.base.model.UserModel
import com.gs.android.base.net.Host
import com.gs.android.base.net.NetworkUtil
import com.gs.android.base.net.ParamsBuilder
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.utils.LogUtils
import com.gs.android.usercenterlib.model.ThirdAccount
import com.gs.android.usercenterlib.model.UserDetail

object SyncUserTypeHelper {

    const val TAG = "SyncUserTypeHelper"


    /**
     * 同步远程的设备游客类型用户
     */
    fun syncUserType(accessKey: String, activity: Activity, isTourist: Boolean, sdcard: Boolean) {
        // isTourist and sdcard are only passed on to AgreementTask.check, and the server result
        // replaces isTourist only when the account is bound.
        NetworkUtil.execute(
            Host.loginHost,
            "/gapi/client/query.user.detail",
            ParamsBuilder.builder().newParam("access_key", accessKey).build(),
            object : SimpleHttpCallback<UserDetail?>(UserDetail::class.java, null) {
                override fun onRequestSuccess(data: UserDetail?) {
                    LogUtils.d(TAG, "request sync user type success")
                    if (data != null) {
                        // For example, empty email and tel with a third account of channelType "1"
                        // gives 1, so the bound branch runs.
                        val loginType:Int = getAccountType(data)
                        // 3: 游客, -1: 无用户信息
                        if (loginType != 3 && loginType != -1) {
                            TouristUtils().deleteCachedTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId())
                            val user: User = UserModel.getInstance().getUser()
                            user.loginType = loginType
                            UserModel.getInstance().saveUser(user)
                            CollectionApi.bind(true, user.loginType, 0, "cache_redeem")
                            // loginType cannot be 3 here, so this always passes false as the
                            // tourist flag.
                            AgreementTask.check(activity, loginType == 3, sdcard)
                            return
                        }
                    }
                    AgreementTask.check(activity, isTourist, sdcard)
                }

                override fun onRequestFailed(code: Int, message: String, data: Map<String, Any>?) {
                    // A failed request reports an unsuccessful bind with type 3 and the server's
                    // code and message, then falls back to the caller's flag.
                    CollectionApi.bind(false, 3, code, message)
                    LogUtils.d(TAG, "request sync user type fail, cold is $$code , message is $message ")
                    AgreementTask.check(activity, isTourist, sdcard)
                }
            },
        )
    }

    /**
     * 通过用户信息，获取用户身份
     */
    fun getAccountType(userDetail: UserDetail?): Int {
        // The checks run in fixed priority: email (0) beats tel (6), which beats any third
        // account. Null detail gives -1, which the caller treats as no update.
        if (null == userDetail) {
            return -1
        }
        // email
        if (!TextUtils.isEmpty(userDetail!!.email)) {
            return 0
        }
        // tel
        if (!TextUtils.isEmpty(userDetail!!.tel)) {
            return 6
        }

        // Each channel scans the whole list in the order "1"→1, "4"→5, "2"→2, so a list holding
        // "2" before "1" still returns 1.
        val thirdAccounts: List<ThirdAccount>? = userDetail?.thirdAccounts
        if (thirdAccounts != null) {
            // google
            for (ta in thirdAccounts!!) {
                if (("1").equals(ta!!.channelType)) {
                    return 1
                }
            }
            // apple
            for (ta in thirdAccounts) {
                if (("4").equals(ta!!.channelType)) {
                    return 5
                }
            }
            // facebook
            for (ta in thirdAccounts) {
                if (("2").equals(ta!!.channelType)) {
                    return 2
                }
            }
        }

        // 3: 游客, 7: 未知
        return if (userDetail!!.isTourist) {
            // This is reached only when there is no email, no tel and no matching third account,
            // and the tourist flag then picks 3 or 7.
            3
        } else {
            7
        }

    }

}
