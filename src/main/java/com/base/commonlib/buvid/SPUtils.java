/*
 * Both methods use the private preferences file base_buvid under key cur_buvid. A missing value
 * reads back as an empty string.
 */
package com.base.commonlib.buvid;

import android.content.Context;

/**
 * Keeps the current buvid in SharedPreferences.
 */
public class SPUtils {
    private static final String FILE = "base_buvid";
    private static final String KEY = "cur_buvid";

    public static class Buvid {
        public String curBuvid;
    }

    public static void putBuvid(Context context, String buvid) {
        // apply writes to disk in the background. A read right after still sees the new value in
        // memory, though the disk copy may lag.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, buvid).apply();
    }

    public static Buvid getBuvid(Context context) {
        Buvid b = new Buvid();
        b.curBuvid = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "");
        return b;
    }
}
