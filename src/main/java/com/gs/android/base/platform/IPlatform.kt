/*
 * Per-platform answers: name, platform family, login tip, mail URL and pay type.
 */
package com.gs.android.base.platform

import android.content.Context

interface IPlatform {
    fun getPlatformName(): String

    fun is9626PlatForm(): Boolean

    fun is8877PlatForm(): Boolean

    fun getLoginTip(context: Context?): String?

    fun getMailSendUrl(): String

    fun isGooglePay(): Boolean
}
