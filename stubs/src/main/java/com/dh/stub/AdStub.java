/*
 * Stand-in for the union layer's ad module (a channel ad SDK, named in dh_config.json). One ad at a time: loaded by
 * init (initClass.activity), used up by playAd and loaded again after it. Results come as request code 5.
 */
package com.dh.stub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.callback.IDHUnionSDKCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdStub implements DHSDKHelper.Ad {
    private static final AdStub INSTANCE = new AdStub();
    /** "uid:adType" of each ad played. */
    public final List<String> played = new ArrayList<>();
    private volatile boolean loaded;

    public static AdStub getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.loaded = true;
    }

    @Override
    public void playAd(Activity activity, String uid, int adType, IDHSDKCallback callback) {
        if (!loaded) {
            callback.onDHSDKResult(5, 1, "no ad loaded");
            return;
        }
        loaded = false;
        played.add(uid + ":" + adType);
        callback.onDHSDKResult(5, 0, "{\"uid\":\"" + uid + "\",\"adType\":" + adType + ",\"played\":true}");
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    @Override
    public void couldPlayAd(Activity activity, String uid, int adType, IDHSDKCallback callback) {
        callback.onDHSDKResult(5, loaded ? 0 : 1, loaded ? "ready" : "not ready");
    }

    /** event_type "isReady": answers {requestCode 7, resultCode 0 (ready) or 1, resultData}. */
    @Override
    public void exec(Activity activity, String param, IDHUnionSDKCallback<String> callback) {
        try {
            if (!"isReady".equals(new JSONObject(param).optString("event_type"))) {
                callback.onFailure(null, 1, "unknown event " + param);
                return;
            }
            callback.onSuccess(new JSONObject().put("requestCode", 7).put("resultCode", loaded ? 0 : 1)
                    .put("resultData", String.valueOf(loaded)).toString());
        } catch (Exception e) {
            callback.onFailure(e, 1, e.toString());
        }
    }
}
