/*
 * Finds a serial-like id from the USB gadget serial file. Failing that, it takes the first usable
 * value among several system properties. The first hit is cached. When nothing qualifies it
 * returns null and caches nothing, so the next call searches again.
 */
package com.base.commonlib.udid;

import com.base.commonlib.buvid.MiscHelper;

import java.io.File;

public class UsbId {
    private static String sUsbId = null;

    /**
     * Valid means non-empty with at least two different characters: "0000" and "A" fail, while
     * "a0" passes.
     */
    private static boolean isValidId(String id) {
        if (id == null || id.length() == 0) {
            return false;
        }

        char c = id.charAt(0);
        for (int i = 1; i < id.length(); i++) {
            if (c != id.charAt(i)) {
                return true;
            }
        }

        return false;
    }

    public static synchronized String getMyUsbId() {
        if (sUsbId != null) {
            return sUsbId;
        }

        String tmp = MiscHelper.fileGetLine(new File("/sys/class/android_usb/android0/iSerial"));
        if (isValidId(tmp)) {
            sUsbId = tmp;
            return tmp;
        }

        String[] kpl = {
                "ro.serialno",
                "ro.boot.serialno",
                "gsm.device.sn",
                "gsm.baseband.imei",
                "gsm.sim.imei",
                "persist.radio.device.imei",
                "ro.aliyun.clouduuid",
                "ril.barcode",
        };

        // Compatible with various devices
        for (String key: kpl)  {
            tmp = MiscHelper.getprop(key);
            if (tmp != null && tmp.length() != 0) {
                // Property values are trimmed before the check, while the file value is used as
                // read.
                tmp = tmp.trim();
                if (isValidId(tmp)) {
                    sUsbId = tmp;
                    return tmp;

                }
            }
        }

        return null;
    }
}
