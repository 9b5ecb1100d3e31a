/*
 * Builds an OkHttp GET from the fields inherited from Request. Host plus optional path form the
 * URL, and params become query parameters. Headers and tag are copied onto the request, and it has
 * no body.
 */
package com.http.lib.request;

import com.http.lib.model.HttpMethod;
import com.http.lib.utils.HttpUtils;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * GET to host + path with the params as query.
 */
public class GetRequest extends Request {

    public GetRequest(String... hosts) {
        super(hosts);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody body) {
        // HttpUrl.get throws IllegalArgumentException when host plus path is not a valid http or
        // https URL.
        HttpUrl.Builder url = HttpUrl.get(mHost + (mPath == null ? "" : mPath)).newBuilder();
        for (Map.Entry<String, Object> e : mParams.entrySet()) {
            // Entries with a null key or value are skipped rather than sent as the text null.
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            // When alreadyEncoded is set, values go out as given. Otherwise OkHttp percent-encodes
            // them, so a b becomes a%20b.
            if (alreadyEncoded) {
                url.addEncodedQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            } else {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return HttpUtils.appendHeaders(new okhttp3.Request.Builder(), mHeaders).url(url.build()).tag(mTag).get().build();
    }
}
