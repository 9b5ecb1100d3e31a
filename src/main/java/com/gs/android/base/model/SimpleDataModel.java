/*
 * Keeps small login and configuration strings in the "cache_data" store, each under a fixed key
 * constant. Every getter and saver pair is a one-line wrapper over Model.get and put, so values
 * round-trip as plain strings with no parsing or checks.
 */
package com.gs.android.base.model;

import android.content.Context;

/**
 * 保存简单数据
 */
public class SimpleDataModel extends Model {
    public static final String ACTION = "cache_data";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PD = "pd";

    // 协议 内容
    public static final String AGREEMENT_DATA = "agreement_data";

    public static final String LAST_LOGIN_TYPE = "last_login_type";

    public static final String SDK_CONFIG = "sdk_config";

    /**
     * The tourist token lives in cache_data. It is separate from the sdk_access_token backup store
     * that TouristUserModel also writes.
     */
    public static final String TOURIST_TOKEN = "tourist_token";

    public static final String HISTORY_ACCOUNT = "history_account";

    /**
     * Unlike the other keys this one is uppercase. Results already saved are found only under this
     * exact text, so renaming it loses them.
     */
    public static final String AGREE_TERMS_RESULT = "AGREE_TERMS_RESULT";

    public SimpleDataModel(Context c) {
        super(c, ACTION, false);
    }

    @Override
    public void put(String key, String val) {
        // The override only delegates to Model.put, so storage behaves exactly as in the base
        // class.
        super.put(key, val);
    }

    public String getUsername() {
        return get(KEY_USERNAME);
    }

    public void saveUsername(String username) {
        put(KEY_USERNAME, username);
    }

    public String getPd() {
        return get(KEY_PD);
    }

    public void savePd(String pd) {
        put(KEY_PD, pd);
    }

    public String getLastLoginType() {
        return get(LAST_LOGIN_TYPE);
    }

    public void saveLastLoginType(String lastLoginType) {
        put(LAST_LOGIN_TYPE, lastLoginType);
    }

    public void saveAgreementData(String agreement_data) {
        put(AGREEMENT_DATA, agreement_data);
    }

    public String getAgreementData() {
        return get(AGREEMENT_DATA);
    }

    //sdk后台配置信息
    public void saveSDKConfig(String sdk_config) {
        put(SDK_CONFIG, sdk_config);
    }

    public String getSDKConfig() {
        return get(SDK_CONFIG);
    }

    public String getTouristToken() {
        return get(TOURIST_TOKEN);
    }

    public void putTouristToken(String token) {
        put(TOURIST_TOKEN, token);
    }

    /**
     * Returns the history exactly as last saved, or whatever SecurePreferences gives for a missing
     * key.
     */
    public String getHistory_account() {
        return get(HISTORY_ACCOUNT);
    }

    /**
     * 保存 所有登录过的账号
     *
     */
    public void saveHistoryAccounts(String all_account) {
        // All accounts are kept as one string, so callers must encode the whole list themselves.
        // Each save replaces the previous value entirely.
        put(HISTORY_ACCOUNT, all_account);
    }

    /**
     * 保存同意用户协议的结果
     */
    public void saveTermsAgreeResult(String result) {
        put(AGREE_TERMS_RESULT, result);
    }

    /**
     * 获取同意用户协议的结果
     */
    public String getAgreeTermsResult(){
        return get(AGREE_TERMS_RESULT);
    }

}
