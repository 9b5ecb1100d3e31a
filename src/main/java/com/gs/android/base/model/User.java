/*
 * Gson fills these fields from the keys in @SerializedName. A key absent from the response leaves
 * its field null or zero, except loginType, which stays -1.
 */
package com.gs.android.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * Signed-in account as the server returns it (login, cache.login, bind...) and as UserModel keeps it.
 */
public class User {
    @SerializedName("uid")
    private String uid;
    @SerializedName("uname")
    private String uName;
    @SerializedName("access_key")
    private String accessKey;
    @SerializedName("expires")
    private long expires;
    /**
     * Has no setter, so it is only set by parsing; face is the same.
     */
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("face")
    private String face;
    @SerializedName("s_face")
    private String sFace;
    @SerializedName("mid")
    private String mid;
    /**
     * Starts at -1 and can be overwritten after parsing, as the guest login does with 3. It
     * therefore holds the last assigned value, not necessarily the server's.
     */
    @SerializedName("login_type")
    private int loginType = -1;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getFace() {
        return face;
    }

    public String getsFace() {
        return sFace;
    }

    public void setsFace(String sFace) {
        this.sFace = sFace;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
