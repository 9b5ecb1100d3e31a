package com.dh.platform.a;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.server.DHUrl;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The union account (DHPlatform.getSDKCfg()): checks a channel login with the union server and asks it for orders.
 */
public class a {
    private final Gson gson = new Gson();
    private DHPlatformLoginResult account = new DHPlatformLoginResult();

    /** The union account of the last login check (fields null before one succeeded). */
    public DHPlatformLoginResult n() {
        return account;
    }

    /** Sends the channel's login fields to the union server; its account is kept and cached as "loginResult". */
    public void a(Activity activity, JsonObject user, final b callback) {
        user.addProperty("channel_id", DHFramework.getInstance().getConf(activity).DATA.getInt("dh_channelId"));
        user.addProperty("app_id", CacheManager.getString("dh_appId"));
        DHUrl.post(DHUrl.queryUrl(activity, "login", null), user, new DHUrl.Reply() {
            @Override
            public void onData(JsonElement data) {
                account = gson.fromJson(data, DHPlatformLoginResult.class);
                CacheManager.put("loginResult", gson.toJson(account));
                callback.onResult(account);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /** Asks the union server at payUrl for an order for payInfo; payType -1 is the channel's own payment. */
    public void a(Activity activity, int payType, String payUrl, DHPlatformPayInfo payInfo, boolean showLoading, final c callback) {
        JsonObject body = gson.toJsonTree(payInfo).getAsJsonObject();
        body.addProperty("accountid", account.accountid);
        body.addProperty("token", account.token);
        body.addProperty("pay_type", payType);
        final ProgressDialog loading = showLoading ? ProgressDialog.show(activity, null, "...") : null;
        DHUrl.post(payUrl, body, new DHUrl.Reply() {
            @Override
            public void onData(JsonElement data) {
                dismiss(loading);
                callback.onResult(gson.fromJson(data, DHPlatformOrderResult.class));
            }

            @Override
            public void onError(int code, String msg) {
                dismiss(loading);
                callback.onFailed(code, msg);
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
