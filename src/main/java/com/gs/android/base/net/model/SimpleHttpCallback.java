/*
 * Parses string HTTP responses straight into a typed entity T, with an optional progress dialog
 * around the request. onSuccess reads the BaseJsonResponse envelope. Code 0 deserializes its data
 * into entityClass for onRequestSuccess, while any other code passes the server code, the message
 * and the data as a map to onRequestFailed. Failures from envelope parsing, data parsing or
 * transport carry a null extra map. onStart and onFinish open and close the DialogUtils progress
 * dialog only when an Activity was supplied.
 */
package com.gs.android.base.net.model;

import android.app.Activity;

import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.Request;

public abstract class SimpleHttpCallback<T> extends StringCallback {

    /**
     * Target type for the envelope's data element; it is fixed at construction because T is erased
     * at runtime.
     */
    private final Class<T> entityClass;
    /**
     * Optional; when null, no progress dialog is shown.
     */
    private Activity context;

    public SimpleHttpCallback(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public SimpleHttpCallback(Class<T> entityClass, Activity context) {
        this.entityClass = entityClass;
        this.context = context;
    }

    public abstract void onRequestSuccess(T data);

    public abstract void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> extra);

    @Override
    public void onStart() {
        super.onStart();

        if (context != null) {
            DialogUtils.getInstance().createProgress(context);
        }
    }

    @Override
    public void onSuccess(Request request, String rawString) {
        super.onSuccess(request, rawString);
        BaseJsonResponse baseJsonResponse;
        String errorMessage;
        try {
            baseJsonResponse = JsonUtils.fromJson(rawString, BaseJsonResponse.class);
        } catch (Throwable e) {
            // An unreadable envelope is reported as code -1 with the unknown-error text and no
            // extra map.
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_unknown_error"));
            onRequestFailed(-1, errorMessage, null);
            return;
        }
        int code = baseJsonResponse.getCode();
        errorMessage = baseJsonResponse.getMessage();
        if (code == 0) {
            T jsonBean = null;
            JsonElement jsonElement = baseJsonResponse.getData();
            // A missing data element is not an error: onRequestSuccess then receives null, so
            // implementations must accept a null entity.
            if (jsonElement != null) {
                String jsonString = jsonElement.toString();
                try {
                    // The data is serialized back to a string and parsed into entityClass. A
                    // failure here reports -2, which separates a bad payload from a bad envelope
                    // (-1).
                    jsonBean = JsonUtils.fromJson(jsonString, entityClass);
                } catch (Throwable e) {
                    errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_json_parse_error"));
                    onRequestFailed(-2, errorMessage, null);
                    return;
                }
            }
            onRequestSuccess(jsonBean);
        } else {
            // On a server error the data element is kept as the extra map, so callers can read
            // details sent alongside the code.
            Map<String, Object> data = JsonUtils.jsonToMaps(baseJsonResponse.getData());
            onRequestFailed(code, errorMessage, data);
        }
    }


    @Override
    public void onError(Request request, HttpException e) {
        super.onError(request, e);
        String errorMessage;
        // Same translation as BasicHttpCallback: the library code is kept, only the message is
        // chosen, and unlisted codes fall back to the network error text.
        if (e.getErrorCode() == 0) {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_unknown_error"));
        } else if (e.getErrorCode() == 2) {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_null_pointer_exception"));
        } else if (e.getErrorCode() == 3) {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_certificate_verify_error"));
        } else if (e.getErrorCode() == 4) {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_class_cast_error"));
        } else if (e.getErrorCode() == 5) {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_json_parse_error"));
        } else {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_network_error"));
        }

        onRequestFailed(e.getErrorCode(), errorMessage, null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (context != null) {
            DialogUtils.getInstance().closeProgressDialog();
        }
    }

}
