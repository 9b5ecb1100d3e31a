/*
 * Keeps a "1" or "0" flag under should_show_tourist_upgrade in the "login" store.
 * shouldShowTouristUpgrade is true only after setTouristFirstLogin and before
 * setHasShowSecondLogin; an unset flag reads as false.
 */
package com.gs.android.base.model;

import android.content.Context;

/**
 * 游客登录模块
 */
public class TouristLoginModel extends Model {
     public static final String ACTION = "login";
    public static final String KEY = "should_show_tourist_upgrade";

    public TouristLoginModel(Context c) {
        super(c, ACTION, false);
    }

    public void setTouristFirstLogin(){
        put(KEY, "1");
    }

    public void setHasShowSecondLogin(){
        put(KEY, "0");
    }

    public boolean shouldShowTouristUpgrade(){
        String result = get(KEY);
        return "1".equals(result);
    }
}
