/*
 * Calls a public static init(Context) on each named class by reflection, in list order.
 */
package com.dh.framework.manager;

import android.content.Context;

import com.dh.logsdk.log.Log;

import java.util.List;

/**
 * Runs the initialisers named in dh_config.json's initClass: each class's static init(Context).
 */
public final class InitManager {
    private InitManager() {
    }

    public static void init(Context context, List<String> classNames) {
        for (String name : classNames) {
            try {
                Class.forName(name).getMethod("init", Context.class).invoke(null, context);
                Log.d("init " + name);
            } catch (Exception e) {
                Log.e("init " + name + " failed: " + e);
            }
        }
    }
}
