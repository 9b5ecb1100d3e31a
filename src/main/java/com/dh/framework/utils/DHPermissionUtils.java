/*
 * Thin wrapper over Activity.shouldShowRequestPermissionRationale for the given permission.
 */
package com.dh.framework.utils;

import android.app.Activity;

public final class DHPermissionUtils {
    private DHPermissionUtils() {
    }

    public static boolean shouldShowPermissionRational(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
