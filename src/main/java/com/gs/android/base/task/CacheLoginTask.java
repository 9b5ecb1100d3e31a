/*
 * Sends the given access key to the cache.login endpoint on the login host; the caller's callback
 * decides how the response is parsed.
 */
package com.gs.android.base.task;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.http.lib.callback.StringCallback;

public class CacheLoginTask {

    public static void doLogin(String accessKey, StringCallback stringCallback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/cache.login"
                , ParamsBuilder.builder().newParam("access_key", accessKey).build()
                , stringCallback);
    }
}
