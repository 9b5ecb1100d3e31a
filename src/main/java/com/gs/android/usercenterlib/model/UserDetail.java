/*
 * Gson target with read-only fields; reg_time, third_accounts and is_tourist map to camelCase
 * names, while email and tel match by field name.
 */
package com.gs.android.usercenterlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of /gapi/client/query.user.detail.
 */
public class UserDetail {
    private String email;
    private String tel;
    @SerializedName("reg_time")
    private String regTime;
    @SerializedName("third_accounts")
    private List<ThirdAccount> thirdAccounts;
    /**
     * False when is_tourist is absent.
     */
    @SerializedName("is_tourist")
    private boolean tourist;

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getRegTime() {
        return regTime;
    }

    /**
     * Null when the response lacks third_accounts, so check it before iterating.
     */
    public List<ThirdAccount> getThirdAccounts() {
        return thirdAccounts;
    }

    public boolean isTourist() {
        return tourist;
    }
}
