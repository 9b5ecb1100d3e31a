/*
 * Lets the user ask for their account to be revoked after typing a confirmation keyword. submit
 * checks the keyword, then posts the current user's access key and uid to the revoke endpoint on
 * the login host. On success it clears the stored user, shows a success toast, calls finishAll and
 * raises the onAccountInvalid callback.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

public class UserCenterDeleteRoleActivity extends BaseActivity {
    private EditText gsAccountDeleteKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center_role_delete"));
        this.gsAccountDeleteKey = findViewById(ResourceUtil.getId(this, "gs_account_delete_key"));
    }

    public void back(View view) {
        finish();
    }

    public void submit(View view) {
        // The typed text must equal the localized keyword string exactly, with no trimming or case
        // folding, so a trailing space fails the check.
        if (!gsAccountDeleteKey.getText().toString().equals(getString(ResourceUtil.getStringId(this, "gs_string_delete_role_keyword")))) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_revoke_apply")));
            return;
        }

        User user = UserModel.getInstance().getUser();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/revoke.account",
                ParamsBuilder.builder()
                        .newParam("access_key", user.getAccessKey())
                        .newParam("cp_uid", user.getUid())
                        .build(),
                new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        // The user is cleared first, so the stored user is already gone when
                        // onAccountInvalid runs.
                        UserModel.getInstance().clearUser();
                        ToastUtils.showToast(getString(ResourceUtil.getStringId(UserCenterDeleteRoleActivity.this, "gs_string_revoke_success")));
                        finishAll();
                        GSCallbackHelper.onAccountInvalid();
                    }

                    @Override
                    public void onRequestFailed(int code, String message) {
                        // A failure only shows the server message; the stored user and this screen
                        // stay as they were.
                        ToastUtils.showToast(message);
                    }
                });
    }
}
