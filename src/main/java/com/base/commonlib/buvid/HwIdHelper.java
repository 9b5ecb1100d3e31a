/*
 * Builds a device id from hardware identifiers: the Wi-Fi MAC, a Bluetooth address read from a
 * system property, and the MMC and USB ids. The MAC getters try several sources in turn and keep
 * their result in static fields, and every method that touches those fields is synchronized on the
 * class. getHwId joins the four parts with '|' separators, keeping a MAC only if isValidMac
 * accepts it. It then scrambles the bytes with a chained XOR seeded by the byte length and
 * Base64-encodes the result.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.base.commonlib.udid.MmcId;
import com.base.commonlib.udid.UsbId;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Holds only static state; the three cache fields are read and written inside synchronized static
 * methods, so the class lock guards them.
 */
public class HwIdHelper {
    /**
     * Shared by getWifiMacAddrBuvid and getWifiMacAddr; null means no lookup yet. After a lookup
     * it usually holds a non-null value, even an empty one, and later calls return that value
     * without retrying.
     */
    private static String sWifiMac = null;
    /**
     * Lazily filled; if the lookup returns null nothing is cached, so the next call tries again.
     */
    private static String sMmcId = null;
    private static String sUsbId = null;

    private static final String[] KNOWN_FAKE_WIFI_MAC = new String[]{""};
    private static final String[] KNOWN_FAKE_ANDROID_ID = new String[]{};

    private static final String FAKE_MAC = "";

    /**
     * Tries the sources in order (a vendor property, WifiManager connection info, the interface's
     * sysfs address file, then a NetworkInterface scan) and stops at the first that answers. The
     * outer catch returns whatever had been stored when the exception hit.
     */
    public synchronized static String getWifiMacAddrBuvid(Context ctx) {
        try {
            if (sWifiMac != null) {
                return sWifiMac;
            }

            // getprop never returns null, so calling length() directly is fine here.
            sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
            if (sWifiMac.length() > 0) {
                return sWifiMac;
            }

            if (ctx != null) {
                WifiManager wifiMan = (WifiManager) ctx
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiMan != null) {
                    WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                    if (wifiInfo != null && !"".equals(
                                                                sWifiMac = wifiInfo.getMacAddress())) {
                        return sWifiMac;
                    }
                }
            }

            // The interface name comes from a property and falls back to wlan0 when it is unset.
            String interfaceName = MiscHelper.getprop("wifi.interface");
            if (TextUtils.isEmpty(interfaceName)) {
                interfaceName = "wlan0";
            }

            // With the default name this reads /sys/class/net/wlan0/address; fileGetLine returns
            // the trimmed first line, or an empty string when the file is missing or unreadable.
            File addressFile = new File("/sys/class/net/" + interfaceName + "/address");
            sWifiMac = MiscHelper.fileGetLine(addressFile);

            // The interface scan only runs when the sysfs file gave nothing.
            if (TextUtils.isEmpty(sWifiMac)) {
                try {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface intf = interfaces.nextElement();
                        // Interface names are matched case-insensitively; a matching interface
                        // that reports no hardware address ends the scan.
                        if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                        byte[] addr = intf.getHardwareAddress();
                        if (addr == null) break;

                        StringBuilder buf = new StringBuilder();
                        for (byte b : addr) {
                            buf.append(String.format("", Byte.valueOf(b)));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        sWifiMac = buf.toString();
                    }
                }
                catch (SocketException e) {
                    // If the interfaces can't be listed, the stack trace is printed and the value
                    // read from the file is kept.
                    e.printStackTrace();
                }

            }

            return sWifiMac;
        } catch (Exception e){
            return (sWifiMac);
        }

    }

    /**
     * Returns false on a case-insensitive match against any entry in KNOWN_FAKE_WIFI_MAC, and true
     * otherwise.
     */
    public static boolean isValidWifiMac(String wifiMac){
        for(String fakeMac: KNOWN_FAKE_WIFI_MAC){
            if(fakeMac.equalsIgnoreCase(wifiMac)){
                return (false);
            }
        }

        return (true);
    }

    /**
     * KNOWN_FAKE_ANDROID_ID has no entries, so the loop never runs and every input, null included,
     * gets true.
     */
    public static boolean isValidAndroidId(String androidId){
        for(String fake: KNOWN_FAKE_ANDROID_ID){
            if(fake.equalsIgnoreCase(androidId)){
                return (false);
            }
        }

        return (true);
    }


    /**
     * Uses the same cache as getWifiMacAddrBuvid but skips the sysfs file. When the connection
     * info yields no MAC, it falls back to scanning wlan0 on API 9 and above. Each early return
     * hands back the property result, which then stays cached.
     */
    private synchronized static String getWifiMacAddr(Context ctx) {
        try {
            if (sWifiMac != null) {
                return sWifiMac;
            }

            sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
            if (sWifiMac.length() > 0) {
                return sWifiMac;
            }

            if (ctx == null) {
                return (sWifiMac);
            }

            WifiManager wifiMan = (WifiManager) ctx
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiMan == null) {
                return (sWifiMac);
            }

            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo == null) {
                return (sWifiMac);
            }
            // This assignment overwrites the property result; a null or empty MAC leads to the
            // interface fallback.
            if (!TextUtils.isEmpty(sWifiMac = wifiInfo.getMacAddress()) && !"".equals(sWifiMac)) {
                return sWifiMac;
            }
            // NetworkInterface.getHardwareAddress exists only from API 9 (Gingerbread), so older
            // devices keep the value read above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // getSupportWifiMacAdd never returns null; when it fails it returns a fixed
                // placeholder text.
                sWifiMac = getSupportWifiMacAdd();
            }

            return sWifiMac;

        } catch (Exception e) {
            return (sWifiMac);
        }


    }


    /**
     * A null result from MmcId is not cached, so it is fetched again on the next call.
     */
    private static synchronized String getMmcId() {
        if (sMmcId != null) return (sMmcId);
        return sMmcId = MmcId.getMyMmmcId();
    }

    private static synchronized String getUsbId() {
        if (sUsbId != null) return (sUsbId);
        return sUsbId = UsbId.getMyUsbId();
    }


    /**
     * Accepts only 12-character strings that are not a single repeated character. For example,
     * "000000000000" is rejected and "a1b2c3d4e5f6" is accepted; a 17-character address with
     * separators fails unless they were removed first.
     */
    private static boolean isValidMac(String mac) {
        if (mac == null || mac.length() != 12) {
            return (false);
        }

        char ch = mac.charAt(0);
        for (int i = 1; i < mac.length(); ++i) {
            if (ch != mac.charAt(i)) {
                return (true);
            }
        }
        return (false);
    }

    /**
     * The output always has three '|' separators, so a part that is missing or invalid leaves an
     * empty slot between them, e.g. "|||" when nothing is found.
     */
    public static String getHwId(Context ctx) {
        StringBuffer id = new StringBuffer();

        String wifiMac = getWifiMacAddr(ctx);
        if (wifiMac != null) {
            wifiMac = wifiMac.replaceAll("", "").toLowerCase();
            if (isValidMac(wifiMac)) {
                id.append(wifiMac);
            }
        }
        id.append('|');

        // The Bluetooth address comes from a system property, and getprop returns an empty string
        // rather than null when it is unset.
        String btMac = MiscHelper.getprop("persist.service.bdroid.bdaddr");
        if (btMac.length() > 0) {
            btMac = btMac.replaceAll("", "").toLowerCase();
            if (isValidMac(btMac)) {
                id.append(btMac);
            }
        }
        id.append('|');

        String mmcId = getMmcId();
        if (mmcId != null) {
            id.append(mmcId.toLowerCase());
        }
        id.append('|');

        String usbId = getUsbId();
        if (usbId != null) {
            id.append(usbId.toLowerCase());
        }

        // Because of the three separators, a length under 4 means every part is empty; "|||" is
        // returned as is, without scrambling.
        if (id.length() < 4) return (id.toString());

        // Chained XOR over the bytes, seeded with the length, before Base64 encoding
        byte[] data = id.toString().getBytes(Charset.defaultCharset());
        // Example: bytes {1,2,3} have length 3, so data[0] becomes 1^3=2, data[1] becomes 2^2=0
        // and data[2] becomes 0^3=3, giving {2,0,3}. A length above 255 wraps, so 300 seeds with
        // 44.
        byte val = (byte) (data[0] ^ ((byte) (data.length & 0xff)));
        data[0] = val;
        for (int i = 1; i < data.length; ++i) {
            // data[i-1] has already been replaced, so each output byte depends on every byte
            // before it.
            val = (byte) ((data[i - 1] ^ data[i]) & 0xff);
            data[i] = val;
        }

        try {
            // Base64.DEFAULT wraps lines and ends with a newline, so the id can contain newline
            // characters. If encoding throws, the unscrambled joined string is returned instead.
            return new String(Base64.encode(data, Base64.DEFAULT), Charset.defaultCharset());
        } catch (Exception ignore) {
            return id.toString();
        }
    }

    /**
     * Checks only the wlan0 interface and skips entries whose hardware address is null or empty.
     * Every exception is swallowed, and the fixed placeholder text is returned when no address was
     * built.
     */
    public static String getSupportWifiMacAdd() {
        try {
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;

                byte[] mac = intf.getHardwareAddress();
                if (mac == null)
                    continue;

                if (mac.length == 0) {
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format("", Byte.valueOf(aMac)));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String address = buf.toString();
                if (!TextUtils.isEmpty(address)) return address;
            }
        } catch (Exception ignore) {
        }
        return "can't get wifimac";
    }
}
