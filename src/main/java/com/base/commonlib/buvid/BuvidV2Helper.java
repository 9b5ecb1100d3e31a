/*
 * Derives a device identifier from the first usable source among IMEI, Wi-Fi MAC address and
 * Android ID, each hashed with MD5, and falls back to a random UUID. A two-letter prefix records
 * which source was used, followed by three characters picked from the hash and then the hash
 * itself. A process-wide instance caches the upper-cased result, so later calls skip the
 * computation.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public final class BuvidV2Helper {
    private BuvidV2Helper() {
    }

    public static final BuvidV2Helper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final BuvidV2Helper INSTANCE = new BuvidV2Helper();
    }

    private static final int SALT_P1 = 2;
    private static final int SALT_P2 = 12;
    private static final int SALT_P3 = 22;


    private String mBuvid2 = "";

    public String getBuvidV2(final Context context) {
        String result = "";
        synchronized (BuvidV2Helper.class) {
            if (!TextUtils.isEmpty(mBuvid2)) {
                result = mBuvid2;
            }
        }
        // On a cache miss the calculation runs through HandlerThreads.runOnBlocking, and the field
        // is read again afterwards. The value returned is whatever the task has stored by then.
        if (TextUtils.isEmpty(result)) {
            HandlerThreads.runOnBlocking(2, new Runnable() {
                @Override
                public void run() {
                    String buvid2 = calculateAtLocal(context);
                    buvid2 = buvid2.toUpperCase();
                    synchronized (BuvidV2Helper.class) {
                        mBuvid2 = buvid2;
                    }
                }
            });
            synchronized (BuvidV2Helper.class) {
                result = mBuvid2;
            }
        }
        return result;
    }

    public static String calculateAtLocal(Context context) {
        String code;

        //IMEI
        try {
            // Exceptions from the IMEI lookup are caught here and fall through to the MAC address.
            // The later lookups are not wrapped this way.
            code = PhoneIdHelper.getImei(context);
            if (!TextUtils.isEmpty(code) && RomSpecificIds.isValidImei(code)) {
                String md5 = DigestUtils.md5(code);
                return "XZ" + salt(md5) + md5;
            }
        } catch (Throwable ignore) {

        }

        //mac
        code = HwIdHelper.getWifiMacAddrBuvid(context);
        if (!TextUtils.isEmpty(code) && HwIdHelper.isValidWifiMac(code)) {
            String md5 = DigestUtils.md5(code);
            return "XY" + salt(md5) + md5;
        }

        //AndroidId
        code = PhoneIdHelper.getAndroidId(context);

        if (!TextUtils.isEmpty(code) && HwIdHelper.isValidAndroidId(code)) {
            String md5 = DigestUtils.md5(code);
            return "XX" + salt(md5) + md5;
        }

        //uuid
        code = UUID.randomUUID().toString().replace("-", "");

        return "XW" + salt(code) + code;
    }

    /**
     * 取第 2、12、22 位字符作为盐，长度不足时返回 "000"
     */
    private static String salt(String str) {
        // The indexes are zero-based. For 0123456789abcdefghijklmn the salt is 2cm, and any string
        // shorter than 23 characters gives 000.
        try {
            return "" + str.charAt(SALT_P1) + str.charAt(SALT_P2) + str.charAt(SALT_P3);
        } catch (IndexOutOfBoundsException ignore) {
            return "000";
        }
    }
}
