/*
 * Holds the SDK's service host lists and page URLs as static state, so any class can read them
 * without an instance. init must run first: it loads comma-separated string resources into the
 * default arrays and seeds each active list from the HTTPS array, or from the single array for
 * upload and contracts config. updateHost can later swap a category's list for the server config's
 * HTTPS or HTTP list and replace any page URLs the config supplies. CustomHttpEventListener reads
 * the active login and pay lists to decide which calls it times.
 */
package com.gs.android.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.config.SDKConfig;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Host {

    /**
     * Raw arrays from the last split of a resource or config value; an HTTP array becomes an
     * active list only through updateHost.
     */
    public static String[] defaultLoginHttpHost;
    private static String[] defaultLoginHttpsHost;
    private static String[] defaultPayHttpHost;
    private static String[] defaultPayHttpsHost;
    private static String[] defaultBaseHttpHost;
    private static String[] defaultBaseHttpsHost;
    private static String[] defaultCollectionHttpHost;
    private static String[] defaultCollectionHttpsHost;
    private static String[] defaultContractsConfigHost;
    private static String[] defaultUploadHost;
    public static String loginContractHost;
    public static String customerServiceUrl;

    public static String defaultUserAgreementUrl;
    public static String defaultUserPrivacyUrl;
    public static String defaultQuestionnaireHost;

    /**
     * Active lists, each built as a new ArrayList from its array, so edits to a list leave the
     * array untouched; all are null before init.
     */
    public static List<String> baseHost;
    public static List<String> loginHost;
    public static List<String> payHost;
    public static List<String> collectionHost;
    public static List<String> contractsConfigHost;
    public static List<String> uploadHost;

    /**
     * Looks up each resource by name through ResourceUtil, then splits it on commas without
     * trimming: "a,b" gives two hosts, "a, b" keeps the leading space on the second, "a,b," drops
     * the trailing empty entry, and an empty resource gives one empty-string entry.
     */
    public static void init(Context context) {
        String baseHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_base_http_host"));
        defaultBaseHttpHost = baseHttpHost.split(",");

        String baseHttpsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_base_https_host"));
        defaultBaseHttpsHost = baseHttpsHost.split(",");

        String loginHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_login_http_host"));
        defaultLoginHttpHost = loginHttpHost.split(",");

        String loginHttpsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_login_https_host"));
        defaultLoginHttpsHost = loginHttpsHost.split(",");

        String payHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_pay_http_host"));
        defaultPayHttpHost = payHttpHost.split(",");

        String payHttpsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_pay_https_host"));
        defaultPayHttpsHost = payHttpsHost.split(",");

        String contractsConfigHost = context.getString(ResourceUtil.getStringId(context, "gs_string_contracts_config_host"));
        defaultContractsConfigHost = contractsConfigHost.split(",");

        String uploadHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_upload_host"));
        defaultUploadHost = uploadHttpHost.split(",");

        String colllectHttpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_collections_http_host"));
        defaultCollectionHttpHost = colllectHttpHost.split(",");

        String colllectHttpsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_collections_https_host"));
        defaultCollectionHttpsHost = colllectHttpsHost.split(",");

        // These single values are stored without splitting; the contracts host and questionnaire
        // URL are set only here, never by updateHost.
        loginContractHost = context.getString(ResourceUtil.getStringId(context, "gs_string_contracts_host"));

        customerServiceUrl=  context.getString(ResourceUtil.getStringId(context, "gs_string_customer_service_url"));

        defaultUserAgreementUrl=context.getString(ResourceUtil.getStringId(context, "gs_string_default_user_agreement_url"));;

        defaultUserPrivacyUrl=context.getString(ResourceUtil.getStringId(context, "gs_string_default_user_privacy_url"));

        defaultQuestionnaireHost=context.getString(ResourceUtil.getStringId(context, "gs_string_default_questionnaire_url"));;

        // Each category starts on its HTTPS list; upload and contracts config have only one list
        // each, and updateHost does not touch them.
        baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpsHost));
        loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));
        payHost = new ArrayList<>(Arrays.asList(defaultPayHttpsHost));
        uploadHost = new ArrayList<>(Arrays.asList(defaultUploadHost));
        collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpsHost));
        Host.contractsConfigHost = new ArrayList<>(Arrays.asList(defaultContractsConfigHost));

    }

    public static String[] getDefaultBaseHttpHost() {
        return defaultBaseHttpHost;
    }

    /**
     * Replaces only the array; baseHost keeps its old contents until init or updateHost rebuilds
     * it.
     */
    public static void setDefaultBaseHttpHost(String[] defaultBaseHttpHost) {
        Host.defaultBaseHttpHost = defaultBaseHttpHost;
    }

    public static String[] getDefaultBaseHttpsHost() {
        return defaultBaseHttpsHost;
    }

    public static void setDefaultBaseHttpsHost(String[] defaultBaseHttpsHost) {
        Host.defaultBaseHttpsHost = defaultBaseHttpsHost;
    }


    /**
     * Handles each category the same way: the HTTPS list wins when its switch is on and the list
     * is non-empty, otherwise a non-empty HTTP list is used, otherwise the category keeps its
     * current list. A null config changes nothing.
     */
    public static void updateHost(SDKConfig config) {
        if (config == null) {
            return;
        }
        // config Base
        if (config.getConfigHttps() && !TextUtils.isEmpty(config.getHttpsList())) {
            String baseHttpsHost = config.getHttpsList();
            defaultBaseHttpsHost = baseHttpsHost.split(",");
            baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpsHost));
        } else if (!TextUtils.isEmpty(config.getHttpList())) {
            String baseHttpHost = config.getHttpList();
            defaultBaseHttpHost = baseHttpHost.split(",");
            baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpHost));
        }

        // config Login
        if (config.getConfigLoginAndroidHttps() && !TextUtils.isEmpty(config.getConfigLoginHttps())) {
            String loginHttpsHost = config.getConfigLoginHttps();
            defaultLoginHttpsHost = loginHttpsHost.split(",");
            loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));
        } else if (!TextUtils.isEmpty(config.getConfigLoginHttp())) {
            String loginHttpHost = config.getConfigLoginHttp();
            defaultLoginHttpHost = loginHttpHost.split(",");
            loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpHost));
        }

        // config Pay
        if (config.getConfigPayAndroidHttpsSwitch() && !TextUtils.isEmpty(config.getConfigPayHttpsUrl())) {
            String payHttpsUrl = config.getConfigPayHttpsUrl();
            defaultPayHttpsHost = payHttpsUrl.split(",");
            payHost = new ArrayList<>(Arrays.asList(defaultPayHttpsHost));
        } else if (!TextUtils.isEmpty(config.getConfigPayHttpUrl())) {
            String payHttpUrl = config.getConfigPayHttpUrl();
            defaultPayHttpHost = payHttpUrl.split(",");
            payHost = new ArrayList<>(Arrays.asList(defaultPayHttpHost));
        }

        // config GameInfo
        if (config.getConfigGameinfocAndroidHttpsSwitch() && !TextUtils.isEmpty(config.getConfigGameinfocHttpsUrl())) {
            String gameInfoHost = config.getConfigGameinfocHttpsUrl();
            defaultCollectionHttpsHost = gameInfoHost.split(",");
            collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpsHost));
        } else if (!TextUtils.isEmpty(config.getConfigGameinfocHttpUrl())) {
            String gameInfoHttpHost = config.getConfigGameinfocHttpUrl();
            defaultCollectionHttpHost = gameInfoHttpHost.split(",");
            collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpHost));
        }

        // A URL is replaced whenever the config value is non-null, so an empty string does
        // overwrite it, whereas the host lists need non-empty text.
        if (config.getConfigUserAgreementUrl() != null) {
            defaultUserAgreementUrl = config.getConfigUserAgreementUrl();
        }
        if (config.getConfigUserPrivacyUrl() != null) {
            defaultUserPrivacyUrl = config.getConfigUserPrivacyUrl();
        }

        if (config.getConfigCustomerServiceCenterUrl() != null) {
            customerServiceUrl = config.getConfigCustomerServiceCenterUrl();
        }
    }

}
