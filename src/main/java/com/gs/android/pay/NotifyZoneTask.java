/*
 * Reports the player's chosen server and role to the login host's notify.zone endpoint and logs
 * the outcome through CollectionApi. The caller gets no result back: success is logged under
 * "notify_zone" with code 0 and an empty message, failure with the server's code and message.
 */
package com.gs.android.pay;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class NotifyZoneTask {
    public void notifyZone(String serverName, String roleId, String roleName,
                           String cpServerId, String cpServerName, String accessKey) {
        // Values go in exactly as passed; a HashMap accepts null values, so missing arguments are
        // not filtered here.
        Map<String, String> params = new HashMap<>();
        params.put("server_name", serverName);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("access_key", accessKey);
        params.put("cp_server_id",cpServerId);
        params.put("cp_server_name",cpServerName);

        NetworkUtil.execute(Host.loginHost, "/gapi/client/notify.zone", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                CollectionApi.simpleLogWithAction("notify_zone", true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String message) {
                CollectionApi.simpleLogWithAction("notify_zone", false, code, message);
            }
        });
    }
}
