/*
 * Turns a string HTTP response into one of two abstract results. The body is parsed as a
 * BaseJsonResponse envelope, and code 0 hands the data to onRequestSuccess as a map. Any other
 * code, a parse failure or a transport error goes to onRequestFailed. Handling happens in
 * onSuccessAsync, and no progress dialog is shown.
 */
package com.gs.android.base.net.model;

import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.Map;

import okhttp3.Request;

public abstract class AsyncHttpCallback extends StringCallback {

    public abstract void onRequestSuccess(Map<String, Object> data);

    public abstract void onRequestFailed(int errorCode, String errorMessage);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Request request, String rawString) {
        super.onSuccess(request, rawString);


    }


    @Override
    public void onSuccessAsync(Request request, String rawString) {
        super.onSuccessAsync(request, rawString);
        BaseJsonResponse baseJsonResponse;
        String errorMessage;
        try {
            // A body that cannot be parsed as the envelope is reported as code -1 with the
            // localized JSON parse error text.
            baseJsonResponse = JsonUtils.fromJson(rawString, BaseJsonResponse.class);
        } catch (Throwable e) {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_json_parse_error"));
            onRequestFailed(-1, errorMessage);
            return;
        }
        int code = baseJsonResponse.getCode();
        errorMessage = baseJsonResponse.getMessage();
        if (code == 0) {
            Map<String, Object> data = JsonUtils.jsonToMaps(baseJsonResponse.getData());
            onRequestSuccess(data);
        } else {
            onRequestFailed(code, errorMessage);
        }
    }


    @Override
    public void onError(Request request, HttpException e) {
        super.onError(request, e);

        // Transport errors pass the library's own code and exception message through unchanged.
        onRequestFailed(e.getErrorCode(), e.getMessage());
    }
}
