package com.gs.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.common.GameSDKImpl;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * @function:　对外接口处理
 */

public class GameSDK {
    /**
     * Bound once in the constructor. Every public method of this class only forwards to it, with
     * no checks of its own.
     */
    private GameSDKImpl mGameSDKImpl;

    /**
     * Private, so getInstance is the only way to obtain the facade, and the implementation is
     * fetched once here.
     */
    private GameSDK() {
        mGameSDKImpl = GameSDKImpl.getInstance();
    }

    /**
     * volatile is what makes the double-checked locking in getInstance correct. Without it,
     * another thread could see a non-null reference before the constructor has finished.
     */
    private static volatile GameSDK sInstance;

    public static GameSDK getInstance() {
        //双重校验锁单例模式
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (GameSDK.class) {
                if (sInstance == null) {
                    sInstance = new GameSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化SDK数据
     *
     * @param act        上下文
     * @param merchantID 商家id
     * @param appID      应用id
     * @param serverId   服务器编号
     * @param appKey     应用key
     * @param gsCallback 回调接口
     */
    public void init(Activity act, String merchantID, String appID, String serverId, String appKey, GSCallback gsCallback) {
        // The callback given here goes to the implementation. addCallback forwards further
        // callbacks to the same implementation instance.
        mGameSDKImpl.init(act, merchantID, appID, serverId, appKey, gsCallback);
    }

    /**
     * 登录
     */
    public void login() {
        mGameSDKImpl.login();
    }

    /**
     * 退出登录
     */
    public void logout() {
        mGameSDKImpl.logout();
    }

    /**
     * 当前是否登录
     */
    public boolean isLogin() {
        return mGameSDKImpl.isLogin();
    }

    /**
     * 用戶中心
     */
    public void userCenter() {
        mGameSDKImpl.userCenter();
    }

    /**
     * 显示公告
     *
     * @param notice 公告地址
     */
    public void showNotice(String notice) {
        mGameSDKImpl.showNotice(notice);
    }

    /**
     * 调查问卷
     */
    public void questionnaire(String roleId, String serverId) {
        mGameSDKImpl.questionnaire(roleId, serverId);
    }

    /**
     * 点击用户信息回调
     */
    public void userInfo() {
        mGameSDKImpl.userInfo();
    }

    /**
     * 通知服务器当前区服和角色信息
     *
     * @param server_name 服务区名称
     * @param role_id     角色id
     * @param roleName    角色名称
     * @param cp_s_id     CP服务器ID
     * @param cp_s_nick   CP服务器名称
     */
    public void notifyZone(String server_name, String role_id, String roleName, String cp_s_id, String
            cp_s_nick) {
        mGameSDKImpl.notifyZone(server_name, role_id, roleName, cp_s_id, cp_s_nick);
    }

    /**
     * 创建角色
     *
     * @param role_id     角色id
     * @param roleName    角色name
     * @param cp_s_id     服务区id
     * @param cp_s_nick 服务区name
     */
    public void createRole(String role_id, String roleName, String cp_s_id, String cp_s_nick) {
        mGameSDKImpl.createRole(role_id, roleName, cp_s_id, cp_s_nick);
    }

    /**
     * 请求支付
     *
     * @param cp_s_id        CP服务器ID
     * @param cp_s_nick      CP服务器Name
     * @param out_trade_no   订单号
     * @param product_id     商品id
     * @param notify_url     通知地址
     * @param extension_info 附加参数
     */
    public void pay(String cp_s_id, String cp_s_nick, String out_trade_no, String product_id, String notify_url, String extension_info) {
        mGameSDKImpl.pay(cp_s_id, cp_s_nick, out_trade_no, product_id, notify_url, extension_info);
    }

    /**
     * 查看用户协议
     */
    public void showUserAgreement(int serverAreaInt) {
        mGameSDKImpl.showUserAgreement(serverAreaInt);
    }

    /**
     * 查看隐私政策
     */
    public void showPrivacyPolicy(int serverAreaInt) {
        mGameSDKImpl.showPrivacyPolicy(serverAreaInt);
    }

    /**
     * 查看游戏规则
     */
    public void showGameTerms() {
        mGameSDKImpl.showGameTerms();
    }

    /**
     * 查询历史订单
     */
    public void queryHistoryOrders(long startTimeMillis, long endTimeMillis, int maxResults, String pageToken) {
        mGameSDKImpl.queryHistoryOrders(startTimeMillis, endTimeMillis, maxResults, pageToken);
    }

    /**
     * 查詢兌換產品
     */
    public void queryExchangeProducts() {
        mGameSDKImpl.queryExchangeProducts();
    }
    
    /**
     * 领取兑换商品
     */
    public void receiveExchangeProduct(String cp_s_id, String cp_s_nick, String out_trade_no, String product_id, String notify_url, String extension_info) {
        mGameSDKImpl.receiveExchangeProduct(cp_s_id, cp_s_nick, out_trade_no, product_id, notify_url, extension_info);
    }
    /**
     * 注册用户 pushToken
     */
    public void setPushToken(String pushNotificationsToken) {
        mGameSDKImpl.setPushToken(pushNotificationsToken);
    }

    /**
     * appsFly 自定义事件开始统计
     *
     * @param ctx         上下文
     * @param eventName   事件名称
     * @param eventValues 携带参数
     */
    public void appsflyerTrackEvent(Context ctx, String eventName, Map<String, Object> eventValues) {
        mGameSDKImpl.appsflyerTrackEvent(ctx, eventName, eventValues);
    }

    /**
     * adjust 统计事件
     *
     * @param eventToken         事件token
     * @param callbackParameters 回调参数
     * @param partnerParameters  合作方参数
     */
    public void adjustTrackEvent(String eventToken, Map<String, Object> callbackParameters, Map<String, String> partnerParameters) {
        mGameSDKImpl.adjustTrackEvent(eventToken, callbackParameters, partnerParameters);
    }


    /**
     * firebase 自定义事件开始统计
     *
     * @param ctx         上下文
     * @param eventName   事件名称
     * @param eventValues 携带参数
     */
    public void firebaseTrackEvent(Context ctx, String eventName, Map<String, Object> eventValues) {
        mGameSDKImpl.firebaseTrackEvent(ctx, eventName, eventValues);
    }


    /**
     * 客服系统
     */
    public void customerService() {
        mGameSDKImpl.customerService();
    }

    /**
     * 添加统一回调接口
     *
     * @param gsCallback 回调接口
     */
    public void addCallback(GSCallback gsCallback) {
        mGameSDKImpl.addCallback(gsCallback);
    }

    /**
     * App online function
     *
     * @param act
     */
    public void appOnline(Activity act) {
        mGameSDKImpl.appOnline(act);
    }

    /**
     * App offline function.
     *
     * @param act
     */
    public void appOffline(Activity act) {
        mGameSDKImpl.appOffline(act);
    }

    /**
     * App destroy function.
     *
     * @param act
     */
    public void appDestroy(Activity act) {
        mGameSDKImpl.appDestroy(act);
    }

    /**
     * @param activity
     * @param content  待分享的内容
     * @function: FB分享文字内容
     */
    public void facebookShare(Activity activity, String content) {
        // The text and image overloads are picked by static type. A bare null as the second
        // argument does not compile, because String and Uri are equally specific, so cast it.
        mGameSDKImpl.facebookShare(activity, content);
    }

    /**
     * @param activity
     * @param imageUri 待分享的图片地址
     * @function:　FB分享图片内容
     */
    public void facebookShare(Activity activity, Uri imageUri) {
        // Image variant. The Uri is passed on unchanged.
        mGameSDKImpl.facebookShare(activity, imageUri);
    }

    /**
     * @param activity
     * @param content  待分享的内容
     * @function: twitter分享文字内容
     */
    public void twitterShare(Activity activity, String content) {
        // The one-argument form shares text only. The overload with a Uri shares text and an
        // image.
        mGameSDKImpl.twitterShare(activity, content);
    }

    /**
     * @param activity
     * @param content  待分享的内容
     * @param imageUri 待分享的图片地址
     * @function: twitter分享文字和图片内容
     */
    public void twitterShare(Activity activity, String content, Uri imageUri) {
        mGameSDKImpl.twitterShare(activity, content, imageUri);
    }

    /**
     * @param activity
     * @param content  待分享的内容
     * @function:　kakaoStory分享文字内容
     */
    public void kakaoStoryShare(Activity activity, String content) {
        // Three overloads take a String, a String plus a String link, or a String plus a List of
        // files. kakaoStoryShare(activity, content, null) is ambiguous between the link and list
        // forms and needs a cast.
        mGameSDKImpl.kakaoStoryShare(activity, content);
    }

    /**
     * @param activity
     * @param link     文字的链接地址
     * @param content  待分享的内容
     * @function:　kakaoStory分享文字和链接内容
     */
    public void kakaoStoryShare(Activity activity, String content, String link) {
        mGameSDKImpl.kakaoStoryShare(activity, content, link);
    }

    /**
     * @param activity
     * @param content  待分享的内容
     * @param fileList 待分享的图片列表
     * @function:　kakaoStory分享图片和文字内容
     */
    public void kakaoStoryShare(Activity activity, String content, List<File> fileList) {
        mGameSDKImpl.kakaoStoryShare(activity, content, fileList);
    }

    public String getUDID() {
        return mGameSDKImpl.getUDID();
    }

    /***
     * 切换帐号
     */
    public void switchAccount() {
        mGameSDKImpl.switchAccount();
    }

    /**
     * 获取是否开启夜间推送模式
     * @return {true:开启 false:关闭}
     */
    public boolean getNightPushEnabled(){
        return mGameSDKImpl.getNightPushEnabled();
    }

    /**
     * 设置是否开启夜间推送模式
     * @param isEnable {true:开启 false:关闭}
     */
    public void setNightPushEnabled(boolean isEnable){
        mGameSDKImpl.setNightPushEnabled(isEnable);
    }
}
