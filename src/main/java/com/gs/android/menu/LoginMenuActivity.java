/*
 * Shows the login menu and sends each button to its own flow: email login and registration are
 * opened through the Router by path, Google login starts GoogleLoginActivity with an explicit
 * Intent, and tourist login runs a TouristLoginHelper owned by this activity.
 */
package com.gs.android.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelper;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.googlelogin.GoogleLoginActivity;

/**
 * 登录方式选择：账号、注册、Google、游客
 */
public class LoginMenuActivity extends BaseActivity {
    /**
     * Created on the first tourist tap and reused for later taps; stays null if the user never
     * taps it.
     */
    private TouristLoginHelper touristLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_login_menu"));
    }

    public void emailLogin(View view) {
        Router.getInstance().build("/emailLogin/EmailLoginActivity").navigation();
    }

    public void register(View view) {
        Router.getInstance().build("/emailRegistration/EmailRegistrationActivity").navigation();
    }

    public void googleLogin(View view) {
        startActivity(new Intent(this, GoogleLoginActivity.class));
    }

    public void touristLogin(View view) {
        if (touristLoginHelper == null) {
            touristLoginHelper = new TouristLoginHelper();
        }
        touristLoginHelper.doTouristLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the helper exists only after a tourist login has been
        // tried.
        if (touristLoginHelper != null) {
            touristLoginHelper.onDestroy();
        }
    }
}
