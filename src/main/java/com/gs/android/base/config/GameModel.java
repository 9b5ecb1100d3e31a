/*
 * Gathers app, device and player information into process-wide static fields that the rest of the
 * SDK reads through getters. init fills most fields in a fixed order: it keeps the application
 * context, builds a fresh SDKConfig from it, stores the credentials it was passed, reads the
 * version, screen size, asset files and device identifiers, and finally records the platform name.
 * Player details such as server name, role and adid are set separately by callers. Every field
 * also has a setter, so any value taken by init can be replaced later, and calling init again
 * overwrites those replacements.
 */
package com.gs.android.base.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.gs.android.base.bussnessUtils.KeyUtils;
import com.gs.android.base.platform.IPlatform;
import com.gs.android.base.platform.PlatformFactory;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.HwIdHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class GameModel {

    //game parameters
    private static Context applicationContext = null;
    /**
     * Public and mutable: SDKConfigTask replaces this object with the cached or the remote
     * configuration, and it reads getConfigHttps from it, so init must run before that task does.
     */
    public static SDKConfig sdkConfig;
    //控制台信息
    private static String appId;
    private static String serverId;
    private static String merchantId;
    private static String appKey;
    private static String appVer;
    private static String appVerCode;
    private static String dp;
    private static String channelId;
    private static String adExt;
    private static String udid;
    //游戏信息
    private static String serverName;
    private static String roleId;
    private static String roleName;

    //手机信息
    private static String platform = "google";
    /**
     * Default kept unless setPlatformType is called; init does not change it.
     */
    private static String platformType = "3";
    private static String net = "";             //网络信息
    private static String operators = "";       //SIM卡的信息
    private static String model = "";           //设备的型号
    private static String pfVer = "";           //系统版本
    /**
     * Stays "cn" unless setLang is called; init never sets it.
     */
    private static String lang = "cn";
    private static String adid;
    private static String key;
    /**
     * Starts empty rather than null, so callers reading it before setTraceId get "".
     */
    private static String traceId = "";
    /**
     * Holds whatever string CommonUtils.isRoot returns, not a boolean.
     */
    private static String isRoot;
    private static String sdkLogType = "1";

    /**
     * Created lazily by getCurrentPlatform and then reused for the life of the process.
     */
    private static IPlatform currentPlatform;

    /**
     * context must be non-null because its application context is taken first. A null or unusable
     * activity does not stop init, since getDp catches the failure and leaves dp as "". Each call
     * builds a new SDKConfig, replacing whatever SDKConfigTask had stored.
     */
    public static void init(Context context, Activity activity, String merchantId, String appId, String serverId, String appKey) {
        //1.获取全局 context
        applicationContext = context.getApplicationContext();
        // Built from the application context rather than the caller's context, so the config does
        // not hold on to an Activity.
        sdkConfig = new SDKConfig(applicationContext);
        GameModel.merchantId = merchantId;
        GameModel.appId = appId;
        GameModel.serverId = serverId;
        GameModel.appKey = appKey;
        //2.获取版本
        getAppVersion(context);
        //3.获取分辨率
        dp = getDp(activity);
        //4.获取渠道
        channelId = getAssetsChannel(context);
        //5.获取拓展参数
        adExt = getAssetsExt(context);
        //6.获取设备标识
        udid = HwIdHelper.getUdid(context);
        //7.获取 key
        key = KeyUtils.getsInstance(context).getKey();
        //8.得到是否设备 root
        isRoot = CommonUtils.isRoot();
        //9.获取安卓操作系统版本
        pfVer = CommonUtils.getPfVer(context);
        //10.获取设备型号
        model = CommonUtils.getModel(context);
        //11.获取运营商 SIM 信息
        operators = CommonUtils.getOperator(context);
        //12.获取手机网络信息
        net = CommonUtils.getNetWork(context);

        // Runs last and overwrites the "google" default with the name reported by the platform
        // object, creating that object on the first call.
        setPlatform(getCurrentPlatform().getPlatformName());
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot both run the
     * factory; later calls return the same instance.
     */
    public static synchronized IPlatform getCurrentPlatform() {
        if (currentPlatform == null) {
            currentPlatform = new PlatformFactory().getPlatForm();
        }
        return currentPlatform;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getMerchantId() {
        return merchantId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getAppVerCode() {
        return appVerCode;
    }

    public static String getDp() {
        return dp;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getAdExt() {
        return adExt;
    }

    public static String getUdid() {
        return udid;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        GameModel.serverName = serverName;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setRoleId(String roleId) {
        GameModel.roleId = roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static void setRoleName(String roleName) {
        GameModel.roleName = roleName;
    }

    /**
     * Takes the first line of assets/distributor.txt. When the file is missing, cannot be read or
     * its first line is empty, it returns "1", so channelId is never empty after init.
     */
    private static String getAssetsChannel(Context context) {
        String fileName = "distributor.txt";
        String channel = getAssets(context, fileName);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }else {
            return "1";
        }
    }

    /**
     * Unlike the channel, this has no default: a missing or empty ext.txt yields "".
     */
    private static String getAssetsExt(Context context) {
        String fileName = "ext.txt";
        return getAssets(context, fileName);
    }

    /**
     * On NameNotFoundException both fields keep their earlier values, which are null on the first
     * init. versionCode is turned into text, so a code of 12 becomes "12".
     */
    private static void getAppVersion(Context context) {
        PackageManager manager;
        manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVer = info.versionName;
            appVerCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * First tries the AssetManager. If that throws, it tries the class loader with an "assets/"
     * prefix. When that stream is null, the InputStreamReader constructor throws
     * NullPointerException, which is caught and gives "". A file with no lines also gives "".
     */
    private static String getAssets(Context context, String filename) {
        String result = "";
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getResources().getAssets().open(filename));
        }catch (Exception e) {
            try {
                e.printStackTrace();
                isr = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/" + filename));
            } catch (Exception exception) {
                exception.printStackTrace();
                return result;
            }
        }

        try {
            BufferedReader bfr = new BufferedReader(isr);
            String line;
            // only the first line is used
            if ((line = bfr.readLine()) != null) {
                result = line;
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getAdid() {
        return adid;
    }

    public static void setAdid(String adid) {
        GameModel.adid = adid;
    }

    /**
     * Reports the default display's current metrics as width*height, for example 1080 and 2340
     * give "1080*2340". Because the values follow the orientation at the time of the call, the
     * same device in landscape gives "2340*1080". Any exception returns "".
     */
    private static String getDp(Activity activity) {
        String result = "";
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            result = metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String getSupportedAbis() {
        try {
            String[] supportedAbis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = Build.SUPPORTED_ABIS;
            } else {
                supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            StringBuilder abis = new StringBuilder();
            for (String abi : supportedAbis) {
                if (!TextUtils.isEmpty(abi) && !TextUtils.equals(abi, "unknown")) {
                    abis.append(abi).append(',');
                }
            }
            abis.deleteCharAt(abis.length() - 1);
            return abis.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * Filled by KeyUtils during init; setKey replaces it until the next init.
     */
    public static String getKey() {
        return key;
    }

    public static void setKey(String key) {
        GameModel.key = key;
    }

    /**
     * These setters replace values captured by init; a later init call overwrites them again.
     */
    public static void setAppId(String appId) {
        GameModel.appId = appId;
    }

    public static void setServerId(String serverId) {
        GameModel.serverId = serverId;
    }

    public static void setMerchantId(String merchantId) {
        GameModel.merchantId = merchantId;
    }

    public static void setAppKey(String appKey) {
        GameModel.appKey = appKey;
    }

    public static void setAppVer(String appVer) {
        GameModel.appVer = appVer;
    }

    public static void setAppVerCode(String appVerCode) {
        GameModel.appVerCode = appVerCode;
    }

    public static void setDp(String dp) {
        GameModel.dp = dp;
    }

    public static void setChannelId(String channelId) {
        GameModel.channelId = channelId;
    }

    public static void setAdExt(String adExt) {
        GameModel.adExt = adExt;
    }

    public static void setUdid(String udid) {
        GameModel.udid = udid;
    }

    public static String getPlatform() {
        return platform;
    }

    /**
     * init calls this itself as its last step, so a value set before init does not survive it.
     */
    public static void setPlatform(String platform) {
        GameModel.platform = platform;
    }

    public static String getPlatformType() {
        return platformType;
    }

    public static void setPlatformType(String platformType) {
        GameModel.platformType = platformType;
    }

    public static String getNet() {
        return net;
    }

    public static void setNet(String net) {
        GameModel.net = net;
    }

    public static String getOperators() {
        return operators;
    }

    public static void setOperators(String operators) {
        GameModel.operators = operators;
    }

    public static String getModel() {
        return model;
    }

    public static void setModel(String model) {
        GameModel.model = model;
    }

    public static String getPfVer() {
        return pfVer;
    }

    public static void setPfVer(String pfVer) {
        GameModel.pfVer = pfVer;
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String lang) {
        GameModel.lang = lang;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setTraceId(String traceId) {
        GameModel.traceId = traceId;
    }

    public static String getIsRoot() {
        return isRoot;
    }

    public static void setIsRoot(String isRoot) {
        GameModel.isRoot = isRoot;
    }

    public static String getSdkLogType() {
        return sdkLogType;
    }

    public static void setSdkLogType(String sdkLogType) {
        GameModel.sdkLogType = sdkLogType;
    }
}
