/*
 * Sends a single POST of a multipart or caller-supplied body to an absolute URL, separately from
 * Request and with no host failover or signing. The setters store the URL, params, headers, file
 * paths or a ready body. execute checks the URL, builds the body with generateRequestBody and the
 * request with generateRequest, and enqueues it on the default client with fixed 5-second
 * timeouts. It posts onStart, then onSuccess or onError, then onFinish to the UI thread.
 */
package com.http.lib.request;

import com.http.lib.callback.Callback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.model.HttpMethod;
import com.http.lib.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadRequest {

    private String absoluteUrl;
    private Map<String, Object> mParams = new HashMap<>();
    private Map<String, String> mHeaders = new HashMap<>();
    private String[] filesPath;
    private RequestBody requestBody;

    /**
     * Stores the given map itself rather than a copy, so the body is built from whatever it holds
     * when execute runs.
     */
    public UploadRequest setParams(Map<String, Object> params) {
        mParams = params;
        return this;
    }

    /**
     * Also stored by reference; the appended headers are the map's contents at execute time.
     */
    public UploadRequest setHeaders(Map<String, String> headers) {
        mHeaders = headers;
        return this;
    }

    public UploadRequest setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
        return this;
    }

    /**
     * A body set here takes precedence over params and file paths in generateRequestBody.
     */
    public UploadRequest setRequestBody(RequestBody body) {
        this.requestBody = body;
        return this;
    }

    public UploadRequest setFilePath(String... filesPath) {
        this.filesPath = filesPath;
        return this;
    }


    /**
     * Always POST, matching the post call in generateRequest.
     */
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    public void execute(final Callback callback) {
        // An invalid URL returns here, before onStart, so the callback receives no events.
        Exception exception = HttpUtils.checkUrl(absoluteUrl);
        if (exception != null) {
            return;
        }

        RequestBody requestBody = generateRequestBody();
        final okhttp3.Request request = generateRequest(requestBody);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        // Uses the untagged client with fixed 5-second timeouts; there is no custom timeout as in
        // Request.
        HttpConfig.getInstance().getHttpClient()
                .newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(request, HttpException.handleException(e));
                                callback.onFinish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The body is converted before the status is checked. Any throw from
                            // conversion or toString is reported as onError, followed by onFinish.
                            final String result = callback.convertResponse(response).toString();
                            final int httpCode = response.code();
                            if (HttpUtils.httpOk(httpCode)) {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(request, result);
                                        callback.onFinish();
                                    }
                                });
                            } else {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(request, HttpException.handleException(new Exception("state code error:" + httpCode)));
                                        callback.onFinish();
                                    }
                                });
                            }
                        } catch (final Throwable e) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(request, HttpException.handleException(e));
                                    callback.onFinish();
                                }
                            });
                        }
                    }
                });
    }

    private RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        // Without a preset body, HttpUtils builds a multipart body from params and file paths;
        // filesPath is null if setFilePath was never called.
        return HttpUtils.generateMultipartRequestBody(mParams, true, filesPath);
    }

    private okhttp3.Request generateRequest(RequestBody requestBody) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder = HttpUtils.appendHeaders(builder, mHeaders);
        // Headers are appended first, then the method and the absolute URL, which is used as given
        // with no host rotation.
        return builder.post(requestBody).url(absoluteUrl).build();
    }
}
