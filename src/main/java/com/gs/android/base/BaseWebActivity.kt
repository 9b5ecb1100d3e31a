/*
 * Adds the current language from GameModel as a lang query parameter to URLs that lack one,
 * returning either the whole URL or only the suffix to append; an empty url gives "".
 */
package com.gs.android.base

import android.text.TextUtils
import com.gs.android.base.config.GameModel

open class BaseWebActivity : BaseActivity() {
    /**
     * 如果url中没有lang参数，则追加当前语言后返回
     */
    fun getUrlWithLangParams(url: String): String {
        var url = url
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (!url.contains("lang=")) {
            url = if (url.contains("?")) {
                "$url&lang=${GameModel.getLang()}"
            } else {
                "$url?lang=${GameModel.getLang()}"
            }
        }
        return url
    }

    fun getLangParams(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // The suffix always starts with "&", so it fits only a URL that already has a query
        // string.
        return if (!url.contains("lang=")) "&lang=" + GameModel.getLang() else ""
    }
}
