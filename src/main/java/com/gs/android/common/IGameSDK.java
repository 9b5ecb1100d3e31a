/*
 * Contract of the game SDK facade. Besides init, which takes an Activity, merchant, app and server
 * ids, a key and a GSCallback, it covers account actions, role and payment reports, legal pages,
 * order and exchange queries, push settings, analytics events for three tracking services, sharing
 * to three networks and Activity lifecycle hooks. Only the signatures are defined here.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.gs.android.base.interfaces.GSCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IGameSDK {
    void init(Activity act, String merchantID, String appID, String serverId, String appKey, GSCallback gsCallback);

    void login();

    void logout();

    boolean isLogin();

    void userCenter();

    void showNotice(String notice);

    void questionnaire(String roleId, String serverId);

    void userInfo();

    void notifyZone(String server_name, String role_id, String roleName, String cp_s_id, String cp_s_nick);

    void createRole(String role_id, String roleName, String cp_s_id, String cp_s_nick);

    /**
     * pay and receiveExchangeProduct take the same six string parameters in the same order.
     */
    void pay(String cp_s_id, String cp_s_nick, String out_trade_no, String product_id, String notify_url, String extension_info);

    void showUserAgreement(int serverAreaInt);

    void showPrivacyPolicy(int serverAreaInt);

    void showGameTerms();

    void queryHistoryOrders(long startTimeMillis, long endTimeMillis, int maxResults, String pageToken);

    void queryExchangeProducts();

    void receiveExchangeProduct(String cp_s_id, String cp_s_nick, String out_trade_no, String product_id, String notify_url, String extension_info);

    void setPushToken(String pushNotificationsToken);

    void appsflyerTrackEvent(Context ctx, String eventName, Map<String, Object> eventValues);

    /**
     * Unlike the other two event methods, this one takes no Context, and it takes two maps: one
     * with Object values and one with String values.
     */
    void adjustTrackEvent(String eventToken, Map<String, Object> callbackParameters, Map<String, String> partnerParameters);

    void firebaseTrackEvent(Context ctx, String eventName, Map<String, Object> eventValues);

    void customerService();

    /**
     * Registers a GSCallback in addition to the one passed to init.
     */
    void addCallback(GSCallback gsCallback);

    /**
     * appOnline, appOffline and appDestroy have the same names and Activity parameter as
     * ILifeCycle's hooks.
     */
    void appOnline(Activity act);

    void appOffline(Activity act);

    void appDestroy(Activity act);

    /**
     * The share methods are overloads: text only, an image Uri, a link, or a list of files.
     */
    void facebookShare(Activity activity, String content);

    void facebookShare(Activity activity, Uri imageUri);

    void twitterShare(Activity activity, String content);

    void twitterShare(Activity activity, String content, Uri imageUri);

    void kakaoStoryShare(Activity activity, String content);

    void kakaoStoryShare(Activity activity, String content, String link);

    void kakaoStoryShare(Activity activity, String content, List<File> fileList);

    String getUDID();

    void switchAccount();

    boolean getNightPushEnabled();

    void setNightPushEnabled(boolean isEnable);
}
