/*
 * Adapts the platform's channel interface to this channel's GameSDK. It forwards init, login, pay,
 * logout, lifecycle and extended commands to that SDK and turns its asynchronous replies into
 * onDHSDKResult calls. One eagerly created instance keeps the last Activity and callback given to
 * any entry point, and mGSCallback, registered once in init, reports through whichever callback
 * was stored most recently. Login success flows from GameSDK into doCheck, which passes the
 * channel credentials to the platform config, while pay first requests an order from the platform
 * server and only then starts the channel payment. Role data stored by setGameUserInfo is reused
 * by pay and the questionnaire command.
 */
package com.dh.platform.channel.bilioc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.a.b;
import com.dh.platform.a.c;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.server.DHUrl;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gs.android.GameSDK;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DHPlatform 适配-bilioc
 * 【接入渠道版本：2.6.2】
 *
 */
public class DHPlatform2bilioc extends IDHPlatformUnion {

    private final int REQUEST_CODE_TWITTER_SHARE_IMAGE = 1000;

    /**
     * Created at class load; the private constructor leaves getInstance as the only way in, so all
     * callers share the fields below.
     */
    private static DHPlatform2bilioc mDHPlatform2template = new DHPlatform2bilioc();

    /**
     * Overwritten by init, login, pay, logout and exit, and cleared in onDestroy; setGameUserInfo
     * and the customerService command read it, so they rely on one of those calls having run
     * first.
     */
    private Activity mActivity;
    /**
     * Every GameSDK reply and order or login result is sent here; each entry point replaces it, so
     * a reply goes to the callback of the latest call, not necessarily the one that started it.
     */
    private IDHSDKCallback mDhsdkCallback;
    /**
     * Static, so it outlives the instance fields; set only when the Play services task completes
     * and reset in onDestroy, which lets onResume retry the Firebase setup until a task has
     * finished.
     */
    private static boolean isInited = false;

    /**
     * Last role data from setGameUserInfo; pay and the questionnaire command substitute an empty
     * DHPlatformGameUserInfo while it is still null.
     */
    private DHPlatformGameUserInfo gameUserInfo = null;

    private DHPlatform2bilioc(){

    }

    public static DHPlatform2bilioc getInstance() {
        return mDHPlatform2template;
    }

    /**
     * Keys looked up in the config bundle that DHFramework returns for the Activity; init reads
     * all but SERVER_NAME, and setGameUserInfo reads SERVER_ID and SERVER_NAME.
     */
    public final class BILI{

        public static final String MERCHANTID = "bili_merchantId";
        public static final String APPID = "bili_appId";
        public static final String SERVER_ID = "bili_serverId";
        public static final String SERVER_NAME = "bili_serverName";
        public static final String APPKEY = "bili_appKey";
    }

    @Override
    public String sdkVersion() {
        return "2.6.2";
    }

    @Override
    public void setDHSDKCallback(IDHSDKCallback dhsdkCallback) {
        mDhsdkCallback = dhsdkCallback;
    }

    /**
     * Stores the role data, then reports it to GameSDK only for LOGIN_GAME (as notifyZone) or
     * CREATE_ROLE (as createRole); any other type is stored but not forwarded. The area id is
     * turned into a string by appending an empty string.
     */
    @Override
    public void setGameUserInfo(Activity activity, final String type ,DHPlatformGameUserInfo gameUserInfo){
        this.gameUserInfo = gameUserInfo;
        Bundle bundle = DHFramework.getInstance().getConf(mActivity).DATA;

        String server_id = bundle.getString(BILI.SERVER_ID);
        String server_name = bundle.getString(BILI.SERVER_NAME);

        // A missing server name in config is replaced by a fixed default, so notifyZone never
        // receives an empty name.
        if(TextUtils.isEmpty(server_name)){
            Log.e("server_name is null , 设置为 bili安卓");
            server_name = "bili安卓";
        }

        String role_id = gameUserInfo.getRoleId();
        String role_name = gameUserInfo.getRoleName();

        // Role id falls back to the accountid held by the platform config, and role name then
        // falls back to the role id; e.g. empty id and name with accountid 1001 send 1001 for
        // both.
        if(TextUtils.isEmpty(role_id)){
            role_id = DHPlatform.getInstance().getSDKCfg().n().accountid;
        }

        if(TextUtils.isEmpty(role_name)){
            role_name = role_id;
        }

        Log.e("server_id:" + server_id + "|server_name:" + server_name + "|RoleId:" + role_id + "|RoleName:" + role_name);

        if(type.equals(DHPlatformGameUserInfo.LOGIN_GAME)){
           GameSDK.getInstance().notifyZone(server_name, role_id, role_name, gameUserInfo.getAreaId() +"", gameUserInfo.getAreaName());
        }else if(type.equals(DHPlatformGameUserInfo.CREATE_ROLE)){
            GameSDK.getInstance().createRole(role_id, role_name, gameUserInfo.getAreaId()+"", gameUserInfo.getAreaName());
        }

    }

    /**
     * Registers mGSCallback with GameSDK using the ids from config, then asks for the game terms;
     * init success or failure reaches the game later from the terms callbacks, not from this
     * method.
     */
    @Override
    public void init(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;

        Bundle bundle = DHFramework.getInstance().getConf(mActivity).DATA;
        bundle.getBoolean("isLandScape",true);

        String merchant_id = bundle.getString(BILI.MERCHANTID);
        String app_id = bundle.getString(BILI.APPID);
        String server_id = bundle.getString(BILI.SERVER_ID);
        String app_key = bundle.getString(BILI.APPKEY);

        // SDK 日志输出开关
        LogUtils.DEBUG = true;

        Log.d("merchant_id:" + merchant_id);
        Log.d("app_id:" + app_id);
        Log.d("server_id:" + server_id);
        // The app key is masked in the log; only whether it is empty shows.
        Log.d("app_key:" + (TextUtils.isEmpty(app_key) ? "empty" : "***"));

        // mGSCallback is handed over here once; later entry points only change mDhsdkCallback,
        // which the listener reads when each reply arrives.
        GameSDK.getInstance().init(mActivity, merchant_id, app_id, server_id, app_key, mGSCallback);

        //显示 游戏同意条款
        GameSDK.getInstance().showGameTerms();


        CacheManager.put("BILI_UDID",GameSDK.getInstance().getUDID());
        Log.d("BILI_UDID:" + CacheManager.getString("BILI_UDID"));

        // Also called from onResume; the isInited guard stops a completed setup from repeating.
        initFirebase();

    }

    /**
     * Asks Play services to make itself available and, when that task completes with any outcome,
     * marks the setup done and requests an FCM registration token, which is only logged. isInited
     * becomes true whether the availability task succeeded or failed.
     */
    private void initFirebase(){
        /*
        * 初始化 Google Play 服务
        * */
        if (!isInited) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(mActivity).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> completedTask) {
                    isInited = true;
                    Log.d("makeGooglePlayServicesAvailable onComplete");

                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    // A failed token request is logged with its exception and ends
                                    // the handler; isInited stays true, so no retry follows.
                                    if (!task.isSuccessful()) {
                                        Log.d("Fetching FCM registration token failed", task.getException());
                                        return;
                                    }

                                    // Get new FCM registration token
                                    String token = task.getResult();

                                    Log.d("FirebaseMessaging token : " + token);
                                }
                            });

                }
            });
        }
    }

    /**
     * Only starts the channel login; the outcome comes back through mGSCallback, with success
     * routed through doCheck.
     */
    @Override
    public void login(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;

        GameSDK.getInstance().login();
    }


    /**
     * Works in two stages: the platform server is asked for an order through the getorder URL, and
     * the channel payment starts only from that request's onResult, using the returned order id,
     * product id and notify URL. The final result arrives through onPaySuccess or onPayFailure.
     */
    @Override
    public void pay(Activity activity, final DHPlatformPayInfo dhsdkPayInfo, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;


        // If role data was never set, an empty object is stored and used, so the pay info and the
        // server fields below are built from its defaults.
        if(gameUserInfo == null){
            gameUserInfo = new DHPlatformGameUserInfo();
            Log.e("setGameUserInfo接口未接入");
        }

        // Attached before the order request so the role data travels with the pay info to the
        // server.
        dhsdkPayInfo.setGameUserInfo(gameUserInfo);
        //向服务器 获取 订单号及其它信息
        String payUrl = DHUrl.queryUrl(mActivity, "getorder", null);
        DHPlatform.getInstance().getSDKCfg().a(activity, -1, payUrl, dhsdkPayInfo, true, new c() {
            @Override
            public void onResult(DHPlatformOrderResult orderResult) {

                // Server id and name come from the stored role's area, not from the BILI config
                // keys.
                String cp_server_id = "" + gameUserInfo.getAreaId();
                String cp_server_name = gameUserInfo.getAreaName();
                String out_trade_no = orderResult.getDh_order();
                String notify_url = orderResult.getNotify_url();
                // Passed as an empty string, so the channel receives no extra payload.
                String extension_info = "";
                String product_id = orderResult.getProId();
                GameSDK.getInstance().pay(cp_server_id, cp_server_name, out_trade_no, product_id, notify_url, extension_info);
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                // An order failure is reported as a pay failure with the server message; errorNo
                // is not forwarded.
                mDhsdkCallback.onDHSDKResult(2, 1, strMsg);
            }
        });
    }

    /**
     * Maps logout to a channel account switch; the channel's reply arrives through the listener's
     * logout-type callbacks, each reported as event 4.
     */
    @Override
    public void logout(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;

        GameSDK.getInstance().switchAccount();
    }

    /**
     * Only records the Activity and callback before deferring to the parent exit handling.
     */
    @Override
    public void exit(Activity activity, IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        super.exit(activity, dhsdkCallback);
    }

    /**
     * Pairs appOnline with appOffline in onPause, and retries the Firebase setup while isInited is
     * still false, e.g. after onDestroy has reset it.
     */
    @Override
    public void onResume(Activity activity) {
        GameSDK.getInstance().appOnline(activity);
        initFirebase();
    }

    @Override
    public void onPause(Activity activity) {
        GameSDK.getInstance().appOffline(activity);
    }

    /**
     * Clears the stored Activity and callback and resets isInited, so the next init or onResume
     * runs the Play services and token setup again; the singleton itself stays alive.
     */
    @Override
    public void onDestroy(Activity activity) {
        mActivity = null;
        mDhsdkCallback = null;

        isInited = false;
        GameSDK.getInstance().appDestroy(activity);
    }


    @Override
    public void reservatMethod(String methodName, String param, IDHSDKCallback callback) {
    }

    /**
     * Reads a JSON command with event_type, event_key and jsonstring and dispatches on event_type.
     * Missing fields read as empty strings through optString, and an unknown event_type matches no
     * case and does nothing beyond logging.
     */
    @Override
    public void execExtended(Activity activity, String param, IDHSDKCallback dhsdkCallback) {
        Log.d("execExtended:" + param);
        try {

            JSONObject jsonObject = new JSONObject(param);
            String event_type = jsonObject.optString("event_type");
            String event_key = jsonObject.optString("event_key");
            String jsonstring = jsonObject.optString("jsonstring");


            JSONObject obj = null;

            // jsonstring is parsed only when non-empty, but a malformed value throws here and
            // drops the whole command, even for events that never use obj.
            if(!TextUtils.isEmpty(jsonstring))
                obj = new JSONObject(jsonstring);


            if(!TextUtils.isEmpty(event_type)){
                Log.d("event_type:" + event_type);
                Log.d("event_key:" + event_key);
                Log.d("jsonstring:" + jsonstring);
                // Example: {"event_type":"log","event_key":"boss"} sends boss to the Crashlytics
                // log, and obj stays null because jsonstring is absent.
                switch (event_type){
                    case "userCenter":{
                        Log.d("userCenter");
                        GameSDK.getInstance().userCenter();
                        break;
                    }
                    case "setUserId":{

                        Log.d("FirebaseCrashlytics->setUserId:" + event_key);
                        FirebaseCrashlytics.getInstance().setUserId(event_key);
                        break;
                    }
                    case "setCustomKey":{		/*用于 设置自定义Key及值*/
                        Log.d("setCustomKey:" + event_key + ",value:" + jsonstring);
                        // The raw jsonstring text, not the parsed obj, is stored as the custom
                        // key's value.
                        FirebaseCrashlytics.getInstance().setCustomKey(event_key,jsonstring);
                        break;
                    }
                    case "log":{
                        Log.d("FirebaseCrashlytics->Log:" + event_key);
                        FirebaseCrashlytics.getInstance().log(event_key);
                        break;
                    }

                    case "recordException":{
                        Log.d("FirebaseCrashlytics->recordException:" + event_key);
                        // event_key becomes the message of a new Throwable, and sendUnsentReports
                        // then asks Crashlytics to upload queued reports right away.
                        Throwable throwable = new Throwable(event_key);
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        FirebaseCrashlytics.getInstance().sendUnsentReports();
                        break;
                    }

                    case "customerService":{

                        Log.d("customerService");

                        // Both branches open the same customer service screen, so the storage
                        // permission result only changes what is logged; mActivity must already be
                        // set by an earlier entry point.
                        PermissionsUtils.hasBasicPermission(mActivity, new PermissionsUtils.IPermissionListener() {
                            @Override
                            public void onNotGranted() {
                                Log.e("未赋予存储权限");
                                GameSDK.getInstance().customerService();
                            }
                            @Override
                            public void onGranted(){
                                Log.d("已赋予存储权限");
                                GameSDK.getInstance().customerService();
                            }
                        });

                        break;
                    }

                    case "questionnaire":{

                        Log.d("questionnaire");

                        // Same empty fallback as pay, so the questionnaire gets the empty object's
                        // role id and area id when no role was set.
                        if(gameUserInfo == null){
                            gameUserInfo = new DHPlatformGameUserInfo();
                            Log.e("setGameUserInfo接口未接入");
                        }

                        //调用SDK的问卷接口
                        GameSDK.getInstance().questionnaire(gameUserInfo.getRoleId(), gameUserInfo.getAreaId() + "");

                        break;
                    }
                    case "showUserAgreement":{
                        // An empty event_key skips the call; otherwise the key is parsed as the
                        // integer server area, e.g. "2" gives 2.
                        if(TextUtils.isEmpty(event_key)) {
                            Log.e("showUserAgreement ServerArea is Empty");
                            break;
                        }else{
                            Log.d("showUserAgreement ServerArea :" + event_key);
                            // Integer.valueOf throws NumberFormatException on a non-numeric key,
                            // and the catch below prints it like a JSONException.
                            GameSDK.getInstance().showUserAgreement(Integer.valueOf(event_key));
                        }
                        break;
                    }

                    case "showPrivacyPolicy":{
                        // Follows the same rule as showUserAgreement, with a non-empty event_key
                        // parsed as the integer server area.
                        if(TextUtils.isEmpty(event_key)) {
                            Log.e("showPrivacyPolicy ServerArea is Empty");
                            break;
                        }else{
                            Log.d("showPrivacyPolicy ServerArea :" + event_key);
                            GameSDK.getInstance().showPrivacyPolicy(Integer.valueOf(event_key));
                        }
                        break;
                    }
                    case "showNotice":{

                        Log.d("showNotice");

                        // The notice URL is read from the url field of jsonstring, e.g. jsonstring
                        // {"url":"x"} shows x; with no jsonstring, obj is null and the url is
                        // empty, so nothing is shown.
                        String url = obj != null ? obj.optString("url") : "";

                        if(TextUtils.isEmpty(url)) {
                            Log.d("url is empty");
                            break;
                        }else{
                            GameSDK.getInstance().showNotice(url);
                        }
                        break;
                    }


                }
            }else{
                Log.d("event_type is null");
            }

        } catch (JSONException | NumberFormatException e) {
            // Errors are only printed; the caller gets no result for a failed command.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    /**
     * Forwards permission results unchanged to PermissionsUtils, the same helper the
     * customerService command uses.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionsUtils.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    /**
     * Registered with GameSDK in init. Each reply reads mDhsdkCallback when it arrives and passes
     * an event group (0 init, 1 login, 2 pay, 3 for login failure type 4, 4 logout, 6 share) and a
     * status, 0 for success and 1 for failure; callbacks with empty bodies report nothing.
     */
    public GSCallback mGSCallback = new GSCallback() {
        @Override
        public void onLoginSuccess(Bundle bundle) {
            // Success is not reported yet: doCheck first passes the channel credentials to the
            // platform.
            doCheck(bundle);
        }

        @Override
        public void onLoginFailure(int type, String msg) {
            // Failure type 4 is reported under group 3 with status 0 instead of as a login
            // failure; every other type becomes login failure 1,1.
            if (type == 4) {
                mDhsdkCallback.onDHSDKResult(3, 0, msg);
            } else {
                mDhsdkCallback.onDHSDKResult(1, 1, msg); //登录失败
            }
        }

        @Override
        public void onPaySuccess(String merchantOrderId, String jsonParams) {
            // The channel's merchant order id is passed on as the message.
            mDhsdkCallback.onDHSDKResult(2, 0, merchantOrderId); //支付成功
        }

        @Override
        public void onPayFailure(int type, String msg) {
            Log.d("onPayFailure,code:" + type + ",msg:" + msg);
            mDhsdkCallback.onDHSDKResult(2, 1, msg); //支付失败
        }

        @Override
        public void onGetUserInfoSuccess(Bundle bundle) {

        }

        @Override
        public void onGetUserInfoFailure(int type, String msg) {

        }

        // Logout, account invalidation and account switch all map to the same event 4 with status
        // 0, told apart only by the message.
        @Override
        public void onLogout() {
            mDhsdkCallback.onDHSDKResult(4, 0, "Logout"); //游戏退出
        }


        @Override
        public void onAccountInvalid() {
            mDhsdkCallback.onDHSDKResult(4, 0, "Account Invalid"); //游戏退出
        }

        @Override
        public void onSwitchAccount() {
            mDhsdkCallback.onDHSDKResult(4, 0, "Switch Account"); //游戏退出
        }

        // Either terms outcome that allows further SDK calls reports init success 0,0; this is the
        // point where init's result reaches the game.
        @Override
        public void onGameTermsSuccess(boolean b) {
            /**
             * 同意条款 , 收到此回调后可以调用SDK其它接口。
             **/
            Log.d("同意条款 , 收到此回调后可以调用SDK其它接口。");
            mDhsdkCallback.onDHSDKResult(0, 0, "init ok"); //初始化成功
        }

        @Override
        public void onGameTermsIgnore() {
            /**
             * 未配置协议或者已经同意过协议，触发此回调。收到此回调后可以调用SDK其它接口。
             */

            Log.d("未配置协议或者已经同意过协议，触发此回调。收到此回调后可以调用SDK其它接口。");
            mDhsdkCallback.onDHSDKResult(0, 0, "init ok"); //初始化成功
        }

        // A refusal reports group 0 with status 1; the channel's refusal message is only logged,
        // not forwarded.
        @Override
        public void onGameTermsRefuse(int error, String msg) {
            /**
             * 用户不同意条款后此回调会收到，收到此回调后不可调用SDK其它接口。
             *
             * @param msg   用户拒绝信息。
             ***/
            Log.d("收到此回调后不可调用SDK其它接口。" + msg);
            mDhsdkCallback.onDHSDKResult(0, 1, "init ok"); //初始化失败
        }

        @Override
        public void onReceiveExchangeProductSuccess(String s, String s1, String s2) {

        }

        @Override
        public void onReceiveExchangeProductFailure(int i, String s) {

        }

        @Override
        public void onQueryHistoryOrdersSuccess(String s, String s1) {

        }

        @Override
        public void onQueryHistoryOrdersFailure(int i, String s) {

        }

        @Override
        public void onQueryExchangeProductsSuccess(List<String> list) {

        }

        @Override
        public void onQueryExchangeProductsFailure(int i, String s) {

        }

        // Share results use group 6 with the channel message; the share type and failure code are
        // not forwarded.
        @Override
        public void onShareSuccess(int type, String msg) {
            Log.d("分享成功:" + msg);
            mDhsdkCallback.onDHSDKResult(6, 0, msg); //分享成功
        }

        @Override
        public void onShareFailure(int type, int code, String msg) {
            Log.d("分享失败:" + msg);
            mDhsdkCallback.onDHSDKResult(6, 1, msg); //分享失败
        }

        @Override
        public void onUserUpgrade(Bundle bundle) {

        }
    };



    /**
     * Collects the login fields from the channel bundle, logs those other than the tokens, and
     * sends all of them, tokens included, as a JSON object to the platform config with a login
     * listener. Only that listener reports login, so the game sees success only when the platform
     * request reaches onResult.
     */
    private void doCheck(Bundle bundle) {
        String uid = bundle.getString("uid");
        String username = bundle.getString("username");
        String access_token = bundle.getString("access_token");
        String expire_times = bundle.getString("expire_times");
        String refresh_token = bundle.getString("refresh_token");
        String avatar = bundle.getString("avatar");
        String s_avatar = bundle.getString("s_avatar");
        // getInt returns 0 when login_type is absent from the bundle.
        int login_type = bundle.getInt("login_type");

        /**
         * 登陆成功,可以做相关逻辑
         * */
        String info = "uid:" + uid + "\n" + "username:" + username + "\n" + "expire_times:" + expire_times + "\n" +
                "avatar:" + avatar + "\n" + "s_avatar:" + s_avatar + "\n" + "login_type:" + login_type;

        Log.d(info);


        JsonObject userObj = new JsonObject();
        userObj.addProperty("uid", uid);
        userObj.addProperty("username", username);
        userObj.addProperty("access_token", access_token);
        userObj.addProperty("expire_times", expire_times);
        userObj.addProperty("refresh_token", refresh_token);
        userObj.addProperty("avatar", avatar);
        userObj.addProperty("s_avatar", s_avatar);
        userObj.addProperty("login_type", login_type);

        DHPlatform.getInstance().getSDKCfg().a(mActivity, userObj, new b() {
            @Override
            public void onResult(DHPlatformLoginResult dhsdkResult) {
                // The platform result is serialized with Gson and sent as the success message; a
                // serialization exception is logged through DHException and turned into a login
                // failure carrying its message.
                Gson gson = new Gson();
                try {
                    String result = gson.toJson(dhsdkResult);
                    mDhsdkCallback.onDHSDKResult(1, 0, result); //登录成功
                } catch (Exception e) {
                    new DHException(e).log();
                    mDhsdkCallback.onDHSDKResult(1, 1, "login exception:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                // A platform rejection is reported with the server message; errorNo is dropped.
                mDhsdkCallback.onDHSDKResult(1, 1, strMsg); //登录失败
            }
        });


    }
}
