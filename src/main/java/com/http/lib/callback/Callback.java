/*
 * Base for request result hooks: every hook is empty by default, so subclasses override only the
 * ones they need, while convertResponse must turn the raw response into T.
 */
package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Request result hooks. All but onSuccessAsync run on the UI thread.
 */
public abstract class Callback<T> {

    public void onStart() {
    }

    public void onSuccess(Request request, T result) {
    }

    public void onSuccessAsync(Request request, T result) {
    }

    public void onError(Request request, HttpException e) {
    }

    public void onFinish() {
    }

    /**
     * Receives a host list and a SwitchState; does nothing unless overridden.
     */
    public void switchLines(List<String> hosts, SwitchState state) {
    }

    public abstract T convertResponse(Response response) throws Exception;
}
