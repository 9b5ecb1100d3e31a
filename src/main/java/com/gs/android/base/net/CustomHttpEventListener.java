/*
 * Times HTTP calls to the login and pay hosts listed in Host and reports each duration to
 * CollectionApi. OkHttp calls callStart when a call begins and callEnd or callFailed when it
 * finishes. Each hook maps the call to a full-URL key: start records the time, and finish reports
 * the elapsed milliseconds with a success flag, then drops the key. Calls to other hosts map to an
 * empty key and are skipped.
 */
package com.gs.android.base.net;

import android.text.TextUtils;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.EventListener;

public class CustomHttpEventListener extends EventListener {

    private final String TAG = CustomHttpEventListener.class.getSimpleName();

    /**
     * Gives each Call its own listener, so calls made through this factory never share a
     * start-time map.
     */
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            return new CustomHttpEventListener();
        }
    };

    /**
     * Start times in epoch milliseconds, keyed by full URL; an entry exists only between a start
     * and its finish.
     */
    private final HashMap<String, Long> mRequestCache = new HashMap<>();

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        String url = getCacheUrl(call);
        if (!TextUtils.isEmpty(url)) {
            requestStart(url);
        }
    }


    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        String url = getCacheUrl(call);
        if (!TextUtils.isEmpty(url)) {
            requestEnd(url);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        String url = getCacheUrl(call);
        if (!TextUtils.isEmpty(url)) {
            requestFail(url);
        }
    }


    private String getCacheUrl(Call call) {
        if (call != null && call.request() != null && call.request().url() != null) {

            String host = call.request().url().host();
            String scheme = call.request().url().scheme();
            String realHost = scheme + "://" + host;
            if (Host.loginHost != null && !Host.loginHost.isEmpty()) {
                if (Host.loginHost.contains(realHost)) {
                    return call.request().url().toString();
                }
            }

            if (Host.payHost != null && !Host.payHost.isEmpty()) {
                if (Host.payHost.contains(realHost)) {
                    return call.request().url().toString();
                }
            }
        }
        return "";
    }

    private synchronized void requestStart(String url) {
        // A repeated start for the same URL keeps the first time.
        if (mRequestCache != null && !mRequestCache.containsKey(url)) {
            mRequestCache.put(url, System.currentTimeMillis());
            LogUtils.d(TAG, "request start ,put in cache ");
        }
    }

    private synchronized void requestEnd(String url) {
        reportToCollection(true, url);
    }

    private synchronized void requestFail(String url) {
        reportToCollection(false, url);
    }

    private void reportToCollection(boolean isSuccess, String url) {
        // A finish with no recorded start reports nothing.
        if (mRequestCache != null && mRequestCache.containsKey(url)) {
            Long value = mRequestCache.get(url);
            if (value != null) {
                // A call started at 1000 and finished at 1250 reports 250 ms.
                long coastTime = System.currentTimeMillis() - value;
                CollectionApi.newIntervalTime(isSuccess, url, coastTime);
                LogUtils.d(TAG, "request finish ,url  " + url);
                LogUtils.d(TAG, "request finish ,cost  " + coastTime);
            }
            mRequestCache.remove(url);
        }
    }

}
