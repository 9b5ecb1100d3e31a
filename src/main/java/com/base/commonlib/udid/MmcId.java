/*
 * Builds an id from the first MMC device that has an mmcblk0 block entry, joining its serial and
 * name with '@'. The result is cached for the life of the process. An empty string is cached when
 * the sysfs directory is absent or empty or has no such device, so a completed scan is never
 * repeated.
 */
package com.base.commonlib.udid;

import com.base.commonlib.buvid.MiscHelper;

import java.io.File;

public class MmcId {

    /**
     * strong reference keep mmc data
     */
    static String sId = null;

    /**
     * Get the mmc id
     * @return empty string if not exists
     */
    public static String getMyMmmcId() {
        synchronized (MmcId.class)  {
            if (sId != null) {
                return sId;
            }

            File path = new File("/sys/bus/mmc/devices");
            if(!path.exists()) {
                sId = "";//avoid while call again!
                return "";
            }

            File[] devices = path.listFiles();
            if (devices == null || devices.length == 0) {
                sId = "";//avoid while call again!
                return "";
            }

            for (File dn : devices) {
                // Devices without a readable block directory are skipped.
                File ddn = new File(dn, "block");
                File[] blocks = ddn.listFiles();
                if (blocks == null || blocks.length == 0) {
                    continue;
                }

                for (File bd : blocks) {
                    String bdp = bd.getName();
                    if (bdp.equals("mmcblk0")) {
                        StringBuffer id = new StringBuffer();
                        // append serial
                        id.append(MiscHelper.fileGetLine(new File(dn, "serial")));
                        // append name
                        id.append('@').append(MiscHelper.fileGetLine(new File(dn, "name")));

                        sId = id.toString();
                        // A leading 0x on the serial is dropped, e.g. "0x1a2b@NAME" becomes
                        // "1a2b@NAME".
                        if (sId.startsWith("0x")) {
                            sId = sId.substring(2);
                        }
                        return sId;
                    }
                }
            }

            sId = "";
            return "";
        }
    }
}
