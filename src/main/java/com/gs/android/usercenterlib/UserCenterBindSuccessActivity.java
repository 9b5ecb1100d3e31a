/*
 * Confirms a successful bind and sends the user on to the next screen. On creation it records the
 * current user's login type as the last login type. On confirm it reads the from_user_center and
 * from_pay extras forwarded by the bind screen, then returns to the user center, resumes payment,
 * or opens the welcome screen.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;

public class UserCenterBindSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_bind_success"));
        User user = UserModel.getInstance().getUser();
        // Without a stored user nothing is saved. Any exception while saving is printed and
        // ignored, so the screen still appears.
        if (user != null) {
            try {
                SimpleDataModel simpleDataModel = new SimpleDataModel(GameModel.getApplicationContext());
                simpleDataModel.saveLastLoginType(String.valueOf(user.getLoginType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void back(View view) {
        finish();
    }

    public void confirm(View view) {
        // from_user_center is checked first, so it wins when both flags are set. Every branch
        // calls finishAll before routing.
        if (getIntent().getBooleanExtra("from_user_center", false)) {
            finishAll();
            Router.getInstance().build("/userCenter/UserCenterActivity").navigation();
            User user = UserModel.getInstance().getUser();
            // The game is handed the user exactly as stored by the bind screen.
            GSCallbackHelper.onUserUpgrade(user);
        } else if (getIntent().getBooleanExtra("from_pay", false)) {
            finishAll();
            // The platform decides which payment screen opens, and either one gets the forwarded
            // payInfo bundle unchanged.
            if (!GameModel.getCurrentPlatform().isGooglePay()) {
                Router.getInstance().build("/pay/OPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else {
                Router.getInstance().build("/pay/GPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            }

        } else {
            finishAll();
            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
        }
    }
}
