/*
 * Probes whether a host responds by issuing an asynchronous GET through a copy of the shared
 * configured client with five-second connect and read timeouts. It reports one boolean to the
 * optional callback. The result only arrives through that callback, so it must be set before
 * probe. For network outcomes the callback runs on OkHttp's dispatcher thread, not the caller's.
 */
package com.http.lib.request;

import com.http.lib.config.HttpConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Checks that a host answers: a GET on host + probe path (or the configured default path). Any
 * HTTP answer counts as reachable.
 */
public class ProbeRequest {

    public interface ProbeCallback {
        void onCallback(boolean success);
    }

    private final String url;
    private ProbeCallback callback;

    public ProbeRequest(String host, String probePath) {
        // A null probePath falls back to the configured default. A null host or path adds an empty
        // string, which can leave an invalid URL that probe then reports as a failure.
        String path = probePath != null ? probePath : HttpConfig.getInstance().getProbePath();
        url = (host == null ? "" : host) + (path == null ? "" : path);
    }

    public ProbeRequest setProbeCallback(ProbeCallback callback) {
        this.callback = callback;
        return this;
    }

    public void probe() {
        okhttp3.Request request;
        try {
            // A malformed URL throws while the request is built, so the exception is caught here
            // and reported as unreachable instead of propagating.
            request = new okhttp3.Request.Builder().url(url).get().build();
        } catch (Exception e) {
            report(false);
            return;
        }
        // newBuilder shares the base client's connection pool and dispatcher, but these timeouts
        // apply only to the probe call.
        HttpConfig.getInstance().getHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        report(false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The status is ignored, so a 404 or 500 still reports true. Closing the
                        // response releases the connection, since the body is never read.
                        response.close();
                        report(true);
                    }
                });
    }

    private void report(boolean success) {
        if (callback != null) {
            callback.onCallback(success);
        }
    }
}
