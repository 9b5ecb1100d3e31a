/*
 * Runs two chained requests: the first fetches rsa_key and hash, and only after it succeeds does
 * the second send the encrypted passwords, so the caller's callback sees either the first call's
 * failure or the second call's result.
 */
package com.gs.android.usercenterlib.model;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password of a logged-in account: fetches the RSA key, then sends the old, new and
 * confirmed passwords encrypted with it.
 */
public class UserCenterResetPwdTask {

    public void execute(final String oldPwd, final String newPwd, final String confirmPwd, final String accessKey, final BasicHttpCallback callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // Both values are cast to String, and the same key and hash encrypt all three
                // passwords.
                String rsaKey = (String) data.get("rsa_key");
                String hash = (String) data.get("hash");
                Map<String, String> params = new HashMap<>();
                params.put("access_key", accessKey);
                params.put("old_pwd", Rsa.encryptPwd(hash, oldPwd, rsaKey));
                params.put("pwd", Rsa.encryptPwd(hash, newPwd, rsaKey));
                params.put("re_pwd", Rsa.encryptPwd(hash, confirmPwd, rsaKey));
                NetworkUtil.execute(Host.loginHost, "/gapi/client/modify.pwd", params, callback);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // A failed key fetch is passed to the caller with its code and message, and
                // modify.pwd is never sent.
                callback.onRequestFailed(code, message);
            }
        });
    }
}
