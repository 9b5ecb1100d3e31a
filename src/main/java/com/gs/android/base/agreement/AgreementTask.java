/*
 * Fetches the client config from the contracts host and decides which screen to open. It combines
 * the server's show_agreement_state, agreement_version and config_url fields with the agreement
 * version stored locally for the current user. Before navigating it closes every tracked activity,
 * then opens one of these: the agreement page as a first sign-up (type 1), the agreement page as
 * an update (type 2), the tourist second-login page, or the welcome login page. All routing
 * happens inside the asynchronous callback, so check returns before any navigation happens. On a
 * failed request, only the local show-agreement setting chooses between a fixed user agreement
 * page and the login page.
 */
package com.gs.android.base.agreement;

import android.app.Activity;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.constant.AgreementConstant;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ActivityManager;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 协议相关检测
 */
public class AgreementTask {

    private static String TAG = AgreementTask.class.getSimpleName();

    // 接口返回的数据字段
    private static final String FLAG_SHOW_AGREEMENT_STATE = "show_agreement_state";
    private static final String FLAG_AGREEMENT_VERSION = "agreement_version";
    private static final String FLAG_CONFIG_URL = "config_url";


    /**
     * 检查协议并决定跳转
     */
    public static void check(final Activity activity,
                             boolean canTouristLogin, final boolean isDownloadWeb) {

        // The request always sends region=3. The activity goes to the callback, and isDownloadWeb
        // is forwarded to the agreement page as the sdcard extra.
        final String url = "/gapi/client/config";
        NetworkUtil.execute(Host.contractsConfigHost, url, ParamsBuilder.builder()
                .newParam("region", "3").build(), new BasicHttpCallback(activity) {

            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                // A successful request with no parsed body skips both the agreement checks and the
                // tourist-first-login flag, and goes straight to the welcome page.
                if (resultMap == null) {
                    // 跳转登录
                    ActivityManager.getInstance().finishAllActivity();
                    Router.getInstance().build("/loginMenu/WelcomeActivity")
                            .navigation();
                    return;
                }

                // 接口加载成功
                if (!resultMap.containsKey(FLAG_SHOW_AGREEMENT_STATE)) {
                    // A missing key is only logged. get then returns null, so the local setting
                    // read below stays in effect.
                    LogUtils.d(TAG, "show_agreement_state missing, use local config");
                }

                // The casts require the parsed JSON to hold numbers as Double and strings as
                // String. A missing key yields null for each field.
                Double showAgreementState_double = (Double) resultMap.get(FLAG_SHOW_AGREEMENT_STATE);
                String agreementVersion = (String) resultMap.get(FLAG_AGREEMENT_VERSION);
                String configUrl = (String) resultMap.get(FLAG_CONFIG_URL);

                // 默认读取本地配置
                int showAgreementState = Integer.parseInt(LocalConfigManager.getInstance().getShowAgreementView());
                // Example: local setting "0" and server value 1.0 gives 1. If the server key is
                // absent, the parsed local value is kept.
                if (showAgreementState_double != null) {
                    // 接口有返回时，优先读取返回值配置
                    showAgreementState = showAgreementState_double.intValue();
                }

                LogUtils.d(TAG, "show_agreement_state=" + showAgreementState);
                LogUtils.d(TAG, "agreement_version=" + agreementVersion);


                // 本地版本号（从本地存的协议读取）
                String localAgreementVersion = null;
                // Stored agreement data is a JSON list of per-user records. The loop takes the
                // version from the first record whose uid matches the logged-in user.
                // localAgreementVersion stays null when the stored string is empty, when
                // jsonToList returns null, or when no record matches.
                String agreementListStr = new SimpleDataModel(activity).getAgreementData();
                if (!TextUtils.isEmpty(agreementListStr)) {
                    List<AgreementReadModel> list =
                            JsonUtils.jsonToList(agreementListStr, AgreementReadModel.class);

                    if (list != null) {
                        User user = UserModel.getInstance().getUser();
                        for (AgreementReadModel m : list) {
                            // The user's uid is the receiver of equals, so a record with a null
                            // uid simply fails to match.
                            if (user.getUid().equals(m.getUid())) {
                                localAgreementVersion = m.getAgreementVersion();
                                break;
                            }
                        }
                    }
                }
                LogUtils.d(TAG, "local_agreement_version=" + localAgreementVersion);


                // Example: state 1 with local version null opens type 1. State 1 with local "2"
                // and remote "3" opens type 2. State 1 with equal versions, or any state other
                // than 1, falls through to login routing.
                if (showAgreementState == 1
                        && TextUtils.isEmpty(localAgreementVersion)) {
                    // 本地协议版本号为空，显示注册协议
                    ActivityManager.getInstance().finishAllActivity();
                    // agreement_version and url forwarded here are null when the server omitted
                    // those keys.
                    Router.getInstance().build("/web/AgreementActivity")
                            .withBoolean("sdcard", isDownloadWeb)
                            .withString("type", "1")
                            .withString("agreement_version", agreementVersion)
                            .withString("url", configUrl)
                            .navigation();

                } else if (showAgreementState == 1
                        && !TextUtils.equals(agreementVersion, localAgreementVersion)) {
                    // 本地协议版本号与远程协议版本号不同时，显示更新协议
                    ActivityManager.getInstance().finishAllActivity();
                    Router.getInstance().build("/web/AgreementActivity")
                            .withBoolean("sdcard", isDownloadWeb)
                            .withString("type", "2")
                            .withString("agreement_version", agreementVersion)
                            .withString("url", configUrl)
                            .navigation();

                } else {
                    // 跳转登录
                    TouristLoginModel m = new TouristLoginModel(GameModel.getApplicationContext());
                    // The tourist upgrade page needs both the caller's permission for tourist
                    // login and the model reporting that an upgrade is due. Anything else leads to
                    // the welcome page.
                    if (canTouristLogin && m.shouldShowTouristUpgrade()) {
                        LogUtils.d(TAG, "shouldShowTouristUpgrade:true");
                        ActivityManager.getInstance().finishAllActivity();
                        Router.getInstance().build("/touristLogin/TouristSecondLoginActivity").navigation();
                    } else {
                        LogUtils.d(TAG, "shouldShowTouristUpgrade:false");
                        ActivityManager.getInstance().finishAllActivity();
                        Router.getInstance().build("/loginMenu/WelcomeActivity")
                                .navigation();
                    }
                }


                // 游客首次登录标记
                if (AgreementConstant.isTouristFirstLogin) {
                    // This runs after navigation has been requested. Resetting the static flag
                    // means the first-login mark is written once, until the flag is set again
                    // elsewhere.
                    TouristLoginModel m = new TouristLoginModel(GameModel.getApplicationContext());
                    m.setTouristFirstLogin();
                    AgreementConstant.isTouristFirstLogin = false;
                }

            }

            // The failure path logs and records the agreement action as failed, with its error
            // code and message, then routes from local config alone. No agreement_version is
            // passed, so the page gets only type 1 and a fixed URL.
            @Override
            public void onRequestFailed(int errorCode, String msg) {
                LogUtils.d(TAG, "onRequestFailed:code=" + errorCode + ",message=" + msg);
                // 协议检测打点
                CollectionApi.simpleLogWithAction("agreement", false, errorCode, msg);
                if (LocalConfigManager.getInstance().isShowAgreementView()) {
                    // 本地配置有时，显示协议页
                    ActivityManager.getInstance().finishAllActivity();
                    // This URL is built from the login contract host, not from the config_url that
                    // the success path uses.
                    String url = Host.loginContractHost + "/userAgreement.html";
                    Router.getInstance().build("/web/AgreementActivity")
                            .withBoolean("sdcard", isDownloadWeb)
                            .withString("type", "1")
                            .withString("url", url)
                            .navigation();
                } else {
                    // 本地配置无时，跳转登录
                    ActivityManager.getInstance().finishAllActivity();
                    Router.getInstance().build("/loginMenu/WelcomeActivity")
                            .navigation();
                }

            }
        });
    }

}
