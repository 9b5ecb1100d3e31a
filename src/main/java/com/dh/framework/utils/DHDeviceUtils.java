/*
 * Static helpers that read device, locale and network values from a Context, plus a random-string
 * builder. createGoogleId is the only one that writes state: it stores the advertising id in
 * CacheManager under "dev_uuid".
 */
package com.dh.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.base.commonlib.buvid.PhoneIdHelper;
import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Device values for DHAndroidUtils.tool. Values the device won't give (no permission, no service) read as "".
 */
public final class DHDeviceUtils {
    /**
     * The 62 letters and digits that getStringRandom draws from.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private DHDeviceUtils() {
    }

    /** Looks up the Google advertising id (blocking, so off the main thread) and caches it as the device id. */
    public static void createGoogleId(Context context) {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
            // A null or empty id leaves any earlier "dev_uuid" in place; any exception is only
            // logged.
            if (id != null && !id.isEmpty()) {
                CacheManager.put("dev_uuid", id);
            }
        } catch (Exception e) {
            Log.e("createGoogleId: " + e);
        }
    }

    public static String GetPhoneIEMI(Context context) {
        String imei = PhoneIdHelper.getImei(context);
        return imei == null ? "" : imei;
    }

    public static String getCountry(Context context) {
        // Country of the configuration's current locale; a locale without a country gives "".
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    @SuppressWarnings("deprecation")
    public static String GetNetTypeName(Context context) {
        // No active network, or one that is not connected, gives "none".
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Locale.US keeps lowercasing independent of the device language, so "WIFI" becomes "wifi"
        // everywhere.
        return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase(Locale.US);
    }

    @SuppressWarnings("deprecation")
    public static String getWifiMac(Context context, int unused) {
        try {
            // Any failure of the Wi-Fi lookup reads as "", the same as a null address.
            String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each character is drawn independently and uniformly from CHARS with SecureRandom; length 0
     * gives "", and a negative length makes the StringBuilder constructor throw.
     */
    public static String getStringRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
