/*
 * A process-wide singleton that holds the current channel and the union account helper, and
 * forwards each game call to the channel. Most methods pass their arguments through unchanged. pay
 * and setGameUserInfo first parse the game's JSON with Gson into channel entities. channel must be
 * set before any call, since every forwarding method dereferences it.
 */
package com.dh.platform;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.callback.IDHUnionSDKCallback;
import com.dh.platform.a.a;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * The platform part of the union facade (DHSDKHelper.getPlatform()): hands the game's calls to the channel
 * named in dh_config.json, turning the game's JSON into the channel's entities.
 */
public class DHPlatform {
    /**
     * Single instance, created when the class loads and shared by the whole process.
     */
    private static final DHPlatform INSTANCE = new DHPlatform();
    /**
     * Holds the union account of the last login check; getSDKCfg hands it to channels.
     */
    private final a sdkCfg = new a();
    private final Gson gson = new Gson();
    /** The channel, set by DHSDKHelper from dh_config.json. */
    public IDHPlatformUnion channel;

    public static DHPlatform getInstance() {
        return INSTANCE;
    }

    public a getSDKCfg() {
        return sdkCfg;
    }

    public void login(Activity activity, IDHSDKCallback callback) {
        channel.login(activity, callback);
    }

    public void logout(Activity activity, IDHSDKCallback callback) {
        channel.logout(activity, callback);
    }

    public void pay(Activity activity, String payInfoJson, IDHSDKCallback callback) {
        DHPlatformPayInfo payInfo;
        try {
            payInfo = gson.fromJson(payInfoJson, DHPlatformPayInfo.class);
        } catch (RuntimeException e) {
            callback.onDHSDKResult(2, 1, "bad payInfo: " + e.getMessage());
            return;
        }
        channel.pay(activity, payInfo, callback);
    }

    /** gsdkUserInfo: the player as JSON, its "type" LOGIN_GAME or CREATE_ROLE. */
    public void setGameUserInfo(Activity activity, String uid, String gsdkUserInfo) {
        // The same JSON object gives both the entity and the "type" string, so
        // {"type":"createRole","roleId":"7"} yields type "createRole" with roleId "7".
        JsonObject json = JsonParser.parseString(gsdkUserInfo).getAsJsonObject();
        DHPlatformGameUserInfo info = gson.fromJson(json, DHPlatformGameUserInfo.class);
        // uid comes from the argument and overrides any "uid" inside the JSON.
        info.uid = uid;
        // A missing "type" passes "" to the channel.
        channel.setGameUserInfo(activity, json.has("type") ? json.get("type").getAsString() : "", info);
    }

    public void exec(Activity activity, String param, IDHUnionSDKCallback<String> callback) {
        channel.exec(activity, param, callback);
    }

    public void link(Activity activity, String requireJson, IDHSDKCallback callback) {
        channel.link(activity, requireJson, callback);
    }

    public void link(Activity activity, IDHSDKCallback callback) {
        channel.link(activity, callback);
    }

    public void showFloat(Activity activity) {
        channel.showFloat(activity);
    }

    public void hideFloat(Activity activity) {
        channel.hideFloat(activity);
    }

    public void querySkus(Activity activity, ArrayList skus, IDHSDKCallback callback) {
        channel.querySkus(activity, skus, callback);
    }

    public void realNameAuth(Activity activity, IDHSDKCallback callback) {
        channel.realNameAuth(activity, callback);
    }

    public void checkRealName(Activity activity, IDHSDKCallback callback) {
        channel.checkRealName(activity, callback);
    }

    public void openUserCenter(Activity activity) {
        channel.openUserCenter(activity);
    }
}
