package com.gs.android.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.gs.android.base.model.UDIDModel;

import java.util.UUID;

/**
 * The device's UDID: cached by UDIDModel, first made from ANDROID_ID (a random UUID when that is
 * missing or the known emulator value).
 */
public class HwIdHelper {
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";
    private static String sUdid;

    public static synchronized String getUdid(Context context) {
        if (!TextUtils.isEmpty(sUdid)) return sUdid;
        UDIDModel model = new UDIDModel(context.getApplicationContext());
        String udid = model.getCachedUDID();
        if (TextUtils.isEmpty(udid)) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(androidId) || BAD_ANDROID_ID.equals(androidId)) {
                udid = UUID.randomUUID().toString().replace("-", "");
            } else {
                udid = MD5.md5(androidId + Build.MANUFACTURER + Build.MODEL);
            }
            model.saveUdid(udid);
        }
        sUdid = udid;
        return udid;
    }
}
