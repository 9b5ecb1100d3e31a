/*
 * Chains two POSTs to Host.loginHost. The login request is built only inside the success callback
 * of the key request. The caller's callback therefore gets either the login response or the key
 * request's failure.
 */
package com.gs.android.accountloginlib.model;

import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

/**
 * 账号密码登录：先取 RSA 公钥，再提交加密后的密码
 */
public class LoginTask {

    public void execute(final String username, final String pwd, final SimpleHttpCallback<User> callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                String pwdEncrypted = Rsa.encryptPwd((String) data.get("hash"), pwd, (String) data.get("rsa_key"));
                // The caller's callback is passed straight to the login request, so that request
                // reports to it directly.
                NetworkUtil.execute(Host.loginHost, "/gapi/client/login", ParamsBuilder.builder()
                        .newParam("username", username)
                        .newParam("pwd", pwdEncrypted)
                        .build(), callback);
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage) {
                // A failed key request reaches the caller with a null response map, because there
                // is no login response to pass on.
                callback.onRequestFailed(errorCode, errorMessage, null);
            }
        });
    }
}
