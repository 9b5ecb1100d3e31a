/*
 * Resets a password through an emailed ticket in two requests. execute stores both password
 * entries, the ticket and the caller's callback in fields, then getRsa fetches an RSA public key
 * and hash. doResetPwd encrypts both entries with that key and hash and posts them with the
 * ticket. The fields are read across the asynchronous gap, so a second execute on one instance
 * before the key arrives changes what gets sent.
 */
package com.gs.android.forgetpwdlib.model;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

public class ResetEmailPwdTask {

    private String pwd1;
    private String pwd2;
    private String emailTicket;
    private BasicHttpCallback basicHttpCallback;

    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // Both values are read as strings from the response map and used unchanged; the
                // caller hears nothing about this first request's success, only the outcome of the
                // reset request or a failure of this one.
                String rsaKey = (String) data.get("rsa_key");
                String hash = (String) data.get("hash");
                doResetPwd(rsaKey, hash);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                if (null != basicHttpCallback) {
                    basicHttpCallback.onRequestFailed(code, message);
                }
            }
        });
    }

    private void doResetPwd(String rsaKey, String hash) {
        String encryptedPassword1 = Rsa.encryptPwd(hash, pwd1, rsaKey);
        String encryptedPassword2 = Rsa.encryptPwd(hash, pwd2, rsaKey);

        Map<String, String> params = new HashMap<>();
        params.put("pwd", encryptedPassword1);
        params.put("re_pwd", encryptedPassword2);
        params.put("email_ticket", emailTicket);

        NetworkUtil.execute(Host.loginHost, "/gapi/client/reset.email", params, basicHttpCallback);
    }

    public void execute(String pwd1, String pwd2,String emailTicket, BasicHttpCallback basicHttpCallback) {
        this.pwd1 = pwd1;
        this.pwd2 = pwd2;
        this.emailTicket = emailTicket;
        this.basicHttpCallback = basicHttpCallback;
        getRsa();
    }
}
