/*
 * Plain data holder for one account's login details and tokens, carried as a Serializable object;
 * its public fields are read and written directly, toString renders most of them and clone copies
 * every field into a fresh instance.
 */
package com.peltatia.base.api.model;

import java.io.Serializable;

public class UserParcelable implements Serializable {

    /**
     * Pinned so serialized copies stay readable after compatible edits to the class; changing it
     * makes previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4631826264873064818L;

    public String uid;
    public String username;
    public String password;
    public String nickname;
    public String original_password;
    public String access_token;
    public String avatar;
    public String s_avatar;
    public String refresh_token;
    public String third_accessKey;

    public String activation;// 激活登陆状态

    public long last_login_time;// 上次的登陆时间
    public long expire_in;
    public long long_expire_in;

    public boolean is_fast_reg; // true:是快速注册 false:不是
    public boolean is_original_password;// 判断原始密码是否修改

    public String remember_passwrod;

    public int platform; //区分登录类型,主要用于处理第三方平台登录

    @Override
    public String toString() {
        // long_expire_in and remember_passwrod are left out of this string, so two objects that
        // print alike can still differ in those fields.
        return "UserParcelable [uid=" + uid + ", username=" + username
                + ", password=" + password + ", nickname=" + nickname
                + ", original_password=" + original_password
                + ", access_token=" + access_token + ", avatar=" + avatar
                + ", s_avatar=" + s_avatar + ", refresh_token=" + refresh_token
                + ", third_accessKey=" + third_accessKey + ", activation=" + activation
                + ", last_login_time=" + last_login_time + ", expire_in="
                + expire_in + ", is_fast_reg=" + is_fast_reg
                + ", is_original_password=" + is_original_password + ", platform=" + platform
                + "]";
    }

    @Override
    public UserParcelable clone() {
        // Built with new instead of super.clone, so no Cloneable marker is needed; each field is
        // assigned one by one, so a field added to the class must be added here too or copies will
        // hold its default value.
        UserParcelable userParcelable = new UserParcelable();
        userParcelable.uid = uid;
        userParcelable.username = username;
        userParcelable.password = password;
        userParcelable.nickname = nickname;
        userParcelable.original_password = original_password;
        userParcelable.access_token = access_token;
        userParcelable.avatar = avatar;
        userParcelable.s_avatar = s_avatar;
        userParcelable.refresh_token = refresh_token;
        userParcelable.third_accessKey = third_accessKey;
        userParcelable.activation = activation;
        userParcelable.last_login_time = last_login_time;
        userParcelable.expire_in = expire_in;
        userParcelable.long_expire_in = long_expire_in;
        userParcelable.is_fast_reg = is_fast_reg;
        userParcelable.is_original_password = is_original_password;
        userParcelable.remember_passwrod = remember_passwrod;
        userParcelable.platform = platform;
        return userParcelable;
    }
}
