/*
 * Reads the AppsFlyer dev key from the app manifest's meta-data, starts the AppsFlyer SDK with it,
 * and then sends in-app events and purchase revenue to both AppsFlyer and CollectionApi under the
 * "appsflyer" source. The static key is the only shared state, so afInit must run first: until it
 * stores a non-empty key, trackEvent and reportRevenue return without doing anything. Each method
 * catches every Throwable and only prints it, so a failed report never reaches the caller.
 */
package com.gs.android.appsflyerlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AFHelper {

    /**
     * Set only by afInit. While it is null or empty, each tracking method exits at its key check.
     */
    public static String appsFlyerAdvertisingAppToken;

    public static void afInit(Activity context) {
        try {
            // If the manifest declares no meta-data, metaData is null and the getString call
            // throws into the catch below, leaving the key null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appsFlyerAdvertisingAppToken = appInfo.metaData.getString("appsflyer_dev_key");
            LogUtils.d("AppsFlyer", "key:" + appsFlyerAdvertisingAppToken);
            if (TextUtils.isEmpty(appsFlyerAdvertisingAppToken)) {
                return;
            }
            // The customer user id is the udid and adid joined by a colon, e.g. "u1" and "a1" give
            // "u1:a1". It is set before init so the first tracked session already carries it.
            AppsFlyerLib.getInstance().setCustomerUserId(GameModel.getUdid() + ":" + GameModel.getAdid());
            AppsFlyerLib.getInstance().init(appsFlyerAdvertisingAppToken, null, context.getApplicationContext());
            AppsFlyerLib.getInstance().startTracking(context.getApplication());
            LogUtils.d("AppsFlyer", "appsflyer_init_succeed");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context context, String event, Map<String, Object> values) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(appsFlyerAdvertisingAppToken)) {
            return;
        }
        try {
            // AppsFlyer is called first, so if it throws, the CollectionApi copy below is skipped.
            AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), event, values);
            Map<String, String> logValues = new HashMap<>();
            if (values != null) {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    // The collection API takes only strings, so each value goes through
                    // String.valueOf; a null value becomes "null", and a null map sends an empty
                    // map.
                    logValues.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            CollectionApi.trackEvent("appsflyer", event, logValues);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs only when the pay-report config is on and a key exists. money is passed on as the same
     * string, unparsed, and recharge_order_no goes only to CollectionApi, not to AppsFlyer.
     */
    public static void reportRevenue(Context context, String money, String currency, String recharge_order_no) {
        LogUtils.d("AFHelper", "money:" + money + ",currency:" + currency);
        if (!GameModel.sdkConfig.getConfigPayReport()) {
            return;
        }
        if (TextUtils.isEmpty(appsFlyerAdvertisingAppToken)) {
            return;
        }
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.REVENUE, money);
            eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
            AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.PURCHASE, eventValue);
            CollectionApi.trackRevenue("appsflyer", AFInAppEventType.PURCHASE, money, currency, recharge_order_no);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
