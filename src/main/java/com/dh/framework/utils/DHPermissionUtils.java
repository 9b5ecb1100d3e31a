package com.dh.framework.utils;

import android.app.Activity;
import android.os.Build;

public final class DHPermissionUtils {
    private DHPermissionUtils() {
    }

    public static boolean shouldShowPermissionRational(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission);
    }
}
