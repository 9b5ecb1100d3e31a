/*
 * Final page of email registration; the back key is ignored, so the page is left only through
 * confirm, which runs AgreementTask.check with both flags false.
 */
package com.gs.android.accountreg.activity;

import android.os.Bundle;
import android.view.View;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 邮箱注册成功
 */
public class EmailRegSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_reg_success"));
    }

    /**
     * Empty body, so the back key neither finishes this page nor navigates.
     */
    @Override
    public void onBackPressed() {

    }

    //我知道了
    public void confirm(View view) {
        AgreementTask.check(this, false, false);
    }
}
