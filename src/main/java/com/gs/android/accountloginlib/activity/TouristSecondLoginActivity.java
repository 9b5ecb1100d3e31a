/*
 * Screen shown when a guest account logs in again or tries to pay, offering to upgrade, skip or
 * switch account. onCreate records that the screen has been shown and picks the tip text from the
 * "from_pay" extra. bindNow passes from_pay and payInfo on to the upgrade screen and leaves this
 * one open. skip opens the welcome screen only outside the pay flow. switchAccount clears the
 * local login and opens the login menu.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 游客再次登录（或游客支付）时提示升级账号：立即升级、跳过、切换账号
 */
public class TouristSecondLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "layout_tourist_second_login"));
        new TouristLoginModel(mContext).setHasShowSecondLogin();
        boolean fromPay = getIntent().getBooleanExtra("from_pay", false);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "gs_id_tourist_tip"))).setText(
                ResourceUtil.getStringId(mContext, fromPay ? "gs_string_tourist_pay_tip" : "gs_string_tourist_upgrade_tip"));
        User user = UserModel.getInstance().getUser();
        // Without a current user, the id text keeps its layout default.
        if (user != null) {
            ((TextView) findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tourist_id"))).setText(user.getuName());
        }
    }

    public void bindNow(View view) {
        Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity")
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .navigation();
    }

    public void skip(View view) {
        if (!getIntent().getBooleanExtra("from_pay", false)) {
            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
        }
        finish();
    }

    public void switchAccount(View view) {
        new LogoutTask().logoutLocal();
        Router.getInstance().build("/loginMenu/LoginMenuActivity").navigation();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts as skip: it closes the screen and, outside the pay flow, opens the welcome
        // screen.
        skip(null);
    }
}
