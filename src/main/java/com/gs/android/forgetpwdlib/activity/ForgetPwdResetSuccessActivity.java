/*
 * Confirmation shown after a successful reset. Its confirm handler picks the next screen from the
 * from_upgrade extra: the user-center bind-email screen when true, email login otherwise.
 */
package com.gs.android.forgetpwdlib.activity;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;

public class ForgetPwdResetSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_pwd_reset_success"));
    }
    public void back(View view){
        finish();
    }
    public void resetConfirm(View view){
        // A missing extra defaults to false, which leads to email login.
        if(getIntent().getBooleanExtra("from_upgrade", false)){
            Router.getInstance().build("/userCenter/UserCenterBindEmailActivity")
                    .navigation();
        }else{
            Router.getInstance().build("/emailLogin/EmailLoginActivity")
                    .navigation();
        }
    }
}
