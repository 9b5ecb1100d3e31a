/*
 * Fetches two remote configurations and keeps a cached copy of each: a CDN config carrying timeout
 * switches and a business config carrying host lists, both applied to the APPContext singleton.
 * getCDNData applies the cached CDN config on a worker thread and also requests a fresh one,
 * saving it on success. getConfig posts a copy of the caller's model with action "config" and, on
 * any failure or non-zero code, falls back to the last cached response before reporting to the
 * callback. Heartbeats and sniff probes go straight through to NetworkAPI.
 */
package com.gs.android.dc.api;

import android.content.Context;

import com.gs.android.base.utils.LogUtils;
import com.gs.android.dc.domain.model.DataUpModel;
import com.gs.android.dc.utils.CommonTools;
import com.gs.android.dc.utils.SPUtils;
import com.gs.android.dc.utils.ThreadUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class API implements IAPI {


    /**
     * Key under which SPUtils stores the raw CDN response string.
     */
    private final
    String KEY_CDN_CONFIG = "CDN_CONFIG";
    /**
     * Key for the raw business config response, written only when its code is 0.
     */
    private final String KEY_BUSINESS_CONFIG = "BUSINESS_CONFIG";
    private static volatile API instance = null;
    /**
     * One shared callback for every heartbeat; it only logs the outcome.
     */
    private HeartBeatCallBack heartBeatCallBack = new HeartBeatCallBack();
    private NetworkAPI networkAPI = new NetworkAPI();

    private API() {
    }

    public static IAPI getInstance() {
        if (null == instance) {
            synchronized (API.class) {
                if (null == instance) {
                    instance = new API();
                }
            }
        }
        return instance;
    }

    @Override
    public void getCDNData(Context context) {
        // The cache load runs on a worker thread while the request starts at once, so the saved
        // config can apply before the fresh one arrives.
        loadCDNCache(context);
        requestCDNData(context);
    }

    /**
     * Synchronized on the API instance, like setConfig, so the cache and network threads never
     * configure APPContext at the same moment.
     */
    private synchronized void setCDNConfig(JSONObject cdnData) {
        APPContext.getInstance().configureCDNData(cdnData);
    }

    private void coverCDNCache(Context context, String cdnData) {
        try {
            SPUtils.put(context, KEY_CDN_CONFIG, cdnData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void loadCDNCache(final Context context) {
        ThreadUtils.getInstance().postWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    // With nothing saved the default is "", which JSONObject rejects, so that case
                    // lands in the catch and only logs.
                    String cdnData = (String) SPUtils.get(context, KEY_CDN_CONFIG, "");
                    JSONObject jsonObject = new JSONObject(cdnData);
                    setCDNConfig(jsonObject);
                } catch (Throwable throwable) {
                    LogUtils.d("No network config!");
                }
            }
        });
    }

    private void requestCDNData(final Context context) {
        networkAPI.sdkHotConfig(new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject cdnData = new JSONObject(response);
                    setCDNConfig(cdnData);
                    coverCDNCache(context, response);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                LogUtils.d("Requesting network config fail, due to " + throwable.getMessage());
            }
        });
    }

    @Override
    public void getConfig(final Context context, DataUpModel dataUpModel, final APICallback callback) {
        // Works on a copy so setting action_name to "config" leaves the caller's model unchanged.
        DataUpModel copyDataUpModel = new DataUpModel();
        CommonTools.getInstance().copyParentObject(copyDataUpModel, dataUpModel);
        copyDataUpModel.setAction_name("config");
        Map<String, Object> bodyMap = CommonTools.getInstance().params2BodyMap(copyDataUpModel);
        networkAPI.getConfig(bodyMap, new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonRoot = new JSONObject(response);
                    int code = jsonRoot.optInt("code", -1);
                    // Only code 0 is applied and cached. Any other code, or none (read as -1),
                    // falls back to the last cached config and does not overwrite the cache.
                    if (code == 0) {
                        setConfig(jsonRoot, callback);
                        coverConfigCache(context, response);
                    } else {
                        loadConfigCache(context, callback);
                    }
                } catch (Exception exception) {
                    // Unparseable response text is handled like a network failure.
                    loadConfigCache(context, callback);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                loadConfigCache(context, callback);
            }
        });
    }

    /**
     * The callback gets JSON re-serialized from the parsed object, not the raw response text.
     */
    private synchronized void setConfig(JSONObject configData, APICallback callback) {
        APPContext.getInstance().configureConfigData(configData);
        try {
            callback.onSuccess(configData.toString());
        } catch (Throwable throwable) {
            // If the callback's onSuccess throws, the same callback then receives onFail with that
            // throwable, so one request can reach both methods.
            callback.onFail(throwable);
        }
    }


    private void loadConfigCache(Context context, APICallback callback) {
        try {
            // With no cached config JSONObject("") throws and the callback gets onFail, so there
            // is nothing to fall back on.
            String cacheData = (String) SPUtils.get(context, KEY_BUSINESS_CONFIG, "");
            JSONObject jsonObject = new JSONObject(cacheData);
            setConfig(jsonObject, callback);
        } catch (Throwable throwable) {
            callback.onFail(throwable);
        }
    }

    private void coverConfigCache(Context context, String data) {
        try {
            SPUtils.put(context, KEY_BUSINESS_CONFIG, data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void heartBeat(DataUpModel dataUpModel) {
        Map<String, Object> bodyMap = CommonTools.getInstance().params2BodyMap(dataUpModel);
        networkAPI.heartBeat(bodyMap, heartBeatCallBack);
    }

    @Override
    public int sniff(OkHttpClient client, String url) throws IOException {
        // Returns whatever NetworkAPI.sniff returns; an IOException reaches the caller.
        return networkAPI.sniff(client, url);
    }
}
