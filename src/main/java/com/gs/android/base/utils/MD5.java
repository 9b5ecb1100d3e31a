package com.gs.android.base.utils;

import com.base.commonlib.buvid.DigestUtils;

public class MD5 {
    /**
     * Request signature: lowercase hex MD5 of text followed by key.
     */
    public static String sign(String text, String key) {
        return DigestUtils.md5(text + key);
    }
}
