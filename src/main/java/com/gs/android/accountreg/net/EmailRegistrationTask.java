/*
 * Registers an account by email in two network steps. First it fetches an RSA public key and a
 * hash from the login host. Then it encrypts the password with them and posts the form to the
 * current platform's mail-send path. execute stores its inputs in fields that the asynchronous
 * callbacks read later, so one instance serves one request at a time. The caller's callback
 * receives either the key-fetch failure or the registration response.
 */
package com.gs.android.accountreg.net;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

public class EmailRegistrationTask     {

    private String email;
    private String pwd;
    private String email_type;
    private String access_key;
    private String path;


    private BasicHttpCallback basicHttpCallback;

    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                String rsaKey = (String) data.get("rsa_key");
                String hash = (String) data.get("hash");
                doRegistration(rsaKey, hash);
            }

            @Override
            public void onRequestFailed(int error, String msg) {

                // A failed key fetch ends the flow here, and the failure reaches the caller only
                // if a callback was given.
                if (basicHttpCallback != null) {
                    basicHttpCallback.onRequestFailed(error, msg);
                }
            }
        });
    }



    private void doRegistration(String rsaKey, String hash) {
        // Only the encrypted form of the password is put into the request, built from the key and
        // hash returned by the previous call.
        String encryptedPassword = Rsa.encryptPwd(hash, pwd, rsaKey);
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("email_type", email_type);
        params.put("pwd", encryptedPassword);
        // access_key is optional and is left out of the form entirely when null.
        if(access_key!=null){
            params.put("access_key",access_key);
        }

        String path = GameModel.getCurrentPlatform().getMailSendUrl();
        NetworkUtil.execute(Host.loginHost, path, params, basicHttpCallback);
    }

    public void execute(String email, String pwd, String email_type, String access_key, BasicHttpCallback basicHttpCallback) {

        this.email = email;
        this.pwd = pwd;
        this.email_type=email_type;
        this.access_key=access_key;
        this.basicHttpCallback = basicHttpCallback;
        // The fields must be set before getRsa, because its success callback reads them when the
        // key arrives.
        getRsa();
    }

}
