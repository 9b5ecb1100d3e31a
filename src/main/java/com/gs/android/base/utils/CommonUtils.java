/*
 * Static helpers with no shared state. They cover a root check over fixed su paths, OS release and
 * model from Build, carrier name and active transport from system services, and email and password
 * checks. The device readers return "" or "none" instead of throwing when a service is missing or
 * fails.
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Device facts sent as common request parameters, and input checks.
 */
public class CommonUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su"};

    /**
     * "1" when an su binary is present, else "0".
     */
    public static String isRoot() {
        // Stops at the first path that exists, and checks existence only, not whether the file can
        // run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return "1";
        }
        return "0";
    }

    /**
     * The Context argument is unused; the value comes from Build alone, and getModel does the
     * same.
     */
    public static String getPfVer(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // A null manager and a null operator name both become "".
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", "mobile", "ethernet", "other" or "none".
     */
    public static String getNetWork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) return "none";
            // The order of checks settles overlaps: a network with both Wi-Fi and cellular
            // transports reports "wifi".
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "mobile";
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
            return "other";
        } catch (Exception e) {
            // Any exception reads as "none", the same as having no network.
            return "none";
        }
    }

    public static boolean checkEmail(String email) {
        // Null or empty input fails before the regex runs.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * Passwords are 6 to 20 characters long.
     */
    public static boolean checkPassword(String pwd) {
        // Length counts UTF-16 chars, so "abc123" (6) passes and a 21-character string fails. The
        // content itself is not checked.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
    }
}
