/*
 * Logs each heartbeat result: the response body on success, or the failure message under the
 * "heartbeat" tag.
 */
package com.gs.android.dc.api;

import android.util.Log;

import com.gs.android.base.utils.LogUtils;

/**
 * 心跳回调
 *
 */
class HeartBeatCallBack implements APICallback {
    @Override
    public void onSuccess(String content) {
        LogUtils.i("heartbeat_response:" + content);
    }

    @Override
    public void onFail(Throwable throwable) {
        Log.e("heartbeat", "heartbeat_failed:" + throwable.getMessage());
    }
}
