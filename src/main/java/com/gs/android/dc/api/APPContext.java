/*
 * Holds the process-wide network settings used by the request code: the host lists with their
 * https switch, and two timeout pairs, one for regular interfaces and one for sniff requests.
 * configureCDNData and configureConfigData update these objects in place from remote JSON, and the
 * getters hand out the same instances, so holders see later updates.
 */
package com.gs.android.dc.api;

import android.text.TextUtils;

import com.gs.android.dc.domain.model.SchemaHostList;
import com.gs.android.dc.domain.model.Timeout;

import org.json.JSONObject;

/**
 * General information management
 */

public class APPContext {


    private static volatile APPContext instance = null;
    private final SchemaHostList schemaHostList = new SchemaHostList();
    /**
     * Defaults stay in force until the CDN config supplies non-zero values.
     */
    private final Timeout commonTimeout = new Timeout(4000, 4000);
    //Sniff timeout
    private final Timeout sniffTimeout = new Timeout(1500, 2000);

    private APPContext() {
    }

    public static APPContext getInstance() {
        if (null == instance) {
            synchronized (APPContext.class) {
                if (null == instance) {
                    instance = new APPContext();
                }
            }
        }
        return instance;
    }

    /**
     * Timeout for common interfaces
     */
    public Timeout getCommonTimeout() {
        return commonTimeout;
    }


    /**
     * Host lists and protocol switch
     */
    public SchemaHostList getSchemaHostList() {
        return schemaHostList;
    }

    /**
     * Timeout for sniff requests
     */
    public Timeout getSniffTimeout() {
        return sniffTimeout;
    }


    public void configureCDNData(JSONObject cdnData) {
        // Without a "switch" object nothing changes.
        JSONObject switchObject = cdnData.optJSONObject("switch");
        if (switchObject != null) {
            // optInt gives 0 for a missing or non-numeric key, and 0 means keep the current value;
            // {"switch":{"android_read_timeout":6000}} changes only the common read timeout.
            int businessAPIConnect = switchObject.optInt("android_connect_timeout");
            int businessAPIRead = switchObject.optInt("android_read_timeout");
            int sniffConnect = switchObject.optInt("android_verify_connect_timeout");
            int sniffRead = switchObject.optInt("android_verify_read_timeout");
            if (businessAPIConnect != 0) {
                commonTimeout.setConnectTimeout(businessAPIConnect);
            }
            if (businessAPIRead != 0) {
                commonTimeout.setReadTimeout(businessAPIRead);
            }
            if (sniffConnect != 0) {
                sniffTimeout.setConnectTimeout(sniffConnect);
            }
            if (sniffRead != 0) {
                sniffTimeout.setReadTimeout(sniffRead);
            }
        }
    }

    public void configureConfigData(JSONObject jsonObject) {

        // optString gives "" for a missing key, and empty lists are skipped, so a partial config
        // keeps earlier lists.
        String http = jsonObject.optString("config_android_http_list");
        String https = jsonObject.optString("config_android_https_list");
        // -1 marks an absent switch; any other number, including 0, is passed to setHttpsToggle.
        int isOpen = jsonObject.optInt("android_https_switch", -1);
        if (!TextUtils.isEmpty(http)) {
            schemaHostList.setHttpList(http);
        }
        if (!TextUtils.isEmpty(https)) {
            schemaHostList.setHttpsList(https);
        }
        if (isOpen != -1) {
            schemaHostList.setHttpsToggle(isOpen);
        }
    }
}
