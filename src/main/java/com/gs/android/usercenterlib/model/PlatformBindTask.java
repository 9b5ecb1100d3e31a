package com.gs.android.usercenterlib.model;

import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds an existing email/account and its password to the tourist access key: fetches the RSA key,
 * then sends the password encrypted. The answer (a User, or 800027 for a role conflict) goes to the
 * caller's callback.
 */
public class PlatformBindTask {

    public void execute(final String username, final String pwd, final String accessKey, final SimpleHttpCallback<User> callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("pwd", Rsa.encryptPwd((String) data.get("hash"), pwd, (String) data.get("rsa_key")));
                params.put("access_key", accessKey);
                NetworkUtil.execute(Host.loginHost, "/gapi/client/tour.bind.account", params, callback);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                callback.onRequestFailed(code, message, null);
            }
        });
    }
}
