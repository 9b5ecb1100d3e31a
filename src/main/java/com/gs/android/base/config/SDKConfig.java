/*
 * Gson maps the config response onto these fields by their @SerializedName keys. No field has a
 * setter, so callers only read values through the getters. Boolean switches start true and URL and
 * host-list Strings start null, so a key missing from the response leaves that default in place.
 */
package com.gs.android.base.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.gs.android.base.bussnessUtils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote SDK switches and hosts (/gapi/client/config data). Built with defaults before the first
 * response; host lists are comma-separated "scheme://host" strings, null keeps the built-in hosts.
 */
public class SDKConfig {
    /**
     * Gson builds instances through the private no-argument constructor. These initializers
     * therefore run before parsing, and an absent key keeps true.
     */
    @SerializedName("config_cache_login_switch")
    private boolean configCacheLoginSwitch = true;
    @SerializedName("config_tourist_save_switch")
    private boolean configTouristSaveSwitch = true;
    @SerializedName("config_https")
    private boolean configHttps = true;
    /**
     * getHttpsList returns this as the raw string; nothing in this class splits or checks it.
     */
    @SerializedName("https_list")
    private String httpsList;
    @SerializedName("http_list")
    private String httpList;
    /**
     * Login, pay and gameinfoc follow the same pattern: a boolean switch defaulting to true, plus
     * an https URL and an http URL that both default to null.
     */
    @SerializedName("config_login_android_https")
    private boolean configLoginAndroidHttps = true;
    @SerializedName("config_login_https")
    private String configLoginHttps;
    @SerializedName("config_login_http")
    private String configLoginHttp;
    @SerializedName("config_pay_android_https_switch")
    private boolean configPayAndroidHttpsSwitch = true;
    @SerializedName("config_pay_https_url")
    private String configPayHttpsUrl;
    @SerializedName("config_pay_http_url")
    private String configPayHttpUrl;
    @SerializedName("config_gameinfoc_android_https_switch")
    private boolean configGameinfocAndroidHttpsSwitch = true;
    @SerializedName("config_gameinfoc_https_url")
    private String configGameinfocHttpsUrl;
    @SerializedName("config_gameinfoc_http_url")
    private String configGameinfocHttpUrl;
    /**
     * These three page URLs have no default and stay null until a response provides them.
     */
    @SerializedName("config_user_agreement_url")
    private String configUserAgreementUrl;
    @SerializedName("config_user_privacy_url")
    private String configUserPrivacyUrl;
    @SerializedName("config_customer_service_center_url")
    private String configCustomerServiceCenterUrl;
    @SerializedName("config_account_revoke_switch")
    private boolean configAccountRevokeSwitch = true;
    /**
     * Only the Context constructor replaces this with the LanguageUtils list. A parsed config
     * whose response lacks the key keeps the empty list created here.
     */
    @SerializedName("config_email_list")
    private List<String> configEmailList = new ArrayList<>();
    @SerializedName("config_pay_report")
    private boolean configPayReport = true;

    /**
     * Used by Gson. It skips LanguageUtils, so the email list is the only default that differs
     * from a Context-built instance.
     */
    private SDKConfig() {
    }

    /**
     * The field initializers run first, so every other field already holds its default when the
     * email list is replaced.
     */
    public SDKConfig(Context context) {
        configEmailList = LanguageUtils.getDefaultEmailList(context);
    }

    public boolean getConfigCacheLoginSwitch() {
        return configCacheLoginSwitch;
    }

    public boolean getConfigTouristSaveSwitch() {
        return configTouristSaveSwitch;
    }

    public boolean getConfigHttps() {
        return configHttps;
    }

    public String getHttpsList() {
        return httpsList;
    }

    public String getHttpList() {
        return httpList;
    }

    public boolean getConfigLoginAndroidHttps() {
        return configLoginAndroidHttps;
    }

    public String getConfigLoginHttps() {
        return configLoginHttps;
    }

    public String getConfigLoginHttp() {
        return configLoginHttp;
    }

    public boolean getConfigPayAndroidHttpsSwitch() {
        return configPayAndroidHttpsSwitch;
    }

    public String getConfigPayHttpsUrl() {
        return configPayHttpsUrl;
    }

    public String getConfigPayHttpUrl() {
        return configPayHttpUrl;
    }

    public boolean getConfigGameinfocAndroidHttpsSwitch() {
        return configGameinfocAndroidHttpsSwitch;
    }

    public String getConfigGameinfocHttpsUrl() {
        return configGameinfocHttpsUrl;
    }

    public String getConfigGameinfocHttpUrl() {
        return configGameinfocHttpUrl;
    }

    public String getConfigUserAgreementUrl() {
        return configUserAgreementUrl;
    }

    public String getConfigUserPrivacyUrl() {
        return configUserPrivacyUrl;
    }

    public String getConfigCustomerServiceCenterUrl() {
        return configCustomerServiceCenterUrl;
    }

    public boolean getConfigAccountRevokeSwitch() {
        return configAccountRevokeSwitch;
    }

    /**
     * Returns the stored list itself, not a copy, so anything a caller adds shows up in later
     * reads.
     */
    public List<String> getConfigEmailList() {
        return configEmailList;
    }

    public boolean getConfigPayReport() {
        return configPayReport;
    }
}
