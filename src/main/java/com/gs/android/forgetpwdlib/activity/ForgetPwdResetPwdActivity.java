/*
 * Final form for choosing a new password. resetConfirm checks that both fields are filled and
 * match. When the intent has no sms_ticket, it passes both passwords and the email ticket to
 * ResetEmailPwdTask. On success it opens the success screen, passes through the from_upgrade flag,
 * and finishes itself.
 */
package com.gs.android.forgetpwdlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.forgetpwdlib.model.ResetEmailPwdTask;

import java.util.Map;

public class ForgetPwdResetPwdActivity extends BaseActivity {
    private EditText gsIdPwd1, gsIdPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_reset_pwd"));
        initView();
    }

    private void initView() {
        gsIdPwd1 = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_pwd1"));
        gsIdPwd2 = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_pwd2"));
    }

    public void back(View view) {
        finish();
    }

    public void resetConfirm(View view) {
        String pwd1 = gsIdPwd1.getText().toString();
        String pwd2 = gsIdPwd2.getText().toString();
        // Either field empty triggers the prompt to enter a password; the mismatch check runs only
        // after both fields are non-empty.
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd"));
            ToastUtils.showToast(tip);
            return;
        }
        if (!pwd1.equals(pwd2)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_two_pwd_is_different"));
            ToastUtils.showToast(tip);
            return;
        }
        String smsTicket = getIntent().getStringExtra("sms_ticket");
        // The email-ticket path is taken when sms_ticket is absent or empty.
        if (TextUtils.isEmpty(smsTicket)) {
            String emailTicket = getIntent().getStringExtra("email_ticket");
            ResetEmailPwdTask resetPwdTask = new ResetEmailPwdTask();
            // Both entries go to the task, although they are already known to be equal.
            resetPwdTask.execute(pwd1, pwd2, emailTicket, new BasicHttpCallback(ForgetPwdResetPwdActivity.this) {
                @Override
                public void onRequestSuccess(Map<String, Object> data) {
                    Router.getInstance().build("/forgetPwd/ForgetPwdResetSuccessActivity")
                            .withBoolean("from_upgrade",getIntent().getBooleanExtra("from_upgrade",false))
                            .navigation();
                    // Finished after navigating, so back from the success screen does not return
                    // to this form.
                    finish();
                }

                @Override
                public void onRequestFailed(int code, String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }
}
