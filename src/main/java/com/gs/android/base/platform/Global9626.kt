/*
 * IPlatform variant that matches Global8877 except for its platform flags, the gb mail-send path,
 * and an email-input login tip.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.utils.ResourceUtil

open class Global9626 : IPlatform {
    override fun getPlatformName(): String {
        return "google"
    }

    override fun is9626PlatForm(): Boolean {
        return true
    }

    override fun is8877PlatForm(): Boolean {
        return false
    }

    override fun getLoginTip(context: Context?): String?{
        // A null context gives null, because the tip can only be resolved through a context.
        return if (context != null) {
            context.getString(ResourceUtil.getStringId(context, "gs_string_please_input_email"))
        } else null
    }

    override fun getMailSendUrl(): String {
        return "/gapi/client/gb/mail.send"
    }

    override fun isGooglePay(): Boolean {
        return true
    }


}
