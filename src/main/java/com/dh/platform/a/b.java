package com.dh.platform.a;

import com.dh.platform.entities.DHPlatformLoginResult;

/** Answer of the union server's login check. */
public interface b {
    void onResult(DHPlatformLoginResult result);

    void onFailed(int errorNo, String msg);
}
