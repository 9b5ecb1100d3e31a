/*
 * Changes the password of the account identified by the access_key extra. The screen shows the
 * e-mail or phone number passed in as extras. submit validates the three password fields locally
 * before sending them through UserCenterResetPwdTask. Only a successful request moves on to the
 * confirmation screen.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.model.UserCenterResetPwdTask;

import java.util.Map;

public class UserCenterResetPwdActivity extends BaseActivity {
    private EditText gsResetPwdOldPwd;
    private EditText gsResetPwdNewPwd;
    private EditText gsResetPwdConfirmPwd;
    private TextView gsResetPwdAccountId;
    private TextView gsResetPwdAccountIdTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center_reset_pwd"));
        initView();
    }

    private void initView() {
        gsResetPwdOldPwd = findViewById(ResourceUtil.getId(this, "gs_reset_pwd_old_pwd"));
        gsResetPwdNewPwd = findViewById(ResourceUtil.getId(this, "gs_reset_pwd_new_pwd"));
        gsResetPwdConfirmPwd = findViewById(ResourceUtil.getId(this, "gs_reset_pwd_confirm_pwd"));
        gsResetPwdAccountId = findViewById(ResourceUtil.getId(this, "gs_reset_pwd_account_id"));
        gsResetPwdAccountIdTip = findViewById(ResourceUtil.getId(this, "gs_reset_pwd_account_id_tip"));
        String email = getIntent().getStringExtra("email");
        String tel = getIntent().getStringExtra("tel");
        // A non-empty e-mail wins. Otherwise tel is shown whenever it is not null, even if it is
        // empty. With neither, both labels keep their layout text.
        if (!TextUtils.isEmpty(email)) {
            gsResetPwdAccountIdTip.setText(ResourceUtil.getStringId(this, "gs_string_account_email_id"));
            gsResetPwdAccountId.setText(email);
        } else if (tel != null) {
            gsResetPwdAccountIdTip.setText(ResourceUtil.getStringId(this, "gs_string_account_tel_number"));
            gsResetPwdAccountId.setText(tel);
        }
    }

    public void back(View view) {
        finish();
    }

    public void submit(View view) {
        String oldPwd = gsResetPwdOldPwd.getText().toString();
        String newPwd = gsResetPwdNewPwd.getText().toString();
        String confirmPwd = gsResetPwdConfirmPwd.getText().toString();
        // The checks stop at the first failure, in this order: any empty field, then
        // CommonUtils.checkPassword on each field, then old equal to new, then new differing from
        // confirm. For example, if old and new are both "abc12345" and pass checkPassword, the
        // third check rejects them.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd"));
            ToastUtils.showToast(tip);
            return;
        }

        if (!CommonUtils.checkPassword(oldPwd) || !CommonUtils.checkPassword(newPwd) || !CommonUtils.checkPassword(confirmPwd)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_pwd_must_be_correct_length"));
            ToastUtils.showToast(tip);
            return;
        }

        if (oldPwd.equals(newPwd)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_new_pwd_must_be_different"));
            ToastUtils.showToast(tip);
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_two_pwd_is_different"));
            ToastUtils.showToast(tip);
            return;
        }
        // The access key comes from the launching intent rather than from the stored user. All
        // three fields are sent, including the confirmation.
        String accessKey = getIntent().getStringExtra("access_key");
        UserCenterResetPwdTask userCenterResetPwdTask = new UserCenterResetPwdTask();
        userCenterResetPwdTask.execute(oldPwd, newPwd, confirmPwd, accessKey, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Router.getInstance().build("/userCenter/UserCenterResetPwdSuccessActivity").navigation();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // On failure the fields keep their text, so the user can correct them and submit
                // again.
                ToastUtils.showToast(message);
            }
        });
    }
}
