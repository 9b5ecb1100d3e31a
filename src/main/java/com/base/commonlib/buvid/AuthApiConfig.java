package com.base.commonlib.buvid;

/**
 * Packages of sibling apps whose stored buvid may be shared, as a JSON array. This build has none.
 */
public class AuthApiConfig {

    public static String getRelativeAppsString() {
        return "[]";
    }
}
