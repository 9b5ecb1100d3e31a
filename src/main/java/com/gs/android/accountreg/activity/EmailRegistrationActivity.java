/*
 * Address page of email registration: the user types the part of the address before the suffix,
 * picks a suffix from the configured email list in a popup, and enters a password. nextStep joins
 * the two parts, checks that neither input is empty, and asks EmailRegistrationTask to send a
 * code. A tourist upgrade uses type "2" with the cached user's access key; otherwise the type is
 * "0" with no key. When the response holds an email_ticket, it routes to the confirm page with the
 * address, password, type, key, ticket and the incoming flow flags.
 */
package com.gs.android.accountreg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSPopupWindow;

import java.util.Map;

/**
 * 填写邮箱地址
 */
public class EmailRegistrationActivity extends BaseActivity implements View.OnClickListener, GSPopupWindow.ListItemSelectListener {

    private View gsIdInputEmailSuffixLayout;
    private EditText gsIdEtUser;
    private EditText gsIdEtPwd;
    private TextView gsIdInputEmailSuffix;
    private View gsIdLayoutInputEmail;
    private GSPopupWindow gsPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_registration"));
        initView();
    }

    private void initView() {
        gsIdInputEmailSuffixLayout = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix_layout"));
        gsIdEtUser = (EditText) findViewById(ResourceUtil.getId(this, "gs_id_et_user"));
        gsIdEtPwd = (EditText) findViewById(ResourceUtil.getId(this, "gs_id_et_pwd"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputEmailSuffix = (TextView) findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix"));
        gsIdInputEmailSuffixLayout.setOnClickListener(this);
        // The suffix defaults to the first configured entry; with a null or empty list the
        // layout's own text is kept.
        if (GameModel.sdkConfig.getConfigEmailList() != null && !GameModel.sdkConfig.getConfigEmailList().isEmpty()) {
            gsIdInputEmailSuffix.setText((CharSequence) GameModel.sdkConfig.getConfigEmailList().get(0));
        }
        // Popup of 260 x 160 dp converted to pixels, listing the same configured suffixes; a
        // chosen entry comes back through onItemSelect.
        gsPopupWindow = new GSPopupWindow(this, DensityUtil.dip2px(this, 260), DensityUtil.dip2px(this, 160),
                GameModel.sdkConfig.getConfigEmailList(), this);
        gsPopupWindow.setOutsideTouchable(true);
    }

    public void back(View v) {
        this.finish();
    }

    public void nextStep(View view) {
        // The suffix text is appended as-is, with no separator added between the two parts.
        String username = gsIdEtUser.getText().toString() + gsIdInputEmailSuffix.getText().toString();
        String pwd = gsIdEtPwd.getText().toString();
        // The emptiness check looks at the typed part alone, because the joined username always
        // contains the suffix as well; neither check trims spaces.
        if (TextUtils.isEmpty(gsIdEtUser.getText().toString())) {
            String inputEmailHint = getString(ResourceUtil.getStringId(this, "gs_string_please_input_email"));
            ToastUtils.showToast(inputEmailHint);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            String inputPwdHint = getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd"));
            ToastUtils.showToast(inputPwdHint);
            return;
        }
        EmailRegistrationTask task = new EmailRegistrationTask();

        // A tourist upgrade sends type 2 and needs a cached user to read the access key from;
        // plain registration sends type 0 and a null key.
        final boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        String email_type = touristUpgrade ? "2" : "0";
        String access_key = touristUpgrade ? UserModel.getInstance().getUser().getAccessKey() : null;
        // Final copies so the anonymous callback can read them.
        final String finalEmailType = email_type;
        final String finalAccessKey = access_key;
        task.execute(username, pwd, email_type, access_key, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> map) {
                // Without email_ticket in the response nothing happens and the user stays on this
                // page.
                if (map != null && map.containsKey("email_ticket")) {
                    String email_ticket = (String) map.get("email_ticket");
                    Router.getInstance().build("/emailRegistration/EmailRegConfirmActivity")
                            .withString("email", username)
                            .withString("email_type", finalEmailType)
                            .withString("email_ticket", email_ticket)
                            .withBoolean("touristUpgrade", touristUpgrade)   // 游客升级邮箱账号
                            .withString("email_type", finalEmailType)
                            .withString("access_key", finalAccessKey)
                            .withString("pwd", pwd)
                            .withBoolean("from_user_center",getIntent().getBooleanExtra("from_user_center", false))
                            .withBoolean("from_pay",getIntent().getBooleanExtra("from_pay", false))
                            .withBundle("payInfo",getIntent().getBundleExtra("payInfo"))
                            .navigation();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String msg) {
                ToastUtils.showToast(msg);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the suffix layout is registered with this listener; the popup opens below the whole
        // input row, not below the suffix alone.
        if (v.equals(gsIdInputEmailSuffixLayout)) {
            gsPopupWindow.showAsDropDown(gsIdLayoutInputEmail);
        }
    }

    @Override
    public void onItemSelect(String item) {
        gsIdInputEmailSuffix.setText(item);
    }
}
