/*
 * Facade instance shared through getInstance. load runs only once under the instance lock. It
 * initializes CacheManager and ConfigManager from the application context, then creates each
 * configured module by reflection, storing the platform one as DHPlatform's channel. Every other
 * method forwards to that channel or hands out a stored module, so onCreate or init must come
 * first.
 */
package com.dh;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;
import com.dh.callback.IDHUnionSDKCallback;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.manager.ConfigManager;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.share.a_2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The union facade. On the first onCreate/init it reads dh_config.json (ConfigManager) and loads the modules its
 * "modules" object names (platform, share, ad, faq, analysis, push) through each class's static getInstance().
 */
public class DHSDKHelper {
    private static final DHSDKHelper INSTANCE = new DHSDKHelper();
    private boolean loaded;
    private a_2 share;
    private Ad ad;
    private Faq faq;
    private Analysis analysis;
    private Push push;

    public interface Ad {
        void playAd(Activity activity, String uid, int adType, IDHSDKCallback callback);

        void couldPlayAd(Activity activity, String uid, int adType, IDHSDKCallback callback);

        void exec(Activity activity, String param, IDHUnionSDKCallback<String> callback);
    }

    public interface Faq {
        void showFaqs(Activity activity, HashMap<String, Object> config);

        void showChat(Activity activity);

        void setUid(String uid, HashMap<String, String> config);
    }

    public interface Analysis {
        void trackEvent(Activity activity, String eventId, Map<String, Object> values);
    }

    public interface Push {
        void startPush(Activity activity);

        void closePush(Activity activity);

        void setAlias(Activity activity, String alias, IDHSDKCallback callback);

        void delAlias(Activity activity, String alias);

        void setTags(Activity activity, ArrayList tags, IDHSDKCallback callback);
    }

    public static DHSDKHelper getInstance() {
        return INSTANCE;
    }

    private synchronized void load(Activity activity) {
        if (loaded) {
            return;
        }
        // Marked before the work, so a load that throws midway is not retried and later calls
        // return at once.
        loaded = true;
        CacheManager.init(activity.getApplicationContext());
        ConfigManager.initApp(activity.getApplicationContext());
        ConfigManager.initActivity(activity);
        try {
            // A modules value that does not parse as a JSON object throws here and leaves every
            // module unset.
            JSONObject modules = new JSONObject(CacheManager.getString("modules"));
            // The casts run in this order. A class of the wrong type throws ClassCastException,
            // which skips every module listed after it, while a failure inside module only nulls
            // that one entry.
            DHPlatform.getInstance().channel = (IDHPlatformUnion) module(modules, "platform");
            share = (a_2) module(modules, "share");
            ad = (Ad) module(modules, "ad");
            faq = (Faq) module(modules, "faq");
            analysis = (Analysis) module(modules, "analysis");
            push = (Push) module(modules, "push");
        } catch (Exception e) {
            Log.e("modules of " + ConfigManager.CONFIG_NAME + ": " + e);
        }
    }

    private static Object module(JSONObject modules, String name) {
        // optString gives an empty string for an absent key, which yields null without any
        // reflection.
        String className = modules.optString(name);
        Log.d("module " + name + ": " + className);
        try {
            // invoke(null) calls the static getInstance. For example, {"ad": "x.AdImpl"} calls
            // x.AdImpl.getInstance().
            return className.isEmpty() ? null : Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            Log.e("module " + name + ": " + e);
            return null;
        }
    }

    public void init(Activity activity, IDHSDKCallback callback) {
        // Loading here too lets init work even when onCreate was not forwarded.
        load(activity);
        DHPlatform.getInstance().channel.init(activity, callback);
        if (share != null) {
            // share.init receives a callback that only logs the result code and data.
            share.init(activity, (requestCode, resultCode, data) -> Log.d("share init: " + resultCode + " " + data));
        }
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        DHPlatform.getInstance().channel.exit(activity, callback);
    }

    public void exec(Activity activity, String param, IDHSDKCallback callback) {
        DHPlatform.getInstance().channel.execExtended(activity, param, callback);
    }

    public DHPlatform getPlatform() {
        return DHPlatform.getInstance();
    }

    /**
     * Module getters return what load stored, or null when a module was not configured or failed
     * to load.
     */
    public a_2 getShare() {
        return share;
    }

    public Ad getAd() {
        return ad;
    }

    public Faq getFaq() {
        return faq;
    }

    public Analysis getAnalysis() {
        return analysis;
    }

    public Push getPush() {
        return push;
    }

    public void onCreate(Activity activity) {
        // Only loads; the channel is not notified here.
        load(activity);
    }

    /** The channel contract (IDHPlatformUnion) has no part in onStart, onStop, onNewIntent, onConfigurationChanged, onBackPressed. */
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        // Resume, pause, destroy, activity results and permission results are forwarded unchanged
        // to the channel.
        DHPlatform.getInstance().channel.onResume(activity);
    }

    public void onPause(Activity activity) {
        DHPlatform.getInstance().channel.onPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onDestroy(Activity activity) {
        DHPlatform.getInstance().channel.onDestroy(activity);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DHPlatform.getInstance().channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        DHPlatform.getInstance().channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
