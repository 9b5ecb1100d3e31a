/*
 * Static entry points for Firebase Analytics. init registers a revenue listener with SDKLoader and
 * starts the advertising-ID lookup. trackEvent logs arbitrary events. reportRevenue logs a
 * purchase event and forwards it to CollectionApi, but only when the SDK config enables pay
 * reporting.
 */
package com.gs.android.firebaselib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

public class FirebaseHelper {

    /**
     * 初始化 firebase
     */
    public static void init(Context context) {
        //放入firebase收录收入接口
        SDKLoader.firebaseRevenueListener = new FirebaseRevenueListener();
        // The lookup runs in the background, so init returns before the ID is known.
        new GoogleAdIdClient().getAdvertisingId(context);

        LogUtils.d("Firebase","firebase_init_succeed");
    }


    public static void trackEvent(Context context,String eventName, Map<String, Object> eventValues) {
        if(context == null) return;

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            if(null != eventValues){
                for (Map.Entry<String, Object> entry : eventValues.entrySet()) {
                    // Each value goes through String.valueOf, so numbers become strings and a null
                    // value becomes "null".
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // Errors from Firebase are caught and printed rather than thrown to the caller.
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上報儲值收入，僅在配置開啟支付上報時生效
     */
    public static void reportRevenue(Context context,String money, String currency,String recharge_order_no) {
        LogUtils.d("FirebaseHelper","money:" + money+",currency:"+currency);
        // GameModel.sdkConfig is read outside the try block, so it must already be set when a
        // payment is reported.
        if (GameModel.sdkConfig.getConfigPayReport()) {
            try {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                // Amount and currency are passed on as the strings given, without parsing.
                bundle.putString("G_revenue",money);
                bundle.putString("G_currency",currency);
                firebaseAnalytics.logEvent("G_purchase",  bundle);

                //Revenue
                CollectionApi.trackRevenue("firebase","G_purchase",money,currency,recharge_order_no);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
