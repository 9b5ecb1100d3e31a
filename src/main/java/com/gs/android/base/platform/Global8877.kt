/*
 * IPlatform variant that reports itself as the 8877 platform, with the "google" platform name,
 * Google Pay, the gk mail-send path, and a username-check login tip.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.utils.ResourceUtil

open class Global8877 : IPlatform {
    override fun getPlatformName(): String {
        return "google"
    }

    override fun is9626PlatForm(): Boolean {
        return false
    }

    override fun is8877PlatForm(): Boolean {
        return true
    }

    override fun getLoginTip(context: Context?): String? {
        // A null context gives a null tip, because both the resource id and the string are looked
        // up through the context.
        return if (context != null) {
            context.getString(ResourceUtil.getStringId(context, "gs_string_login_input_username_check"))
        } else null
    }

    override fun getMailSendUrl(): String {
        return "/gapi/client/gk/mail.send"
    }

    override fun isGooglePay(): Boolean {
        return true
    }


}
