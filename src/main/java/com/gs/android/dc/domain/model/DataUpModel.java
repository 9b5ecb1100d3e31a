/*
 * Mutable holder of one report's fields. Every field except id carries RequestParamsField, whose
 * isParams defaults to true. The new... methods reset the login UUID, the request UUID and the
 * report time, and clientCountIncrease adds to a counter. clone copies each field; since they are
 * all primitives or immutable Strings, the copy does not share changeable state with the original.
 */
package com.gs.android.dc.domain.model;

import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.dc.domain.interfaces.RequestParamsField;

import java.util.UUID;

/**
 * One data collection report: the init parameters, the device, and this request's stamps. Every
 * field but the database id is sent.
 */
public class DataUpModel implements Cloneable {
    /**
     * id carries no RequestParamsField, so it is never a request parameter; it stays 0 until setId
     * is called.
     */
    private int id;
    @RequestParamsField
    private String server_id;
    @RequestParamsField
    private String app_id;
    @RequestParamsField
    private String uid;
    @RequestParamsField
    private String mid;
    @RequestParamsField
    private String merchant_id;
    @RequestParamsField
    private String ver;
    /**
     * Filled from PlatformConstant each time an instance is created, while the other strings start
     * as null.
     */
    @RequestParamsField
    private String sdk_ver = PlatformConstant.getSdkVersion();
    @RequestParamsField
    private String channel_id;
    @RequestParamsField
    private String model;
    @RequestParamsField
    private String pf_ver;
    @RequestParamsField
    private String udid;
    @RequestParamsField
    private String dp;
    @RequestParamsField
    private String idfa;
    /**
     * Written by newReport_time as the decimal digits of System.currentTimeMillis, so it holds a
     * number, not a formatted time.
     */
    @RequestParamsField
    private String report_time;
    /**
     * Changed only by setLogin_uuid or newLogin_uuid, so many requests can share one login UUID
     * while client_request_uuid changes per request.
     */
    @RequestParamsField
    private String login_uuid;
    @RequestParamsField
    private String client_request_uuid;
    @RequestParamsField
    private String action_name;
    /**
     * The int, boolean and long fields below start at 0 or false, never null, so they always have
     * a value to send.
     */
    @RequestParamsField
    private int sdk_log_type;
    @RequestParamsField
    private int platform;
    @RequestParamsField
    private int net;
    @RequestParamsField
    private int operators;
    /**
     * Changed by setClient_count or by clientCountIncrease.
     */
    @RequestParamsField
    private int client_count;
    @RequestParamsField
    private boolean real_time;
    @RequestParamsField
    private long interval_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPf_ver() {
        return pf_ver;
    }

    public void setPf_ver(String pf_ver) {
        this.pf_ver = pf_ver;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getLogin_uuid() {
        return login_uuid;
    }

    public void setLogin_uuid(String login_uuid) {
        this.login_uuid = login_uuid;
    }

    public String getClient_request_uuid() {
        return client_request_uuid;
    }

    public void setClient_request_uuid(String client_request_uuid) {
        this.client_request_uuid = client_request_uuid;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public int getSdk_log_type() {
        return sdk_log_type;
    }

    public void setSdk_log_type(int sdk_log_type) {
        this.sdk_log_type = sdk_log_type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public int getOperators() {
        return operators;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public int getClient_count() {
        return client_count;
    }

    public void setClient_count(int client_count) {
        this.client_count = client_count;
    }

    /**
     * This boolean getter uses the get prefix, like every other getter here, not the is prefix.
     */
    public boolean getReal_time() {
        return real_time;
    }

    public void setReal_time(boolean real_time) {
        this.real_time = real_time;
    }

    public long getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(long interval_time) {
        this.interval_time = interval_time;
    }

    /**
     * Each call stores a new random UUID in the 36-character hyphenated form.
     */
    public void newLogin_uuid() {
        login_uuid = UUID.randomUUID().toString();
    }

    /**
     * Same as newLogin_uuid but for the request UUID, which is independent of the login UUID.
     */
    public void newRequest_uuid() {
        client_request_uuid = UUID.randomUUID().toString();
    }

    /**
     * Epoch milliseconds as a string; two calls within the same millisecond give the same text.
     */
    public void newReport_time() {
        report_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * A plain ++ with no bound; 2147483647 plus one wraps to -2147483648.
     */
    public void clientCountIncrease() {
        client_count++;
    }

    /**
     * Because the class implements Cloneable, super.clone never throws here, and the covariant
     * return type spares callers a cast.
     */
    @Override
    public DataUpModel clone() throws CloneNotSupportedException {
        return (DataUpModel) super.clone();
    }
}
