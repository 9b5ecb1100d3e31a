package com.gs.android.base.platform;

public class PlatformConstant {
    public static final String SDK_VERSION = "2.6.2";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
