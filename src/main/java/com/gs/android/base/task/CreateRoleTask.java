/*
 * Registers a new game role with the login server and reports the outcome to CollectionApi either
 * way.
 */
package com.gs.android.base.task;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class CreateRoleTask {

    public void createRole(final String roleId, final String roleName, String cpServerId, String cpServerName) {

        Map<String, String> params = new HashMap<>();
        params.put("role_id", roleId);
        params.put("role", roleName);
        params.put("cp_server_id", cpServerId);
        params.put("cp_server_name", cpServerName);
        // The callback has no Activity, so no progress dialog appears. Success is reported with
        // code 0 and an empty message; failure forwards the code and text chosen by
        // BasicHttpCallback.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/create.role", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                CollectionApi.createRole(true, roleId, roleName, 0, "");
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage) {
                CollectionApi.createRole(false, roleId, roleName, errorCode, errorMessage);
            }
        });
    }
}
