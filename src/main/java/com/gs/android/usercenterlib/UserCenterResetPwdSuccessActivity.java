/*
 * Confirms a password change and ends the session. resetConfirm logs out, clears the cached role
 * id and name, calls finishAll, then notifies the game through onLogout.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;

public class UserCenterResetPwdSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_pwd_reset_success"));
        TextView tvTitle = (TextView) findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email_registration_title"));
        // Only the 8877 platform gets the reset-password title; other platforms keep the layout's
        // title text.
        if (GameModel.getCurrentPlatform().is8877PlatForm()) {
            tvTitle.setText(ResourceUtil.getStringId(this, "gs_string_user_center_reset_pwd"));
        }
    }

    public void back(View view) {
        finish();
    }

    public void resetConfirm(View view) {
        // The session and role state are cleared before onLogout runs, so the callback sees no
        // role id or name.
        new LogoutTask().logout();
        GameModel.setRoleId(null);
        GameModel.setRoleName(null);
        finishAll();
        GSCallbackHelper.onLogout();
    }
}
