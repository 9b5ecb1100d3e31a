/*
 * Reads the telephony device id and the Android ID and caches each in a static field. Failures are
 * swallowed and give empty strings. An empty value is never served from the cache, so the lookup
 * repeats on the next call.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneIdHelper {

    private static final String IMEI_NA = "000000000000000";
    private static final String MEID_NA = "00000000000000";

    private static String IMEI;
    private static String ANDROID_ID;

    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(IMEI)) return (IMEI);

        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                // getDeviceId needs the phone-state permission; the SecurityException it raises
                // without that permission is caught by the Throwable handler below.
                imei = tm.getDeviceId();
            }
        } catch(Throwable e){}

        // A device id equal to one of the two placeholder constants is cleared, so it is neither
        // cached nor returned.
        if (!TextUtils.isEmpty(imei) && !isValid(imei)) {
            imei = "";
        }

        IMEI = imei;

        return imei;
    }


    /**
     * Returns false only for the two placeholder constants; null and every other value count as
     * valid.
     */
    public static boolean isValid(String id) {
        return !IMEI_NA.equals(id) && !MEID_NA.equals(id);
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(ANDROID_ID)){
            return (ANDROID_ID);
        }
        String androidId = "";
        try {
            // Any failure leaves the empty string, which is stored but not reused, because the
            // check above treats it as uncached.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch(Throwable ignore) {
        }

        ANDROID_ID = androidId;

        return (androidId);
    }


}
