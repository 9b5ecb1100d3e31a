/*
 * Bridges a Unity game to the SDK reached through DHSDKHelper: static entry methods take a request
 * from the game, pass it to an SDK module together with the Activity read from
 * UnityPlayer.currentActivity, and send the answer back to the game. Most entry methods first
 * store the game's callback in the shared static mUnityCallback and hand the shared mSdkCallback
 * to the SDK. mSdkCallback renumbers a few request codes and forwards each result through
 * callbackUnity to both overloads of IDHUnityCallback. With a single stored callback, a result
 * goes to whichever callback the most recent entry call stored. Some calls answer inline or
 * through their own IDHUnionSDKCallback with fixed codes such as 61, 101, 102 and 103, and the
 * lifecycle methods only forward Activity events to the SDK.
 */
package com.selnenex.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.callback.IDHUnionSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHAndroidUtils;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.SelneNexParam;
import com.dh.log.DHLogger;
import com.dh.log.base.util.DHLogJson;
import com.dh.logsdk.log.Log;
import com.dh.update.DHHeartbeatManager;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给游戏Unity 使用的
 */
public class DHUnityHelper {

    public static final float VERSION = 1.62F;

    /*==============================================
            与unity约定的回调
    ==============================================*/
    public static IDHUnityCallback mUnityCallback;

    /**
     * SDK返回结果，转发给unity
     */
    public static IDHSDKCallback mSdkCallback = new IDHSDKCallback() {
        @Override
        public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
            // A null result is replaced with an empty string, so the game always receives a
            // non-null string on both overloads.
            if (resultData == null) {
                resultData = "";
            }
            // 部分请求码需转换后再回调给unity
            switch (requestCode) {
                // Two SDK request codes are renumbered before they reach the game: 6 goes out as
                // 5, and 5 goes out as 7. Every other code passes through unchanged. For example,
                // an SDK result (6, 0, "ok") reaches the game as (5, 0, "ok").
                case 6:
                    callbackUnity(5, resultCode, resultData);
                    break;
                case 5:
                    callbackUnity(7, resultCode, resultData);
                    break;
                default:
                    callbackUnity(requestCode, resultCode, resultData);
                    break;
            }
        }
    };

    /**
     * The game implements both overloads. callbackUnity calls the int one and then the String one
     * with the same code in decimal, while a few inline paths below call only the int overload.
     */
    public interface IDHUnityCallback {
        void onDHSDKResult(int code, int resuleCode, String resultData);

        void onDHSDKResult(String key, int resuleCode, String resultData);
    }

    /**
     * 执行回调给游戏
     *
     * @param code
     * @param resuleCode
     * @param resultData
     */
    public static void callbackUnity(int code, int resuleCode, String resultData) {
        // If no callback has been stored yet, the result is dropped silently. Each result triggers
        // two calls, first with the numeric code and then with String.valueOf(code), so code 7
        // also arrives under the key "7".
        if (mUnityCallback != null) {
            mUnityCallback.onDHSDKResult(code, resuleCode, resultData);
            mUnityCallback.onDHSDKResult(String.valueOf(code), resuleCode, resultData);
        }
    }


    /**
     * 主程序要导入Unity PLayer 的jar包
     * 得到unity主程序Activity
     *
     * @return
     */
    private static Activity getCurrentActivity() {
        // Unity's static current-Activity field is read on every call rather than cached, so each
        // call uses whatever Activity Unity holds at that moment. That value may be null, which
        // exit checks for explicitly.
        Log.d("currentActivity:" + UnityPlayer.currentActivity);
        return UnityPlayer.currentActivity;
    }

    private static void checkActivity() {
        // This method only logs and asserts. A Java assert throws AssertionError only when
        // assertions are enabled for the runtime; otherwise a null Activity passes on to the SDK
        // call that follows.
        Log.d("activity:" + (getCurrentActivity() != null));
        assert getCurrentActivity() != null : "Activity is null in com.selnenex.unity.DHUnityHelper";
    }




    /*==============================================
                    标准统一调用
    ===============================================*/

    /**
     * 获取渠道id
     *
     * @param mUnityCallback
     */
    public static void requireChannelId(IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        int chanelId = DHFramework.getInstance().getConf(getCurrentActivity()).DATA.getInt("dh_channelId");
        Log.d("requireChannelId", String.valueOf(chanelId));
        // The answer is synchronous: the channel id read from the framework config key
        // dh_channelId is sent as a decimal string with code 6 and resultCode 0. It goes straight
        // to the int overload rather than through mSdkCallback, so it is not renumbered to 5 and
        // the String overload is not called.
        DHUnityHelper.mUnityCallback.onDHSDKResult(6, 0, String.valueOf(chanelId));
    }

    /**
     * SDK初始化接口
     *
     * @param mUnityCallback
     */
    public static void init(IDHUnityCallback mUnityCallback) {
        // The callback is stored before mSdkCallback is handed to the SDK, so the init result
        // reaches this caller. Unlike most entry points, init skips checkActivity.
        DHUnityHelper.mUnityCallback = mUnityCallback;
        DHSDKHelper.getInstance().init(getCurrentActivity(), mSdkCallback);
    }

    /**
     * 登录接口
     *
     * @param mUnityCallback
     */
    public static void login(IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        DHSDKHelper.getInstance().getPlatform().login(getCurrentActivity(), mSdkCallback);
    }

    /**
     * 登出接口
     *
     * @param mUnityCallback
     */
    public static void logout(IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        DHSDKHelper.getInstance().getPlatform().logout(getCurrentActivity(), mSdkCallback);
    }

    /**
     * 支付接口
     *
     * @param payInfoJson
     * @param mUnityCallback
     */
    public static void pay(String payInfoJson, IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        Log.d("jsonStr:" + payInfoJson);
        // An empty or null order JSON never reaches the SDK. It fails at once as code 2 with
        // resultCode 1, and a null input appears as the text "null" in the message.
        if (TextUtils.isEmpty(payInfoJson)) {
            callbackUnity(2, 1, "payInfoJson:" + payInfoJson + " is null or empty");
        } else {
            DHSDKHelper.getInstance().getPlatform().pay(getCurrentActivity(), payInfoJson, mSdkCallback);
        }
    }

    /**
     * 分享接口
     *
     * @param shareJson
     * @param mUnityCallback
     */
    public static void share(String shareJson, IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        if (TextUtils.isEmpty(shareJson)) {
            // An empty input, a missing platform key and any malformed JSON all report code 5 with
            // resultCode 1.
            callbackUnity(5, 1, "shareJson:" + shareJson + " is null or empty");
        } else {
            try {
                // baseMap holds every value as a string for shareLinks, while dhMap keeps the
                // original JSON values for sharePhoto.
                Map<String, String> baseMap = new HashMap<>();
                Map<String, Object> dhMap = new HashMap<>();
                // Worked example: {"platform":"2","type":"1","desc":"hi","image":"/sdcard/a.png"}
                // first gets platform "wechat". dhMap then holds text and contentDescription "hi",
                // imageUrl "/sdcard/a.png", type "1" and platform "wechat", and imageURI is added
                // before sharePhoto runs.
                JSONObject shareJsonObj = new JSONObject(shareJson);
                //处理渠道
                String channelStr = shareJsonObj.getString("platform");
                // getString throws JSONException when platform is absent, which the catch below
                // reports as a code 5 failure. Values 0 to 4 are translated into channel names,
                // and 0 removes the key entirely. Any other value is kept as given.
                switch (channelStr) {
                    case "0":
                        shareJsonObj.remove("platform");
                        break;
                    case "1":
                        shareJsonObj.put("platform", "qq");
                        break;
                    case "2":
                        shareJsonObj.put("platform", "wechat");
                        break;
                    case "3":
                        shareJsonObj.put("platform", "wechat_circle");
                        break;
                    case "4":
                        shareJsonObj.put("platform", "sina");
                        break;
                }

                // Every remaining key is copied into both maps, with the known keys renamed.
                // Unrenamed keys such as type and platform are copied too. The four image keys all
                // collapse onto imageUrl, so when several are present, the one iterated last wins.
                Iterator iterator = shareJsonObj.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();

                    Object value = shareJsonObj.get(key);
                    String mappedKey = key;
                    if (key.equals("title")) {
                        mappedKey = "contentTitle";
                    } else if (key.equals("desc")) {
                        mappedKey = "contentDescription";
                        // desc is stored twice: once here as text and once below as
                        // contentDescription.
                        baseMap.put("text", String.valueOf(shareJsonObj.get(key)));
                        dhMap.put("text", shareJsonObj.get(key));
                    } else if (key.equals("linkUrl")) {
                        mappedKey = "contentURL";
                    } else if (key.equals("image") || key.equals("imageUrl") || key.equals("thumbImage") || key.equals("thumbImageUrl")) {
                        mappedKey = "imageUrl";
                    }
                    if (value != null) {
                        baseMap.put(mappedKey, String.valueOf(shareJsonObj.get(key)));
                        dhMap.put(mappedKey, shareJsonObj.get(key));
                    }
                }


                // The type value chooses the route: 0 shares a link and 1 shares a photo. Any
                // other type makes no SDK call and sends no callback.
                if (shareJsonObj.has("type")) {
                    String type = shareJsonObj.getString("type");
                    Log.d("type:  " + type);
                    switch (type) {
                        case "0":
                            // shareLinks receives the image under imageURL, so the imageUrl entry
                            // is copied across. With no image, imageURL maps to null.
                            baseMap.put("imageURL", baseMap.get("imageUrl"));
                            Log.d("type:0 shareLinks" + baseMap.toString());
                            DHSDKHelper.getInstance().getShare().shareLinks(getCurrentActivity(), baseMap, mSdkCallback);
                            break;
                        case "1":
                            Log.d("type:1 sharePhoto" + dhMap.toString());
                            // Without an image, sharePhoto shares the text alone.
                            if (dhMap.get("imageUrl") != null) {
                                dhMap.put("imageURI", Uri.fromFile(new File((String) dhMap.get("imageUrl"))).toString());
                            }
                            DHSDKHelper.getInstance().getShare().sharePhoto(getCurrentActivity(), dhMap, mSdkCallback);
                            break;
                    }
                } else {
                    callbackUnity(5, 1, "shareJson:" + shareJson + " type is null");
                }

            } catch (JSONException e) {
                Log.e("share:  error " + e.toString());
                callbackUnity(5, 1, "shareJson:" + shareJson + " error" + e.toString());
            }
        }
    }

    /**
     * exit SDK
     *
     * @param mUnityCallback
     */
    public static void exit(IDHUnityCallback mUnityCallback) {
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // The SDK exit call is posted to the UI thread and reads the current Activity again when
        // it runs. If there is no Activity at this point, nothing is posted and the game gets no
        // callback.
        Activity activity = getCurrentActivity();
        Log.d("unity  call exit  ");
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DHSDKHelper.getInstance().exit(getCurrentActivity(), mSdkCallback);
                }
            });

        }
    }

    /**
     * 缓存方法
     *
     * @param key
     * @return
     */
    public static String query(String key) {
        // This reads a string straight from the shared cache. Examples are the user info that
        // openUserCenter stores under the key openUserCenter, or the loginResult entry that
        // openHeartBeat reads.
        return CacheManager.getString(key);
    }

    /**
     * 播放广告原接口
     *
     * @param json
     * @param mUnityCallback
     */
    public static void playAd(Map<String, String> json, IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        if (json != null) {
            Log.d(json.toString());
            try {
                String uid = json.get("uid");
                // adType defaults to "0" and event_type to an empty string, while uid stays null
                // when absent. Integer.parseInt throws NumberFormatException on a non-numeric
                // adType, and the broad catch reports it as code 7 with resultCode 1.
                String adType = "0";
                String eventType = "";
                if (json.containsKey("adType")) {
                    adType = json.get("adType");
                }
                if (json.containsKey("event_type")) {
                    eventType = json.get("event_type");
                }
                // A missing or empty event_type behaves like playAd. An event_type not listed in
                // the switch makes no call and sends no callback.
                if (TextUtils.isEmpty(eventType)) {
                    DHSDKHelper.getInstance().getAd().playAd(getCurrentActivity(), uid, Integer.parseInt(adType), mSdkCallback);
                } else {
                    Log.d(eventType);
                    switch (eventType) {
                        case "playAd":
                            DHSDKHelper.getInstance().getAd().playAd(getCurrentActivity(), uid, Integer.parseInt(adType), mSdkCallback);
                            break;
                        case "couldPlayAd":
                            DHSDKHelper.getInstance().getAd().couldPlayAd(getCurrentActivity(), uid, Integer.parseInt(adType), mSdkCallback);
                            break;
                        case "isReady":
                            // For isReady, the whole map is sent as a JSON object to the ad
                            // module's exec. On success, the reply must carry requestCode,
                            // resultCode and resultData; these go straight to the int overload of
                            // the stored callback, skipping mSdkCallback's renumbering and the
                            // String overload. If the reply lacks any of those fields, the error
                            // is only printed and the game hears nothing.
                            DHSDKHelper.getInstance().getAd().exec(getCurrentActivity(), new JSONObject(json).toString(), new IDHUnionSDKCallback<String>() {
                                @Override
                                public void onSuccess(String successInfo) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(successInfo);
                                        DHUnityHelper.mUnityCallback.onDHSDKResult(jsonObject.getInt("requestCode"), jsonObject.getInt("resultCode"), jsonObject.getString("resultData"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable, int i, String errorInfo) {
                                    // An isReady failure is reported as code 7 with resultCode 1,
                                    // the same code the outer catch uses.
                                    callbackUnity(7, 1, "isReady error " + errorInfo);
                                }
                            });
                            break;
                    }
                }
            } catch (Exception e) {
                callbackUnity(7, 1, "playAd " + json.toString() + " error  " + e.toString());
            }
        } else {
            callbackUnity(7, 1, " json is null");
        }
    }

    /**
     * 操作
     *
     * @param json
     * @param mUnityCallback
     */
    public static void exec(String json, IDHUnityCallback mUnityCallback) {
        DHUnityHelper.mUnityCallback = mUnityCallback;
        checkActivity();
        // The game's JSON is handed unchanged to the SDK's generic exec, and results come back
        // through mSdkCallback.
        DHSDKHelper.getInstance().exec(getCurrentActivity(), json, mSdkCallback);

    }

    /**
     * 查看及授权权限的接口
     *
     * @param permission
     */
    public static void tool(String permission, IDHUnityCallback mUnityCallback) {
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // permission must be non-null, because toString is called on it for the log. The tool
        // result is wrapped as a one-key object, so permission "x" with result r gives {"x":r}.
        // That object is reported as code 104 with resultCode 0, and 104 passes the renumbering
        // unchanged.
        Log.d("tool" + permission.toString());
        try {
            JSONObject data = new JSONObject();
            data.put(permission, DHAndroidUtils.tool(getCurrentActivity(), permission));
            mSdkCallback.onDHSDKResult(104, 0, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            mSdkCallback.onDHSDKResult(104, 1, "fail");
        }

    }

    /**
     * 扩展工具接口，返回执行结果，失败时返回空串
     */
    public static String toolExtend(String permission, HashMap<String, String> params, IDHUnityCallback mUnityCallback) {
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // params must be non-null because it is logged first. Reporting uses code 104, as in tool,
        // but the raw result is also returned to the caller. On JSONException the game gets
        // resultCode 1 with "fail", and the method returns an empty string.
        Log.d("toolExtend" + params.toString());
        try {
            JSONObject data = new JSONObject();
            String result = DHAndroidUtils.toolExtend(getCurrentActivity(), permission, params);
            data.put(permission, result);
            mSdkCallback.onDHSDKResult(104, 0, data.toString());
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            mSdkCallback.onDHSDKResult(104, 1, "fail");
            return "";
        }
    }


    /*==============================================
               额外的业务接口
    ==============================================*/

    /**
     * 获取服务器登录所需的数据
     *
     * @param requireJsonStr 预留做扩展用
     * @param mUnityCallback
     */
    public static void link(String requireJsonStr, IDHUnityCallback mUnityCallback) {
        Log.d("link");
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // Both link overloads route their result through mSdkCallback. They differ only in whether
        // requireJsonStr is passed to the platform.
        DHSDKHelper.getInstance().getPlatform().link(getCurrentActivity(), requireJsonStr, mSdkCallback);
    }

    /**
     * 无参的link
     *
     * @param mUnityCallback 回调
     */
    public static void link(IDHUnityCallback mUnityCallback) {
        Log.d("link");
        DHUnityHelper.mUnityCallback = mUnityCallback;
        DHSDKHelper.getInstance().getPlatform().link(getCurrentActivity(), mSdkCallback);
    }

    /**
     * 隐藏悬浮窗
     */
    public static void hideFloat() {
        // No callback is stored or passed, so showing or hiding the float reports nothing back to
        // the game.
        checkActivity();
        DHSDKHelper.getInstance().getPlatform().hideFloat(getCurrentActivity());
    }

    /**
     * 显示悬浮窗
     */
    public static void showFloat() {
        checkActivity();
        DHSDKHelper.getInstance().getPlatform().showFloat(getCurrentActivity());
    }

    /**
     * 显示FAQ
     *
     * @param config
     */
    public static void showFaqs(HashMap<String, Object> config) {
        // checkActivity is skipped here, and config is passed through untouched.
        DHSDKHelper.getInstance().getFaq().showFaqs(getCurrentActivity(), config);
    }

    /**
     * 显示在线客服
     */
    public static void showChat() {
        Log.d("showChat");
        checkActivity();
        DHSDKHelper.getInstance().getFaq().showChat(getCurrentActivity());
    }

    /**
     * 设置用户 id，空实现
     *
     * @param uid 用户id
     */
    public static void setUid(String uid) {

    }

    /**
     * @param uid
     * @param config 配置
     */
    public static void setUid(String uid, HashMap<String, String> config) {
        Log.d("setUid");
        // The FAQ module receives the uid and config, and no result is sent back to the game.
        DHSDKHelper.getInstance().getFaq().setUid(uid, config);
    }


    /**
     * 上报统计
     *
     * @param eventId  事件id
     * @param variable 自定义参数
     */
    public static void track(String eventId, Map<String, String> variable) {
        Log.d("trackEvent name : " + eventId + ", value : " + variable.toString());
        // variable must be non-null, since its size and contents are read. Its entries are copied
        // into a new Map<String, Object> because trackEvent takes Object values; the caller's map
        // is left unchanged.
        Map<String, Object> variableObj = new HashMap<>(variable.size());
        variableObj.putAll(variable);
        DHSDKHelper.getInstance().getAnalysis().trackEvent(getCurrentActivity(), eventId, variableObj);
    }
    /*==============================================
        渠道支付的业务接口
    ==============================================*/
    /**
     * 查询价格
     * @param jsonObject
     * @param mUnityCallback
     */
    public static void querySkus(String jsonObject, IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        Log.d("skuJson:" + jsonObject);
        // The parameter must hold a JSON array despite its name, because it is parsed into a raw
        // ArrayList before the platform query.
        ArrayList skuJson = DHJsonUtils.fromJson(jsonObject, ArrayList.class);
        Log.d(skuJson.toString());
        DHSDKHelper.getInstance().getPlatform().querySkus(getCurrentActivity(), skuJson, mSdkCallback);
    }


    /** 实名认证方法，游戏中随时调起 */
    public static void realNameAuth(IDHUnityCallback mUnityCallback){
        Log.d( "realNameAuth");
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // Results for both real-name calls come back through mSdkCallback to the callback stored
        // by that call.
        DHSDKHelper.getInstance().getPlatform().realNameAuth(getCurrentActivity(), mSdkCallback);
    }


    /** 实名认证查询，登录成功后调用 */
    public static void checkRealName(IDHUnityCallback mUnityCallback){
        Log.d( "checkRealName");
        DHUnityHelper.mUnityCallback = mUnityCallback;
        DHSDKHelper.getInstance().getPlatform().checkRealName(getCurrentActivity(), mSdkCallback);
    }

    /**
     * openUserCenter
     *
     * @param userinfo 参数信息
     */
    public static void openUserCenter(String userinfo) {
        checkActivity();

        // The user info is cached under the key openUserCenter before the center opens, and
        // query("openUserCenter") reads it back. No callback is involved.
        CacheManager.put("openUserCenter", userinfo);

        DHSDKHelper.getInstance().getPlatform().openUserCenter(getCurrentActivity());
    }

    /*==============================================
          Unity外的业务接口
    ===============================================*/


    /** 生命周期 onStart */
    public static void onStart(Activity activity) {
        // The lifecycle forwarders take the Activity as a parameter instead of reading
        // UnityPlayer.currentActivity. They neither store nor use any game callback.
        DHSDKHelper.getInstance().onStart(activity);
    }

    /** 生命周期 onResume */
    public static void onResume(Activity activity) {
        DHSDKHelper.getInstance().onResume(activity);
    }

    /** 生命周期 onPause */
    public static void onPause(Activity activity) {
        DHSDKHelper.getInstance().onPause(activity);
    }

    /**
     * 生命周期 onStop
     *
     * @param activity
     */
    public static void onStop(Activity activity) {
        DHSDKHelper.getInstance().onStop(activity);
    }


    /**
     * 生命周期 onCreate
     */
    public static void onCreate(Activity activity) {
        DHSDKHelper.getInstance().onCreate(activity);
    }

    /**
     *  声明周期管理 onNewIntent
     *
     * @param intent
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        DHSDKHelper.getInstance().onNewIntent(activity, intent);
    }

    /**
     * onDestroy
     *
     * @param activity
     */
    public static void onDestroy(Activity activity) {
        DHSDKHelper.getInstance().onDestroy(activity);
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        // onConfigurationChanged is the only forwarder that passes no Activity.
        DHSDKHelper.getInstance().onConfigurationChanged(newConfig);
    }


    /** onBackPressed */
    public static void onBackPressed(Activity activity) {
        DHSDKHelper.getInstance().onBackPressed(activity);
    }


    /**
     *  onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        DHSDKHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    /**
     * 开启动态申请权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        DHSDKHelper.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    /**
     * 发送短信接口
     *
     * @param jsonStr
     */
    public static void sendSMS(String jsonStr, final IDHUnityCallback mUnityCallback) {
        // Results go out as code 102 through mSdkCallback, to the callback passed here, which is
        // stored first. Invalid JSON is reported as resultCode 1 with the exception text.
        DHUnityHelper.mUnityCallback = mUnityCallback;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The three routing keys are written after parsing, so they overwrite any keys of the
            // same name in the caller's JSON.
            jsonObject.put("plugin_type", "dianhun");
            jsonObject.put("unionsdk_type", "platform");
            jsonObject.put("event_type", "sendSMS");
            DHSDKHelper.getInstance().getPlatform().exec(getCurrentActivity(), jsonObject.toString(), new IDHUnionSDKCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.d("onSuccess", s);
                    mSdkCallback.onDHSDKResult(102, 0, s);
                }

                @Override
                public void onFailure(Throwable throwable, int i, String s) {
                    Log.e("onFailure", s);
                    mSdkCallback.onDHSDKResult(102, 1, s);
                }
            });
        } catch (JSONException e) {
            mSdkCallback.onDHSDKResult(102, 1, e.toString());
        }
    }

    /**
     * 查询手机绑定状态
     *
     * @param jsonStr
     */
    public static void queryBindPhone(String jsonStr, final IDHUnityCallback mUnityCallback) {
        // jsonStr is not read. The request is always this fixed set of three keys, and results go
        // out as code 101 to the callback passed here.
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // These are the same three routing keys as in sendSMS, built by SelneNexParam instead of
        // org.json. No checked JSONException can arise here, so no try block is needed.
        String jsonString = SelneNexParam.Builder().put("plugin_type", "dianhun").put("unionsdk_type", "platform")
                .put("event_type", "queryBindPhone").toString();
        DHSDKHelper.getInstance().getPlatform().exec(getCurrentActivity(), jsonString, new IDHUnionSDKCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("onSuccess", s);
                mSdkCallback.onDHSDKResult(101, 0, s);
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                Log.e("onFailure", s);
                mSdkCallback.onDHSDKResult(101, 1, s);
            }
        });
    }

    /**
     * 绑定手机
     *
     * @param jsonStr
     */
    public static void bindPhone(String jsonStr, final IDHUnityCallback mUnityCallback) {
        // Results go out as code 103 through mSdkCallback, to the callback passed here.
        DHUnityHelper.mUnityCallback = mUnityCallback;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // As in sendSMS, the routing keys override the caller's keys. Invalid JSON becomes
            // code 103 with resultCode 1 and the exception text.
            jsonObject.put("plugin_type", "dianhun");
            jsonObject.put("unionsdk_type", "platform");
            jsonObject.put("event_type", "bindPhone");
            DHSDKHelper.getInstance().getPlatform().exec(getCurrentActivity(), jsonObject.toString(), new IDHUnionSDKCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.d("onSuccess", s);
                    mSdkCallback.onDHSDKResult(103, 0, s);
                }

                @Override
                public void onFailure(Throwable throwable, int i, String s) {
                    Log.e("onFailure", s);
                    mSdkCallback.onDHSDKResult(103, 1, s);
                }
            });
        } catch (JSONException e) {
            mSdkCallback.onDHSDKResult(103, 1, e.toString());
        }
    }

    /**
     * 获取facebook的好友信息
     *
     * @param jsonStr
     */
    public static void facebookFriends(String jsonStr, final IDHUnityCallback mUnityCallback) {

        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;

        Log.d(jsonStr);
        // jsonStr goes to the platform exec unchanged, with no routing keys added. Results go as
        // code 61 directly to the int overload of the stored callback, not through mSdkCallback or
        // callbackUnity.
        DHSDKHelper.getInstance().getPlatform().exec(getCurrentActivity(), jsonStr, new IDHUnionSDKCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("facebookFriends  onSuccess  " + s);
                DHUnityHelper.mUnityCallback.onDHSDKResult(61, 0, s);
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                Log.d("facebookFriends  onFailure  " + s);
                DHUnityHelper.mUnityCallback.onDHSDKResult(61, 1, s);
            }
        });
    }

    /**
     * 游戏邀请赠送
     *
     * @param params 参数
     */
    public static void gameInviteBestowal(HashMap<String, String> params, IDHUnityCallback mUnityCallback) {
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
        DHSDKHelper.getInstance().getShare().gameInviteBestowal(getCurrentActivity(), params, mSdkCallback);
    }

    /*==============================================
                推送接口
    ===============================================*/

    /**
     * 开启推送接口
     */
    public static void startPush() {
        DHSDKHelper.getInstance().getPush().startPush(getCurrentActivity());
    }


    /**
     * 关闭推送接口
     */
    public static void closePush() {
        DHSDKHelper.getInstance().getPush().closePush(getCurrentActivity());
    }


    /**
     * 设置别名
     *
     * @param alias 别名
     */
    public static void setAlias(String alias) {
        // A null callback is passed, so no alias result reaches the game. delAlias below takes no
        // callback at all.
        DHSDKHelper.getInstance().getPush().setAlias(getCurrentActivity(), alias, null);
    }


    /**
     * 移除别名
     *
     * @param alias 别名
     */
    public static void delAlias(String alias) {
        DHSDKHelper.getInstance().getPush().delAlias(getCurrentActivity(), alias);
    }


    /**
     * 设置标签
     *
     * @param tagsStr 标签
     */
    public static void setTags(String tagsStr, final IDHUnityCallback mUnityCallback) {
        Log.d("setTags");
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // tagsStr must be a JSON array. It is parsed into a raw ArrayList and logged before the
        // push module receives it.
        ArrayList tags = DHJsonUtils.fromJson(tagsStr, ArrayList.class);
        Log.d(tags.toString());
        DHSDKHelper.getInstance().getPush().setTags(getCurrentActivity(), tags, mSdkCallback);
    }


     /**
     * 移除标签，当前仅检查Activity
     *
     * @param tags 标签
     */
    public static void delTags(ArrayList<String> tags) {
        checkActivity();
    }

    /**
     * 进入游戏
     * @param uid 游戏的用户id
     * @param gsdkUserInfo 游戏的用户信息
     */
    public static void setGameUserInfo(String uid,String gsdkUserInfo){
        checkActivity();
        // Both strings go to the platform as given, and nothing is reported back to the game.
        DHSDKHelper.getInstance().getPlatform().setGameUserInfo(getCurrentActivity(),uid,gsdkUserInfo);
    }

    /** 上报日志，log字段会做Base64编码 */
    public static void log(String mTag,HashMap<String,String> value){
        Log.d("log : " + mTag + ", value : " + value.toString());
        // A log_level of "e" routes to DHLogger.e, while any other value, including a missing one,
        // goes to DHLogger.d. Both use the fixed code "401".
        String level = value.get("log_level");
        if(value.containsKey("log")){
            String logContent = value.get("log");
            if(!TextUtils.isEmpty(logContent)){
                try {
                    // This changes the caller's map, replacing the log text with its Base64 form.
                    // Flag 0 is Base64.DEFAULT, which wraps long output and ends with a newline,
                    // and getBytes uses the platform default charset. For example, "hi" becomes
                    // "aGk=" followed by a newline.
                    value.remove("log");
                    value.put("log",new String(Base64.encode(logContent.getBytes(),0),"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        if(!"e".equals(level)) {
            DHLogger.d(mTag, "401", DHLogJson.Json().data(value).toJson());
        }else {
            DHLogger.e(mTag, "401", DHLogJson.Json().data(value).toJson());
        }
    }

    /**
     * 把jsonString解析成map
     */
    public static Map<String,String> parseJSONToMap(String mapJsonString){

        // On malformed input the error is only printed, and the map is returned holding whatever
        // was added so far; it is empty when parsing itself failed. getString coerces non-string
        // values, so {"n":1} yields the entry "n" -> "1".
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(mapJsonString);
            //取出jsonObject里全部key
            Iterator it = jsonObject.keys();
            String key = "";
            while(it.hasNext()){
                key = (String) it.next();	//获取key
                params.put(key,jsonObject.getString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * 登录结果中heartbeatValue为1时开启心跳
     */
    public static void openHeartBeat(IDHUnityCallback mUnityCallback){
        DHUnityHelper.mUnityCallback = mUnityCallback;
        // This needs a prior login result cached under loginResult. userinfo and indulge are read
        // with getString and parsed again, so each may be a nested object or a string of JSON
        // text.
        String loginResult = CacheManager.getString("loginResult");
        try {
            JSONObject jsonObject = new JSONObject(loginResult);
            JSONObject userInfo = new JSONObject(jsonObject.getString("userinfo"));
            JSONObject indulge = new JSONObject(userInfo.getString("indulge"));
           int value = indulge.getInt("heartbeatValue");
           // The heartbeat starts only when heartbeatValue equals 1, and it reports through
           // mSdkCallback. Any other value starts nothing, and a missing field only prints its
           // exception; neither case sends a callback.
           if(value == 1){
               DHHeartbeatManager.startHeartbeat(getCurrentActivity(),loginResult,mSdkCallback);
           }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void closeHeartBeat(){
        // No callback is stored, and stopping needs no Activity.
        DHHeartbeatManager.stopHeartbeat();
    }

    public static void couldPlayAd(String uid, int adType, IDHUnityCallback mUnityCallback)   {
        // This overload only checks the Activity and stores the callback. The availability request
        // itself is made by playAd with event_type couldPlayAd.
        checkActivity();
        DHUnityHelper.mUnityCallback = mUnityCallback;
    }
}
