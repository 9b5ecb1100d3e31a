/*
 * Reads and writes one serialized UserParcelable in the "login" store. getUserinfo returns an
 * empty UserParcelable rather than null when nothing deserializes.
 */
package com.gs.android.base.model;

import android.content.Context;

import com.peltatia.base.api.model.UserParcelable;
import com.gs.android.base.utils.SerializeUtils;

/**
 * 兼容老版本 用户信息
 */
public class OldUserModel extends Model {
    public static final String ACTION = "login";

    public OldUserModel(Context c) {
        super(c, ACTION, false);
    }

    public UserParcelable getUserinfo() {
        // This is the same store name and key under which UserModel keeps its JSON user.
        String user = get("user");
        UserParcelable param = (UserParcelable) SerializeUtils.deSerialization(user);
        if (param == null)
            param = new UserParcelable();
        return param;
    }

    public void putUserinfo(UserParcelable param) {
        String serStr = SerializeUtils.serialize(param);
        put("user", serStr);
    }
}
