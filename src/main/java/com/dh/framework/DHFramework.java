/*
 * Loads the app's manifest meta-data once into one shared Bundle, which the rest of the layer
 * reads (for example dh_channelId) and writes back into. getConf builds it on the first call,
 * under the instance lock, from whichever Context arrives first; later contexts are ignored.
 */
package com.dh.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The union layer's configuration: DATA holds the application's manifest meta-data (dh_channelId, bili_*, ...)
 * and the values the layer writes back (dh_mainchannel, dh_secochannel).
 */
public class DHFramework {
    private static final DHFramework INSTANCE = new DHFramework();
    private Conf conf;

    public static DHFramework getInstance() {
        return INSTANCE;
    }

    public synchronized Conf getConf(Context context) {
        if (conf == null) {
            Conf c = new Conf();
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    c.DATA.putAll(info.metaData);
                }
            } catch (PackageManager.NameNotFoundException e) {
                com.dh.logsdk.log.Log.e(e.toString());
            }
            conf = c;
        }
        return conf;
    }

    public static class Conf {
        public final Bundle DATA = new Bundle();
    }
}
