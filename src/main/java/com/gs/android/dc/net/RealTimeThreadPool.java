package com.gs.android.dc.net;

/**
 * Data collection runs its requests on the SDK's shared worker pool.
 */
public class RealTimeThreadPool {

    public static com.base.commonlib.utils.RealTimeThreadPool getInstance() {
        return com.base.commonlib.utils.RealTimeThreadPool.getInstance();
    }
}
