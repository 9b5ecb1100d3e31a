/*
 * Holds the SDK version string, which getSdkVersion returns unchanged.
 */
package com.gs.android.base.platform;

public class PlatformConstant {
    private static final String SDK_VERSION = "2.6.2";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
