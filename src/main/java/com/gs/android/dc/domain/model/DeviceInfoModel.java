/*
 * Collects a device and app snapshot into one mutable bean: handerDevice runs each private probe
 * against an Activity and stores each result through its setter. Most probes wrap their lookup in
 * a try and fall back to a fixed default, so the bean is still filled when a lookup fails. The
 * operator, model and OS version probes each build their own DeviceInfo and read one key from its
 * JSON. Platform is always 3 and idfa is always "0".
 */
package com.gs.android.dc.domain.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.gs.android.base.utils.DeviceInfo;
import com.gs.android.base.utils.HwIdHelper;

import org.json.JSONObject;

/**
 * Description: 实体转换类
 */

public class DeviceInfoModel {

    private   int platform; //	平台
    private   int net ; // 	网络状态;4-wifi; 5-其他
    private   int operators ; // 	运营商；1-移动；2-联通；3-电信；5-其他
    private   String model ; //  Android品牌

    private String pf_ver; // 	平台版本
    private String udid; // 	UDID 值
    private String idfa = "0"; // 	IDFA 值
    private String dp ; // 	手机分辨率   宽*高
    private String ver ; // 	当前 APP 版本

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public int getOperators() {
        return operators;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPf_ver() {
        return pf_ver;
    }

    public void setPf_ver(String pf_ver) {
        this.pf_ver = pf_ver;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public DeviceInfoModel() {
    }

    /**
     * Takes an Activity rather than a plain Context because getDp needs its WindowManager. The
     * final setIdfa("0") repeats the field initializer, so a reused bean is reset to "0" on every
     * call.
     */
    public void handerDevice(Activity context) {
        setPlatform(3);
        setNet(getNetWork(context));
        setOperators(getOperator(context));
        setModel(getModel(context));
        setPf_ver(getPfVer(context));
        setUdid(HwIdHelper.getUdid(context));
        setDp(getDp(context));
        setVer(getAppVersion(context));
        setIdfa("0");
    }

    /**
     * Formats the pixel width and height as width*height, so a 1080-wide, 2340-high display gives
     * "1080*2340". Any exception keeps the "none * none" default.
     */
    private String getDp(Activity context) {
        String value = "none * none";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            value = dm.widthPixels + "*" + dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Yields 4 only for a connected or connecting Wi-Fi network. No manager, no active network,
     * mobile data, any other type or any throwable all yield 5. The codes are held as strings and
     * parsed at each return.
     */
    private int getNetWork(Context context) {
        String value = "5";
        try {
            //4-wifi
            final String WIFI = "4";
            //5-其他
            final String OTHER_NET = "5";

            ConnectivityManager connectionManager = (ConnectivityManager)
                    context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager == null ? null : connectionManager.getActiveNetworkInfo();
            // Returning here skips the type check, so a Wi-Fi network that is neither connected
            // nor connecting also counts as 5.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                return Integer.parseInt(value);
            }

            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                // 移动网络统一归为其他
                value = OTHER_NET;
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                value = WIFI;
            } else {
                value = OTHER_NET;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Integer.parseInt(value);
    }


    /**
     * Maps the provider name read from DeviceInfo to 1, 2 or 3. A failed read leaves "UNKNOWN",
     * and that value or any other name yields 5.
     */
    private int getOperator(Context context) {

        final int CHINA_MOBILE = 1;
        final int CHINA_UNICOM = 2;
        final int CHINA_TELCOM = 3;
        final int UNKNOW = 5;

        int m_nOperator = UNKNOW;
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject info = deviceInfo.getDeviceInfo();
        String providerName = "UNKNOWN";
        try {
            providerName = info.getString("ProvidersName ");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!providerName.equals("UNKNOWN")) {
            switch (providerName) {
                case "CHINA_MOBILE":
                    m_nOperator = CHINA_MOBILE;
                    break;
                case "CHINA_UNICOM":
                    m_nOperator = CHINA_UNICOM;
                    break;
                case "CHINA_TELCOM":
                    m_nOperator = CHINA_TELCOM;
                    break;
                default:
                    m_nOperator = UNKNOW;
                    break;
            }
        }
        return m_nOperator;
    }

    /**
     * Returns the "model" value from DeviceInfo, or "other_android" if reading it throws.
     */
    private String getModel(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject info = deviceInfo.getDeviceInfo();
        String model = "other_android";
        try {
            model = info.getString("model");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Reads the OS release string stored under the key "release", defaulting to "other_pf_ver" if
     * the read throws.
     */
    private String getPfVer(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject info = deviceInfo.getDeviceInfo();
        String model = "other_pf_ver";
        try {
            model = info.getString("release");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Returns the installed package's versionName, or an empty string if the package lookup fails.
     */
    private String getAppVersion(Context context) {
        String appVersion = "";
        PackageManager pManager = context.getPackageManager();
        try {
            PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

}
