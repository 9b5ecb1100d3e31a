/*
 * Parses string HTTP responses into a success map or a failure code with a localized message,
 * optionally covering the request with a progress dialog. When built with an Activity, onStart
 * opens the shared DialogUtils progress dialog and onFinish closes it; without one, no dialog is
 * touched. onSuccess reads the BaseJsonResponse envelope, where code 0 means success, and onError
 * translates library error codes into localized strings.
 */
package com.gs.android.base.net.model;

import android.app.Activity;

import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.Map;

import okhttp3.Request;

public abstract class BasicHttpCallback extends StringCallback {

    /**
     * Null unless the Activity constructor was used; it gates both dialog calls.
     */
    private Activity dialogContext;

    public BasicHttpCallback() {

    }

    public BasicHttpCallback(Activity context) {
        this.dialogContext = context;
    }

    public abstract void onRequestSuccess(Map<String, Object> data);

    public abstract void onRequestFailed(int errorCode, String errorMessage);

    @Override
    public void onStart() {
        super.onStart();
        if (dialogContext != null) {
            DialogUtils.getInstance().createProgress(dialogContext);
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (dialogContext != null) {
            DialogUtils.getInstance().closeProgressDialog();
        }

    }

    @Override
    public void onSuccess(Request request, String rawString) {
        super.onSuccess(request, rawString);

        BaseJsonResponse baseJsonResponse;
        String errorMessage;
        try {
            // Parse failures report code -1 with the generic unknown-error text, whereas
            // AsyncHttpCallback uses the JSON parse error text.
            baseJsonResponse = JsonUtils.fromJson(rawString, BaseJsonResponse.class);
        } catch (Throwable e) {
            errorMessage = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_unknown_error"));
            onRequestFailed(-1, errorMessage);
            return;
        }
        int code = baseJsonResponse.getCode();
        errorMessage = baseJsonResponse.getMessage();
        if (code == 0) {
            // The envelope's data element is converted to a map; a non-zero code instead forwards
            // the server's own code and message.
            Map<String, Object> data = JsonUtils.jsonToMaps(baseJsonResponse.getData());
            onRequestSuccess(data);
        } else {
            onRequestFailed(code, errorMessage);
        }
    }


    @Override
    public void onError(Request request, HttpException e) {
        super.onError(request, e);

        String errorMessage;
        // Only the message is translated. Codes 0, 2, 3, 4 and 5 each pick a specific string,
        // every other code gets the network error text, and the original code is still passed on.
        // For example, code 3 yields the certificate verification text with errorCode 3.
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
        onRequestFailed(e.getErrorCode(), errorMessage);
    }
}
