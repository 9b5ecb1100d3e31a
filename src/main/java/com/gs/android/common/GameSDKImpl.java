/*
 * Single shared entry object through which a game drives the SDK. init runs once and sets up
 * application-wide services from the Activity it is given: routing, hosts, game settings, toasts,
 * callbacks, the HTTP client, ads, config, activation, collection, data collection and sharing.
 * Most later calls read the current user from UserModel and then do one of three things: open a
 * screen through Router, hand the work to a task or helper, or report a failure through both
 * CollectionApi and GSCallbackHelper. The role data in GameModel ties the calls together:
 * notifyZone sets it, logout and switchAccount clear it, and pay and receiveExchangeProduct refuse
 * to run while the role name is empty. Methods that read mContext need init to have run first,
 * because mContext is only assigned there.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.peltatia.base.api.model.TouristUserParceable;
import com.peltatia.base.api.model.UserParcelable;
import com.gs.android.ShareHelper;
import com.gs.android.ad.AdHelper;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.LanguageUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.collection.CollectionTask;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKConfigTask;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.constant.AgreementConstant;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.OldUserModel;
import com.gs.android.base.model.TouristUserModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.CustomHttpEventListener;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.interceptors.CommonParamsInterceptor;
import com.gs.android.base.task.ActivateTask;
import com.gs.android.base.task.CreateRoleTask;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.dc.DataCollect;
import com.gs.android.dc.domain.model.DataParamsModel;
import com.gs.android.pay.GoogleExchangeHelper;
import com.gs.android.pay.NotifyZoneTask;
import com.gs.android.pay.PayHelper;
import com.gs.android.pay.payHistory.HistoryOrderListener;
import com.gs.android.pay.payHistory.PayHistoryTask;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.cookie.store.MemoryCookieStore;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class GameSDKImpl implements IGameSDK {
    /**
     * One value used for the connect, read and write timeouts of the HTTP client built in init.
     */
    private static final int DEFAULT_TIME = 10;
    /**
     * Holds the application context, not the Activity, so this long-lived singleton does not keep
     * a screen alive. It stays null until init runs.
     */
    private Context mContext;
    /**
     * Guards init against running twice, and showGameTerms also reads it.
     */
    private boolean isInit = false;

    /**
     * Private, so the only instance is the one created by Inner and returned by getInstance.
     */
    private GameSDKImpl() {
    }

    @Override
    public void init(Activity activity, String merchantId, String appId, String serverId, String signKey, GSCallback callback) {
        // Any call after the first returns here without touching the new arguments, so the
        // merchant, app, server, key and callback from the first call stay in effect.
        if (isInit) {
            return;
        }
        // The flag is set before any setup step runs, so even a first call that stops partway is
        // never repeated.
        isInit = true;
        SDKLoader.applicationContext = activity.getApplicationContext();
        mContext = activity.getApplicationContext();
        // Router is given the Application rather than the Activity.
        Router.init(activity.getApplication());
        //初始化 Host
        Host.init(mContext);
        //初始化配置model
        GameModel.init(mContext, activity, merchantId, appId, serverId, signKey);
        //翻译语种
        LanguageUtils.translateLang(mContext);

        //初始化toast
        ToastUtils.init(activity.getApplicationContext())
                .setBgColor(Color.BLACK)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setAllowQueue(false)
                .apply();

        //回调
        GSCallbackHelper.init(callback);

        //初始化网络请求框架
        HttpClientUtils.getInstance().init(mContext).config().setHttpClient(new HttpConfig.Builder(mContext)
                .setProbePath("/gapi/client/config")
                .setCookieStore(new MemoryCookieStore())
                .setConnectTimeout(DEFAULT_TIME)
                .setReadTimeout(DEFAULT_TIME)
                .setWriteTimeout(DEFAULT_TIME)
                .setDebug(false)
                .setRetry(true)
                .setFactory(CustomHttpEventListener.FACTORY)
                .setInterceptors(new Interceptor[]{new CommonParamsInterceptor()})
                .build());
        //初始化广告
        AdHelper.init(activity);

        SDKLoader.init(mContext);
        //获取sdk配置
        new SDKConfigTask().doGetConfig(mContext);
        ActivateTask task = new ActivateTask();
        task.activate(mContext);
        //初始化采集队列
        new CollectionTask().start();

        //初始化数据收集
        dcInit(activity);

        //初始化分享
        ShareHelper.init(activity, activity.getApplication());
    }

    @Override
    public void login() {
        // Cached and recovered login are only tried while the config switch is on; otherwise the
        // code goes straight to the login menu at the end.
        if(GameModel.sdkConfig.getConfigCacheLoginSwitch()){
            // A user already held in UserModel goes to the cached-login screen with its access key
            // and login type, and the return skips the menu.
            User user = UserModel.getInstance().getUser();
            if(user != null){
                Router.getInstance().build("/emailLogin/CacheLoginActivity")
                        .withString("access_key",user.getAccessKey())
                        .withInt("login_type",user.getLoginType())
                        .navigation();
                return;
            }else{
                //Seamless login
                if(GameModel.getCurrentPlatform().is9626PlatForm()){
                    OldUserModel oldUserModel = new OldUserModel(mContext);
                    TouristUserModel touristUserModel = new TouristUserModel(mContext);
                    UserParcelable userParcelable = oldUserModel.getUserinfo();
                    TouristUserParceable touristUserParceable = touristUserModel.getTouristUserinfo();
                    // The user record is accepted only when it has a non-empty access token.
                    if(userParcelable != null && !TextUtils.isEmpty(userParcelable.access_token)){
                        String accessKey = userParcelable.access_token;
                        LogUtils.d("login","user_recover_success");
                        // Platforms 0, 1, 2 and 5 map to the same login type number. Any other
                        // value keeps -1, so a record with platform 3 opens the cached-login
                        // screen with login_type -1.
                        int login_type = -1;
                        if(userParcelable.platform == 0){
                            login_type = 0;
                        }else if(userParcelable.platform == 1){
                            login_type = 1;
                        }else if(userParcelable.platform == 2){
                            login_type = 2;
                        }else if(userParcelable.platform == 5){
                            login_type = 5;
                        }
                        Router.getInstance().build("/emailLogin/CacheLoginActivity")
                                .withString("access_key",accessKey)
                                .withInt("login_type",login_type)
                                .navigation();
                        return;
                    }

                    // The tourist record is used only when it has a token, a uid and is_login set.
                    if(touristUserParceable != null && !TextUtils.isEmpty(touristUserParceable.access_token) && !TextUtils.isEmpty(touristUserParceable.uid+"") && touristUserParceable.is_login){
                        String accessKey = touristUserParceable.access_token;
                        LogUtils.d("login","tourist_recover_success");
                        // The stored tourist record is cleared before navigating, so the same
                        // record cannot be recovered on a later login call.
                        touristUserModel.putTouristUserinfo(null);
                        Router.getInstance().build("/emailLogin/CacheLoginActivity")
                                .withString("access_key",accessKey)
                                .withInt("login_type", 3) //Tourist login
                                .navigation();
                        return;
                    }
                }
            }
        }
        // Reached when the switch is off, or when no user is cached and nothing could be
        // recovered.
        Router.getInstance().build("/loginMenu/LoginMenuActivity").navigation();
    }

    @Override
    public void logout() {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            // Clearing the role makes pay and receiveExchangeProduct fail with code 5 until
            // notifyZone is called again.
            GameModel.setRoleId(null);
            GameModel.setRoleName(null);

            LogoutTask task = new LogoutTask();
            task.logout();

            // The logout callback fires only when a user was logged in. With no user, nothing
            // happens and no callback is sent.
            GSCallbackHelper.onLogout();
        }
    }

    @Override
    public boolean isLogin() {
        User user = UserModel.getInstance().getUser();
        return user != null;
    }

    @Override
    public void userCenter() {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            Router.getInstance().build("/userCenter/UserCenterActivity")
                    .withBoolean("isTourist", user.getLoginType() == 3)
                    .navigation();
        }
    }

    @Override
    public void showNotice(String url) {
        // Unlike questionnaire and userCenter, the notice opens without a login check.
        Router.getInstance().build("/web/NotificationActivity")
                .withString("url", url)
                .navigation();
    }

    @Override
    public void questionnaire(String roleId, String cpServerId) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            Router.getInstance().build("/web/QuestionnaireActivity")
                    .withString("role_id", roleId)
                    .withString("cp_server_id", cpServerId)
                    .navigation();
        }
    }

    @Override
    public void userInfo() {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            // Code 10 is reported together with a localized not-logged-in message.
            GSCallbackHelper.onGetUserInfoFailed(10, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout")));
        } else {
            Bundle data = new Bundle();
            data.putString("uid", user.getUid());
            data.putString("username", user.getuName());
            data.putString("access_token", user.getAccessKey());
            // The expiry is put into the bundle as a string, while login_type stays an int.
            data.putString("expire_times", String.valueOf(user.getExpires()));
            data.putString("refresh_token", user.getRefreshToken());
            data.putString("avatar", user.getFace());
            data.putString("s_avatar", user.getsFace());
            data.putInt("login_type", user.getLoginType());
            GSCallbackHelper.onGetUserInfoSuccess(data);
        }
    }

    @Override
    public void notifyZone(String serverName, String roleId, String roleName, String cpServerId, String cpServerName) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            // The server and role are stored before the zone report is sent. The role name saved
            // here is what pay and receiveExchangeProduct check.
            GameModel.setServerName(serverName);
            GameModel.setRoleId(roleId);
            GameModel.setRoleName(roleName);
            NotifyZoneTask notifyZoneTask = new NotifyZoneTask();
            notifyZoneTask.notifyZone(serverName, roleId, roleName, cpServerId, cpServerName, user.getAccessKey());
        }
    }

    @Override
    public void createRole(String roleId, String roleName, String cpServerId, String cpServerName) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            CreateRoleTask createRoleTask = new CreateRoleTask();
            createRoleTask.createRole(roleId, roleName, cpServerId, cpServerName);

            // The ad install event is sent right after the create-role task is started, without
            // waiting for its result.
            AdHelper.createRole(mContext);
        }
    }

    @Override
    public void pay(String cpServeId, String cpServerName, String cpOrderId, String productId, String serverSite, String extra) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            // Payment needs a role reported by notifyZone first. When the role name is empty, the
            // attempt is logged with code 5 and -9999, and the game gets onPayFailed(5, message).
            if (TextUtils.isEmpty(GameModel.getRoleName())) {//没上报区服，不允许支付
                String errMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
                CollectionApi.gPay(productId, cpOrderId, "", "", 5, errMsg, -9999, "");
                GSCallbackHelper.onPayFailed(5, errMsg);
                return;
            }
            AdHelper.startPay(mContext);
            PayHelper payHelper = new PayHelper();
            // The uid and user name come from the current user; every other value is passed
            // through as the game gave it.
            payHelper.pay(user.getUid(), user.getuName(), cpServeId, cpServerName, cpOrderId, productId, serverSite, extra);
        } else {
            // A logged-out pay attempt uses code 4, whereas the same case in
            // receiveExchangeProduct uses 3.
            String errMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.gPay(productId, cpOrderId, "", "", 4, errMsg, -9999, "");
            GSCallbackHelper.onPayFailed(4, errMsg);
        }
    }

    @Override
    public void showUserAgreement(int cpServerArea) {
        // type=3 selects this page and type=4 the privacy page below. For example, area 2 builds
        // loginContractHost + "/userAgreement.html?game_id=" + appId + "&type=3&cp_server_area=2".
        String url = Host.loginContractHost + "/userAgreement.html?game_id=" + GameModel.getAppId() + "&type=3&cp_server_area=" + cpServerArea;
        Router.getInstance().build("/web/AgreementFullActivity")
                .withString("url", url)
                .navigation();
    }

    @Override
    public void showPrivacyPolicy(int cpServerArea) {
        String url = Host.loginContractHost + "/userAgreement.html?game_id=" + GameModel.getAppId() + "&type=4&cp_server_area=" + cpServerArea;
        Router.getInstance().build("/web/AgreementFullActivity")
                .withString("url", url)
                .navigation();
    }

    @Override
    public void showGameTerms() {
        // Before init this call does nothing.
        if (isInit) {
            Router.getInstance().build("/loginMenu/PreLoginContractsActivity").navigation();
        }
    }

    @Override
    public void queryHistoryOrders(final long startTime, final long endTime, final int pageSize, final String nextPageToken) {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            // A logged-out query is logged and reported with code 4, and no request is made.
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.queryOrders(false, 4, errorMsg, startTime, endTime, pageSize, nextPageToken);
            GSCallbackHelper.onQueryHistoryOrdersFail(4, errorMsg);
        } else {
            PayHistoryTask payHistoryTask = new PayHistoryTask();
            // Each outcome is first logged through CollectionApi and then passed to the game. In
            // onSuccess the nextPageToken parameter hides the outer one, so the token logged there
            // is the one returned, while onFailed logs the token that was requested.
            payHistoryTask.execute(startTime, endTime, pageSize, nextPageToken, new HistoryOrderListener() {
                @Override
                public void onSuccess(String payHistory, String nextPageToken) {
                    CollectionApi.queryOrders(true, 0, "", startTime, endTime, pageSize, nextPageToken);
                    GSCallbackHelper.onQueryHistoryOrdersSuccess(payHistory, nextPageToken);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    CollectionApi.queryOrders(false, errorCode, errorMsg, startTime, endTime, pageSize, nextPageToken);
                    GSCallbackHelper.onQueryHistoryOrdersFail(errorCode, errorMsg);
                }
            });
        }
    }

    @Override
    public void queryExchangeProducts() {
        // No login check is made here, and the helper gets the application context.
        GoogleExchangeHelper helper = new GoogleExchangeHelper();
        helper.queryExchangeProducts(mContext);
    }

    @Override
    public void receiveExchangeProduct(String cpServeId, String cpServerName, String cpOrderId, String productId, String serverSite, String extra) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            // The same role rule as pay applies, reported through the exchange callbacks with code
            // 5.
            if (TextUtils.isEmpty(GameModel.getRoleName())) {//没上报区服，不允许支付
                String errMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
                CollectionApi.receive(productId, cpOrderId, "", "", 5, errMsg, -9999, "");
                GSCallbackHelper.onReceiveExchangeProductFail(5, errMsg);
                return;
            }

            GoogleExchangeHelper helper = new GoogleExchangeHelper();
            helper.receiveExchangeProduct(mContext, cpServeId, cpServerName, cpOrderId, productId, serverSite, extra);
        } else {
            // Code 3 is used here for a logged-out user.
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.receive(productId, cpOrderId, "", "", 3, errorMsg, -9999, "");
            GSCallbackHelper.onReceiveExchangeProductFail(3, errorMsg);
        }
    }

    @Override
    public void setPushToken(String token) {
        // The token is forwarded even when empty, but the push_token action is only logged for a
        // non-empty token.
        AdHelper.setPushToken(token);
        if (!TextUtils.isEmpty(token)) {
            CollectionApi.simpleLogWithAction("push_token", true, 0, "");
        }
    }

    @Override
    public void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AdHelper.appsflyerTrackEvent(context, eventName, eventValues);
    }

    @Override
    public void adjustTrackEvent(String eventName, Map<String, Object> callbackParameters, Map<String, String> partnerParameters) {
        AdHelper.adjustTrackEvent(eventName, callbackParameters, partnerParameters);
    }

    @Override
    public void firebaseTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AdHelper.firebaseTrackEvent(context, eventName, eventValues);
    }

    @Override
    public void customerService() {
        Router.getInstance().build("/web/CustomerServiceActivity").navigation();
    }

    @Override
    public void addCallback(GSCallback callback) {
        GSCallbackHelper.addCallback(callback);
    }

    @Override
    public void appOnline(Activity activity) {
        DataCollect.getInstance().appOnline(activity);
    }

    @Override
    public void appOffline(Activity activity) {
        DataCollect.getInstance().appOffline(activity);
    }

    @Override
    public void appDestroy(Activity activity) {
        DataCollect.getInstance().appDestroy(activity);
    }

    @Override
    public void facebookShare(Activity activity, String content) {
        ShareHelper.facebookShare(activity, content);
    }

    @Override
    public void facebookShare(Activity activity, Uri uri) {
        ShareHelper.facebookShare(activity, uri);
    }

    @Override
    public void twitterShare(Activity activity, String content) {
        ShareHelper.twitterShare(activity, content);
    }

    @Override
    public void twitterShare(Activity activity, String content, Uri file) {
        ShareHelper.twitterShareImage(activity, content, file);
    }

    @Override
    public void kakaoStoryShare(Activity activity, String content) {
        ShareHelper.kakaoStoryShareContent(activity, content);
    }

    @Override
    public void kakaoStoryShare(Activity activity, String content, String uri) {
        ShareHelper.kakaoStoryShareContentAndLink(activity, content, uri);
    }

    @Override
    public void kakaoStoryShare(Activity activity, String content, List<File> files) {
        ShareHelper.kakaoStoryShareContentAndFiles(activity, content, files);
    }

    @Override
    public String getUDID() {
        // The value held in GameModel is preferred. When it is empty, HwIdHelper supplies one,
        // which is returned without being stored back here.
        String udid = GameModel.getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = HwIdHelper.getUdid(mContext);
        }
        return udid;
    }

    @Override
    public void switchAccount() {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            //只清除本地登录状态（不进行成功、失败回调），调用登录接口即可
            GameModel.setRoleId(null);
            GameModel.setRoleName(null);

            LogoutTask task = new LogoutTask();
            task.logoutLocal();

            GSCallbackHelper.onSwitchAccount();

            login();
        }
    }

    @Override
    public boolean getNightPushEnabled() {
        // A status of 1 means night push is on; any other value means off.
        return AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS == 1;
    }

    @Override
    public void setNightPushEnabled(boolean enable) {
        // The capacity of 2 matches the two entries put into the map below.
        Map<String, String> params = new HashMap<>(2);
        JsonObject jsonObject = new JsonObject();
        // The shared status is updated before the payload is built. All four agreement statuses
        // are sent together, so the server receives the current values of the other three as well.
        AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS = enable ? 1 : 0;
        jsonObject.addProperty("night_agreement_status", AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS);
        jsonObject.addProperty("user_agreement_status", AgreementConstant.ENABLE__USER_AGREEMENT_STATUS);
        jsonObject.addProperty("privacy_agreement_status", AgreementConstant.ENABLE__PRIVACY_AGREEMENT_STATUS);
        jsonObject.addProperty("third_agreement_status", AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS);
        String agreementData = jsonObject.toString();
        params.put("agreement_data", agreementData);
        // A millisecond timestamp is sent with the agreement data.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        NetworkUtil.execute(Host.contractsConfigHost, "/gapi/client/sync_agreement_status", params, new StringCallback());
    }

    /**
     * Data collection initialization, run once the login callback fires
     */
    private void dcInit(final Activity context) {
        // The listener is keyed "login" and reads uid and mid from the Bundle that comes with that
        // callback.
        CallbackManager.getInstance().registerCallback("login", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                LogUtils.d("dcInit", "start dcInit");
                DataParamsModel paramsModel = new DataParamsModel();
                // From GameModel
                paramsModel.setMerchant_id(GameModel.getMerchantId());
                paramsModel.setApp_id(GameModel.getAppId());
                paramsModel.setServer_id(GameModel.getServerId());
                // From bundle
                String uid = data.getString("uid");
                String mid = data.getString("mid");
                paramsModel.setUid(uid);
                paramsModel.setMid(mid);
                // The login Activity captured when init ran is the one handed to DataCollect.
                DataCollect.getInstance().dCInit(context, paramsModel);
                LogUtils.d("dcInit", "dcInit success");
            }
        });
    }

    /**
     * Returns the single instance held by Inner.
     */
    public static GameSDKImpl getInstance() {
        return GameSDKImpl.Inner.INSTANCE;
    }

    /**
     * Inner is only loaded on the first getInstance call, and JVM class initialisation creates
     * INSTANCE once, even with concurrent callers.
     */
    private static class Inner {
        private static GameSDKImpl INSTANCE = new GameSDKImpl();
    }
}
