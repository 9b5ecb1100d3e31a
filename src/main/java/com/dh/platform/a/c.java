package com.dh.platform.a;

import com.dh.platform.entities.DHPlatformOrderResult;

/** Answer of the union server's order request. */
public interface c {
    void onResult(DHPlatformOrderResult result);

    void onFailed(int errorNo, String msg);
}
