/*
 * Packs a purchase request into a Bundle and opens one of two payment activities, chosen by
 * whether the current platform uses Google Pay. Role id and role name are not parameters; they are
 * read from GameModel at the moment pay is called, so whatever it holds then is what the payment
 * screen receives.
 */
package com.gs.android.pay;

import android.os.Bundle;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;

public class PayHelper {
    public void pay(String uid, String username, String cp_server_id, String cp_server_name, String out_trade_no, String product_id, String notify_url, String extension_info){
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("username", username);
        // Taken from GameModel rather than the arguments, so a role set after this call is not
        // seen by the payment screen.
        bundle.putString("role_id", GameModel.getRoleId());
        bundle.putString("role_name", GameModel.getRoleName());
        bundle.putString("cp_server_id", cp_server_id);
        bundle.putString("cp_server_name", cp_server_name);
        bundle.putString("out_trade_no", out_trade_no);
        bundle.putString("notify_url", notify_url);
        bundle.putString("product_id", product_id);
        bundle.putString("extension_info", extension_info);
        // True routes to /pay/GPayActivity, false to /pay/OPayActivity; both get the same bundle
        // under the key "payInfo".
        if (GameModel.getCurrentPlatform().isGooglePay()) {
            Router.getInstance()
                    .build("/pay/GPayActivity")
                    .withBundle("payInfo", bundle)
                    .navigation();
        }else {
            Router.getInstance()
                    .build("/pay/OPayActivity")
                    .withBundle("payInfo", bundle)
                    .navigation();
        }
    }
}
