/*
 * Both buttons read the same three extras from the intent that opened this screen and pass them
 * on, so they reach the bind flows unchanged; the email path goes through the Router by path and
 * the Google path uses an explicit Intent.
 */
package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.googlelogin.GoogleLoginActivity;

/**
 * Lets a tourist upgrade the guest account: bind it to an email account or to Google. The
 * from_user_center, from_pay and payInfo extras go on to the bind screen, which returns there.
 */
public class UserCenterTouristUpgradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_tourist_upgrade"));
    }

    /**
     * Only finishes this activity, going back to the screen that started it.
     */
    public void back(View view) {
        finish();
    }

    /**
     * A missing boolean extra becomes false and a missing payInfo bundle is passed on as null.
     */
    public void upgradeEmail(View view) {
        Router.getInstance().build("/userCenter/UserCenterBindEmailActivity")
                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .navigation();
    }

    public void upgradeGoogle(View view) {
        Intent intent = new Intent(this, GoogleLoginActivity.class);
        // Only the Google path sets touristUpgrade; the email path needs no flag because its route
        // already names a bind screen.
        intent.putExtra("touristUpgrade", true);
        intent.putExtra("from_user_center", getIntent().getBooleanExtra("from_user_center", false));
        intent.putExtra("from_pay", getIntent().getBooleanExtra("from_pay", false));
        intent.putExtra("payInfo", getIntent().getBundleExtra("payInfo"));
        startActivity(intent);
    }
}
