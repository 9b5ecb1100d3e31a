package com.gs.android.dc.api;

import com.gs.android.dc.domain.model.RuntimeThread;
import com.gs.android.dc.domain.model.Timeout;
import com.gs.android.dc.net.MultiDomainInterceptor;
import com.gs.android.dc.net.NetworkExecutor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Data collection requests: each is a form POST to the best host of APPContext's list, which
 * MultiDomainInterceptor moves to the next live host on failure. Callbacks run on the main thread.
 */
public class NetworkAPI {
    private static final String PATH_HOT_CONFIG = "/dc/sdk/hot_config";
    private static final String PATH_CONFIG = "/dc/sdk/config";
    private static final String PATH_HEARTBEAT = "/dc/sdk/heartbeat";
    private static final String PATH_SNIFF = "/dc/sdk/sniff";

    public void sdkHotConfig(APICallback callback) {
        post(PATH_HOT_CONFIG, null, callback);
    }

    public void getConfig(Map<String, Object> body, APICallback callback) {
        post(PATH_CONFIG, body, callback);
    }

    public void heartBeat(Map<String, Object> body, APICallback callback) {
        post(PATH_HEARTBEAT, body, callback);
    }

    /**
     * Returns the HTTP code of a probe to one "scheme://host" entry.
     */
    public int sniff(OkHttpClient client, String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url + PATH_SNIFF).build()).execute()) {
            return response.code();
        }
    }

    /**
     * minSdkVersion is 21, and every Lollipop or later device has TLS 1.2 on, so the builder is
     * returned as it is.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        return builder;
    }

    private void post(String path, Map<String, Object> body, APICallback callback) {
        Timeout timeout = APPContext.getInstance().getCommonTimeout();
        OkHttpClient client = enableTls12OnPreLollipop(new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.getReadTimeout(), TimeUnit.MILLISECONDS)
                .addInterceptor(new MultiDomainInterceptor())).build();
        FormBody.Builder form = new FormBody.Builder();
        if (body != null) {
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Request request = new Request.Builder()
                .url(APPContext.getInstance().getSchemaHostList().bestSchemaHost() + path)
                .post(form.build())
                .build();
        new NetworkExecutor.Builder().callback(RuntimeThread.MAIN, callback).build().execute(client, request);
    }
}
