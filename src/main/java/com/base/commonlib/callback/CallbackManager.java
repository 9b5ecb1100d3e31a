/*
 * Routes results to one-shot listeners keyed by a string id. Callers register a DataCallback under
 * a tag. Whoever holds the InternalCallback from getCallback reports back with that tag and a
 * Bundle. The matching listener runs once and is then dropped, so a later report with the same tag
 * finds nothing unless the tag is registered again. A single lazily created instance owns the map.
 */
package com.base.commonlib.callback;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局回调管理类
 */
public final class CallbackManager {


    /**
     * Registering a tag that is already present replaces the earlier listener.
     */
    private Map<String, DataCallback> callbacks = new HashMap<>();
    private static CallbackManager INSTANCE;
    private static InternalCallback mCallback;

    //内部回调触发后执行对应的外部回调并移除
    private CallbackManager() {
        mCallback = new InternalCallback() {
            @Override
            public void callback(String id, Bundle bundle) {
                // An unknown or already-consumed id is ignored.
                DataCallback callback = callbacks.get(id);
                if (callback != null) {
                    callback.callback(bundle);
                    removeCallback(id);
                }
            }
        };
    }

    public InternalCallback getCallback() {
        return mCallback;
    }

    /**
     * 单例
     */
    public static CallbackManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CallbackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallbackManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 向callbacks存储数据
     */
    public void registerCallback(String tag, DataCallback callback) {
        callbacks.put(tag, callback);
    }

    /**
     * 删除回调数据
     */
    private void removeCallback(String tag) {
        callbacks.remove(tag);
    }

    /**
     * 内部调用接口
     */
    public interface InternalCallback {
        void callback(String tag, Bundle bundle);
    }


    /**
     * 外部回调接口，如果你想监听返回信息请实现此接口
     */
    public interface DataCallback {
        void callback(Bundle bundle);
    }

}
