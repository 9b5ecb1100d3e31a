/*
 * Initialises the udid store and then the udid, printing and swallowing any throwable.
 */
package com.base.commonlib.udid;

import android.content.Context;

public class Udids {

    public static void initialize(Context c) {
        try {
            IdEnvironmentManager.init(c);
            IdEnvironmentManager.getInstance().initUdid();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
