package com.gs.android.base.net;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.request.Request;

import java.util.List;
import java.util.Map;

/**
 * Sends a form POST to hosts[0] + path, switching to the next host (probed first) on failure.
 */
public class NetworkUtil {

    private static final String PROBE_PATH = "/gapi/client/config";
    private static final String LOG_PATH = "/gapi/client/collection.log";

    public static void execute(List<String> hosts, String path, Map<String, String> params, StringCallback callback) {
        execute(hosts, path, params, false, callback);
    }

    /**
     * alreadyEncoded: the values are put in the form as they are, instead of being form-encoded.
     * Callers with raw values (JSON, Base64 signatures) pass false.
     */
    public static void execute(List<String> hosts, String path, Map<String, String> params, boolean alreadyEncoded, StringCallback callback) {
        Request request = HttpClientUtils.getInstance().post(hosts)
                .setRequestPath(path)
                .setProbePath(PROBE_PATH)
                .setAlreadyEncoded(alreadyEncoded);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.setParams(entry.getKey(), entry.getValue());
            }
        }
        request.execute(callback);
    }

    public static void executeForLog(Map<String, String> params, StringCallback callback) {
        execute(Host.collectionHost, LOG_PATH, params, callback);
    }
}
