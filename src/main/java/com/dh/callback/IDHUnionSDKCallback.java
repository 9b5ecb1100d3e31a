/*
 * Callback for union calls that return a value or fail with a code and message.
 */
package com.dh.callback;

public interface IDHUnionSDKCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable, int errorCode, String errorInfo);
}
