// Stand-in for the Facebook Android SDK (com.facebook.FacebookSdk): keeps the app id; no network.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static Context context;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null && applicationId != null && !applicationId.isEmpty();
    }
}
