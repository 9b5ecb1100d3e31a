/*
 * Loads the stored buvid environment and saves an identifier, and swallows any Throwable so that a
 * failure never reaches the caller.
 */
package com.base.commonlib.buvid;

import android.content.Context;

/**
 * 初始化 BUVID
 */
public class BuvidIds {

    public static void initialize(Context c) {
        try {
            EnvironmentManager.init(c);
            EnvironmentManager.getInstance().initBuvid();
        } catch (Throwable ignore) {

        }
    }


}
