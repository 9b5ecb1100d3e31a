package com.gs.android.ad;

import android.app.Activity;
import android.content.Context;

import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.service.AdJustService;
import com.gs.android.firebaselib.FirebaseHelper;

import java.util.Map;

/**
 * Static entry point that forwards SDK calls to Firebase, Adjust and AppsFlyer.
 */
public class AdHelper {

    /**
     *  初始化
     * @param context
     */
    public static void init(Activity context){
        FirebaseHelper.init(context);
        AdJustService.INSTANCE.adjustInit(context);
        AFHelper.afInit(context);
        // After init, a successful payment is reported to both Adjust and AppsFlyer through
        // BaseRevenueListener.
        SDKLoader.revenueListener = new BaseRevenueListener();
    }

    /**
     *  创角回调
     * @param context
     */
    public static void createRole(Context context) {
        // These are fixed AppsFlyer event names sent with no values. createRole and startPay reach
        // only AppsFlyer.
        AFHelper.trackEvent(context, "af_create_role", null);
    }

    /**
     *  发起支付后回调
     * @param context
     */
    public static void startPay(Context context) {
        AFHelper.trackEvent(context, "af_initiated_checkout", null);
    }

    /**
     * 应用内事件上报
     * @param context
     * @param eventName
     * @param eventValues
     */
    public static void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AFHelper.trackEvent(context, eventName, eventValues);
    }

    /**
     * 应用内事件上报
     * @param eventToken  事件标志
     * @param callbackParameters 事件参数
     * @param partnerParameters 上报参数
     */
    public static void adjustTrackEvent(String eventToken, Map<String, Object> callbackParameters,
                                        Map<String, String> partnerParameters) {
        // Callback values may be any object, but partner values must already be strings.
        AdJustService.INSTANCE.trackEvent( eventToken, callbackParameters,  partnerParameters);
    }

    /**
     * 谷歌 firebase 事件上报
     * @param context
     * @param eventName
     * @param eventValues
     */
    public static void firebaseTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        FirebaseHelper.trackEvent(context, eventName, eventValues);
    }


    /**
     *  设置推送 token
     * @param pushToken
     */
    public static void setPushToken(String pushToken) {
        AdJustService.INSTANCE.setPushToken(pushToken);
    }


}
