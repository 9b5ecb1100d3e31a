/*
 * Turns the inherited host, path, params, headers and tag into an OkHttp POST. generateRequestBody
 * chooses the body, and generateRequest takes that body as its argument, so the body choice stays
 * separate from the URL and headers.
 */
package com.http.lib.request;

import com.http.lib.model.HttpMethod;
import com.http.lib.utils.HttpUtils;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * POST to host + path. The body is the one set, else multipart when asked, else a form.
 */
public class PostRequest extends Request {

    public PostRequest(List<String> hosts) {
        super(hosts);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // An explicit requestBody wins even when isMultipart is set, and the params are then not
        // sent at all.
        if (requestBody != null) {
            return requestBody;
        }
        if (isMultipart) {
            return HttpUtils.generateMultipartRequestBody(mParams, alreadyEncoded);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : mParams.entrySet()) {
            // Null keys or values are dropped. With no usable params, the form body is empty.
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            // addEncoded keeps values as given, while add form-encodes them, so a&b is sent as
            // a%26b.
            if (alreadyEncoded) {
                form.addEncoded(e.getKey(), String.valueOf(e.getValue()));
            } else {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return form.build();
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody body) {
        // url(String) throws IllegalArgumentException for a string that is not an http or https
        // URL.
        return HttpUtils.appendHeaders(new okhttp3.Request.Builder(), mHeaders)
                .url(mHost + (mPath == null ? "" : mPath)).tag(mTag).post(body).build();
    }
}
