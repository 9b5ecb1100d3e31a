package com.gs.android.usercenterlib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A third-party account bound to the user; channel_type "1" Google, "2" Facebook, "4" Apple.
 */
public class ThirdAccount {
    @SerializedName("channel_type")
    private String channelType;

    public String getChannelType() {
        return channelType;
    }
}
