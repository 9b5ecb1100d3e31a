/*
 * Builds a new JSONObject on each call. The provider label comes from a fixed switch over the SIM
 * operator code. An exception while filling the object is printed, and the keys added before it
 * stay in place.
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * Device facts as JSON: "ProvidersName " (CHINA_MOBILE / CHINA_UNICOM / CHINA_TELCOM / UNKNOWN, from
 * the SIM's MCC+MNC), "model", "release".
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            // The key is written with its trailing space, so a reader must look it up exactly as
            // spelled here.
            info.put("ProvidersName ", getProvidersName());
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * For example "46001" maps to CHINA_UNICOM. Any code not listed, including an empty one, falls
     * through to the default.
     */
    private String getProvidersName() {
        String op = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            op = tm == null ? null : tm.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null operator, from a missing manager or a caught exception, returns before the
        // switch, because switching on a null String throws.
        if (op == null) return "UNKNOWN";
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return "CHINA_MOBILE";
            case "46001":
            case "46006":
            case "46009":
                return "CHINA_UNICOM";
            case "46003":
            case "46005":
            case "46011":
                return "CHINA_TELCOM";
            default:
                return "UNKNOWN";
        }
    }
}
