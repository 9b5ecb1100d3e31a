/*
 * Wraps the Adjust SDK for session setup, custom events, revenue and push tokens. adjustInit reads
 * the app token, the revenue token and the app-secret parts from the application's manifest
 * meta-data, then starts Adjust and registers lifecycle callbacks. The two tokens live in static
 * fields that all methods share. Each public method except the empty init returns at once when
 * is8877PlatForm is true. Event and revenue tracking also stop when the app token is empty, so a
 * skipped or failed init disables them. Tracked events and revenue are mirrored to CollectionApi.
 */
package com.gs.android.adjustlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.service.IAdJustService;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdjustServiceImpl implements IAdJustService {


    public static String adjustAdvertisingAppToken;

    public static String adjustRevenueToken;

    public AdjustServiceImpl(){
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void adjustInit(Activity context) {
        if(is8877PlatForm()){
            return;
        }
        String environment;
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, the null metaData throws, the Throwable catch
            // below handles it, and the tokens are not set.
            adjustAdvertisingAppToken = app.metaData.getString("adjust_app_token");
            adjustRevenueToken = app.metaData.getString("adjust_revenue_token");
            LogUtils.d("Adjust","app token:"+adjustAdvertisingAppToken);
            // With no app token, init ends quietly and later trackEvent and reportRevenue calls do
            // nothing.
            if (TextUtils.isEmpty(adjustAdvertisingAppToken)) {
                return;
            }
            // The secret meta-data must be decimal long strings. A missing or malformed value
            // throws here, before Adjust.onCreate, so init is abandoned and the app token is cleared.
            long secretId = Long.parseLong(app.metaData.getString("adjust_secret_id"));
            long secretInfo1 = Long.parseLong(app.metaData.getString("adjust_secret_info1"));
            long secretInfo2 = Long.parseLong(app.metaData.getString("adjust_secret_info2"));
            long secretInfo3 = Long.parseLong(app.metaData.getString("adjust_secret_info3"));
            long secretInfo4 = Long.parseLong(app.metaData.getString("adjust_secret_info4"));
            // The session parameter joins the two device ids with a colon: udid "abc" and adid
            // "xyz" give "abc:xyz".
            Adjust.addSessionCallbackParameter("udid",GameModel.getUdid()+":"+GameModel.getAdid());
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(context,adjustAdvertisingAppToken , environment);
            config.setAppSecret(secretId,secretInfo1, secretInfo2, secretInfo3, secretInfo4);
            config.setLogLevel(LogLevel.VERBOSE);
            config.setSendInBackground(true);
            // Every config setter must run before onCreate, which starts the SDK with the finished
            // config.
            Adjust.onCreate(config);

            context.getApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

            LogUtils.d("Adjust","adjust_init_succeed");
        } catch (NumberFormatException e) {
            adjustAdvertisingAppToken = null;
            e.printStackTrace();
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void trackEvent(String eventToken, Map<String, ?extends Object> callbackParameters, Map<String, String> partnerParameters) {
        if(is8877PlatForm()){
            return;
        }
        if(TextUtils.isEmpty(adjustAdvertisingAppToken)){
            return;
        }
        try {
            AdjustEvent event = new AdjustEvent(eventToken);
            if(callbackParameters != null){
                // Values of any type become strings through String.valueOf, so a null value is
                // sent as "null".
                for (Map.Entry<String, ?extends Object> entry : callbackParameters.entrySet()) {
                    event.addCallbackParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            if(partnerParameters != null){
                for (Map.Entry<String, String> entry : partnerParameters.entrySet()) {
                    event.addPartnerParameter(entry.getKey(), entry.getValue());
                }
            }
            Adjust.trackEvent(event);
            // A second pass builds a plain string map for the internal log, using the same
            // conversion as above; partner parameters are not logged.
            Map<String, String> logMap = new HashMap<>();
            if(callbackParameters != null){
                for (Map.Entry<String, ?extends Object> entry : callbackParameters.entrySet()) {
                    logMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            CollectionApi.trackEvent("adjust",eventToken,logMap);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void reportRevenue(Context context, String money, String currency,String rechargeOrderNo) {
        if(is8877PlatForm()){
            return;
        }
        LogUtils.d("AdjustServiceImpl","money:"+money+",currency:"+currency);
        // Revenue is sent only when the SDK config enables pay reporting.
        if(GameModel.sdkConfig.getConfigPayReport()) {
            if(TextUtils.isEmpty(adjustAdvertisingAppToken)){
                return;
            }
            try {
                AdjustEvent event = new AdjustEvent(adjustRevenueToken);
                // money must parse as a double, such as "4.99". A null or non-numeric amount
                // throws and is caught below, and then neither Adjust nor CollectionApi receives
                // the revenue.
                event.setRevenue(Double.parseDouble(money), currency);
                event.setOrderId(rechargeOrderNo);
                Adjust.trackEvent(event);
                CollectionApi.trackRevenue("adjust",adjustRevenueToken,money,currency,rechargeOrderNo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    @Override
    public void setPushToken(String pushNotificationsToken) {
        if(is8877PlatForm()){
            return;
        }
        // Only the platform check gates this call, so the push token is passed to Adjust even when
        // init found no app token.
        Adjust.setPushToken(pushNotificationsToken, GameModel.getApplicationContext());
        CollectionApi.simpleLogWithAction("push_token",true,0,"");
    }
    private boolean is8877PlatForm(){
        return GameModel.getCurrentPlatform().is8877PlatForm();
    }
}
