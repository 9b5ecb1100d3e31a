/*
 * Singleton front of the http library: config() returns the shared HttpConfig, and get, post and
 * upload each build a new request object on every call.
 */
package com.http.lib;

import android.content.Context;

import com.http.lib.config.HttpConfig;
import com.http.lib.request.GetRequest;
import com.http.lib.request.PostRequest;
import com.http.lib.request.UploadRequest;

import java.util.List;

/**
 * Entry point of the http library: configuration and request factories.
 */
public class HttpClientUtils {

    private static final HttpClientUtils INSTANCE = new HttpClientUtils();

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the context and returns this, so it can start a call chain.
     */
    public HttpClientUtils init(Context context) {
        return this;
    }


    public HttpConfig config() {
        return HttpConfig.getInstance();
    }

    /**
     * Hosts are passed here as varargs, but post takes them as a List.
     */
    public GetRequest get(String... hosts) {
        return new GetRequest(hosts);
    }

    public PostRequest post(List<String> hosts) {
        return new PostRequest(hosts);
    }

    public UploadRequest upload(String absoluteUrl) {
        return new UploadRequest().setAbsoluteUrl(absoluteUrl);
    }
}
