/*
 * Password login screen for email or account names. initView fills the fields from
 * SimpleDataModel's saved username and password, and initEvent then wires text watchers that
 * toggle the clear buttons and build a suffix dropdown from GameModel.sdkConfig's email list.
 * Public methods that take a View, such as loginSubmit, register and forgetPwd, handle the
 * buttons. loginSubmit throttles repeated taps, validates the input and runs LoginTask; on success
 * it saves the user and the remembered credentials, reports the login and runs the agreement
 * check. A pending-deletion failure opens BSRevokeRoleDialog, whose confirm callback restores the
 * account and opens the welcome screen. The login type is 0 when the username contains "@" and 6
 * otherwise, decided the same way in all three callbacks.
 */
package com.gs.android.accountloginlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.model.LoginTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.GSDrowdownWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邮箱登陆
 */
public class EmailLoginActivity extends BaseActivity implements View.OnClickListener, BSRevokeRoleDialog.DeleteRoleConfirmListener,GSDrowdownWindow.ListItemSelectListener{
    /**
     * Minimum gap in milliseconds between accepted loginSubmit taps.
     */
    private static final long DEFAULT_TIME = 3000;
    /**
     * Read only by the dropdown-button click; when null or empty, the dropdown is shown with
     * whatever data it already holds.
     */
    private List<String> historyAccounts;
    // 输入邮箱
    private EditText gsIdEtUsername;
    private ImageView gsIdEtUsernameDropdown;
    // 邮箱清除
    private ImageView gsIdEtUsernameClear;

    // 输入密码
    private EditText gsIdEtPwd;
    // 密码清除
    private View gsIdEtPwdClear;
    private LoginTask loginTask;

    // 记住密码
    private CheckBox gsIdRembPwd;

    // 忘记密码
    private TextView gsIdFindPwd;

    // 弹出框
    private GSDrowdownWindow gsDrowdownWindow;

    /**
     * Time of the last accepted submit; starting at 0 lets the first tap through.
     */
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext,"gs_activity_email_login"));
        initView();
        initEvent();
    }

    private void initView() {
        gsIdEtUsername = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_et_username"));
        // On the platform reported by GameModel, the username hint is replaced by a
        // platform-specific one.
        if (GameModel.getCurrentPlatform().is8877PlatForm()) {
            gsIdEtUsername.setHint(ResourceUtil.getStringId(this, "gs_string_input_xm_account"));
        }
        gsDrowdownWindow = (GSDrowdownWindow)findViewById(ResourceUtil.getId(mContext,"gs_id_gs_dropdown_view"));
        gsIdFindPwd = (TextView) findViewById(ResourceUtil.getId(mContext, "gs_id_find_pwd"));
        gsIdEtPwd = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd"));
        gsIdEtUsernameClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_clear"));
        gsIdEtUsernameClear.setVisibility(View.GONE);
        gsIdEtUsernameDropdown =findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_dropdown"));
        gsIdEtUsernameDropdown.setOnClickListener(this);
        gsIdEtPwdClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd_clear"));
        gsIdRembPwd = (CheckBox) findViewById(ResourceUtil.getId(mContext, "gs_id_remb_pwd"));

        gsIdEtUsernameClear.setOnClickListener(this);
        gsIdEtPwdClear.setOnClickListener(this);
        gsDrowdownWindow.setListItemSelectListener(this);
        // 填充数据
        SimpleDataModel simpleDataModel = new SimpleDataModel(this);
        // The history dropdown button starts hidden.
        gsIdEtUsernameDropdown.setVisibility(View.GONE);

        gsIdEtUsernameClear.setImageResource(ResourceUtil.getDrawableId(mContext, "gs_close"));

        gsIdFindPwd.setText(ResourceUtil.getStringId(this, "gs_string_forget_pwd"));

        String username = simpleDataModel.getUsername();
        String pd = simpleDataModel.getPd();

        // These setText calls run before initEvent attaches the username watcher; otherwise
        // setting the username would wipe the password just filled and untick the box.
        if (!TextUtils.isEmpty(username)) {
            gsIdEtUsername.setText(username);
            gsIdEtUsernameClear.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(pd)) {
            gsIdEtPwd.setText(pd);
            gsIdEtPwdClear.setVisibility(View.VISIBLE);
            // Ticking the box on a saved password matches how it is stored: loginSubmit saves a
            // password only when the box is checked and an empty string otherwise.
            gsIdRembPwd.setChecked(true);
        }
    }

    private void initEvent() {
        // One list is shared by the username watcher and rebuilt on every change; this same
        // instance is handed to the dropdown.
        final List<String> emailSuffixList = new ArrayList<>();
        gsIdEtUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Moving to the next field hides the clear button and the dropdown; returning
                // false keeps the default focus move.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    gsDrowdownWindow.setVisibility(View.GONE);
                }
                return false;
            }
        });
        gsIdEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String inputText = gsIdEtUsername.getText().toString();
                // Any edit to the username wipes the password and unticks remember, so a
                // remembered password is never paired with a different name.
                gsIdEtPwd.setText("");
                gsIdRembPwd.setChecked(false);
                if (inputText.length() > 0) {
                    String emailPrefix = "";
                    String emailSuffix = "";
                    emailSuffixList.clear();
                    // Splits at the first "@": "alice@gm" gives prefix "alice" and suffix "@gm",
                    // and each configured entry containing "@gm" is kept.
                    if (inputText.contains("@")) {
                        emailPrefix = inputText.substring(0, inputText.indexOf("@"));
                        emailSuffix = inputText.substring(inputText.indexOf("@"));
                        for (String emailSuffixItem : GameModel.sdkConfig.getConfigEmailList()) {
                            if (emailSuffixItem.contains(emailSuffix)) {
                                emailSuffixList.add(emailSuffixItem);
                            }
                        }
                    }else {
                        emailPrefix = inputText;
                    }
                    // Shortens the prefix for display only, e.g. "abcdefghij" becomes
                    // "abcdefgh..."; the field text is untouched.
                    if (emailPrefix.length() > 8) {
                        emailPrefix = emailPrefix.substring(0,8)+"...";
                    }
                    if (emailSuffixList.size() == 0 && inputText.contains("@")) {
                        //前缀、后缀与邮箱列表不匹配 无提示
                        gsDrowdownWindow.setVisibility(View.GONE);
                    } else if (emailSuffixList.size() == 0 && !inputText.contains("@")) {
                        //无@ 默认提示整个列表
                        emailSuffixList.addAll(GameModel.sdkConfig.getConfigEmailList());
                        gsDrowdownWindow.setData(emailPrefix,emailSuffixList);
                        gsDrowdownWindow.setVisibility(View.VISIBLE);
                    } else if(emailSuffixList.size() == 1 && emailSuffixList.get(0).equals(emailSuffix)){
                        //后缀和列表匹配 无提示
                        gsDrowdownWindow.setVisibility(View.GONE);
                    } else {
                        // A partial suffix shows only the filtered entries after the prefix; a
                        // single exact match was already hidden above.
                        gsDrowdownWindow.setData(emailPrefix,emailSuffixList);
                        gsDrowdownWindow.setVisibility(View.VISIBLE);
                    }
                    gsIdEtUsernameClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    gsDrowdownWindow.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        gsIdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (gsIdEtPwd.getText().length() > 0) {
                    // The password clear button is shown only while the field has text.
                    gsIdEtPwdClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtPwdClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void rootClicked(View view){
        // Tapping the root layout closes the dropdown.
        gsDrowdownWindow.setVisibility(View.GONE);
    }

    public void back(View view) {
        finish();
    }

    public void register(View view) {
        Router.getInstance().build("/emailRegistration/EmailRegistrationActivity").navigation();
    }

    public void forgetPwd(View view) {
        Router.getInstance().build("/forgetPwd/ForgetPwdActivity").navigation();
    }

    public void loginSubmit(View view) {
        long currentTime = System.currentTimeMillis();

        // Taps within 3000 ms of the last accepted one are dropped: with taps at 10000, 12000 and
        // 13001 ms, the first and third pass. The time is recorded before validation, so a tap
        // with an empty field also starts the window.
        if (currentTime - lastTime > DEFAULT_TIME) {
            lastTime = currentTime;
        } else {
            return;
        }
        final String username = gsIdEtUsername.getText().toString();
        final String pwd = gsIdEtPwd.getText().toString();

        if (TextUtils.isEmpty(username)) {
            // An empty username gets a platform-specific prompt instead of a fixed string.
            String tip = GameModel.getCurrentPlatform().getLoginTip(this);
            ToastUtils.showToast(tip);
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            String tip = getString(ResourceUtil.getStringId(this,"gs_string_please_input_pwd")) ;
            ToastUtils.showToast(tip);
            return;
        }
        LoginTask loginTask = new LoginTask();
        loginTask.execute(username, pwd, new SimpleHttpCallback<User>(User.class,this) {
            @Override
            public void onRequestSuccess(User user) {
                // A null user leaves the screen as it is with no message.
                if (user != null) {
                    //非邮箱账号登录类型为6
                    if (username.contains("@")) {
                        user.setLoginType(0);
                    } else {
                        user.setLoginType(6);
                    }
                    if (gsIdRembPwd.isChecked()) {
                        saveAccount(EmailLoginActivity.this, username, pwd);
                    } else {
                        // An unticked box stores an empty password, which initView treats as
                        // nothing remembered.
                        saveAccount(EmailLoginActivity.this, username, "");
                    }
                    CollectionApi.login(true,user.getLoginType(),false, 0,"");
                    UserModel.getInstance().saveUser(user);
                    // Both agreement flags are passed as false here, whereas the cache-login path
                    // passes its tourist and "sdcard" state.
                    AgreementTask.check(EmailLoginActivity.this, false, false);
                }
            }

            @Override
            public void onRequestFailed(int code, String errorDesc, Map<String, Object> response) {
                // The user object is unavailable on failure, so the type for the report is worked
                // out from the username again.
                int loginType = 0;
                if (username.contains("@")) {
                    loginType = 0;
                } else {
                    loginType = 6;
                }
                CollectionApi.login(false,loginType,false, code,errorDesc);
                if(code == 800011 && response != null && response.containsKey("uid")&& response.containsKey("access_key")){
                    Double uid=(Double) response.get("uid");
                    String access_key=(String)response.get("access_key");
                    // The uid is narrowed from the response's Double to long before being turned
                    // into the dialog's string.
                    long sUid=(long)uid.doubleValue();
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(EmailLoginActivity.this, true,String.valueOf(sUid),access_key);
                    bsRevokeRoleDialog.setConfirmListener(EmailLoginActivity.this);
                    bsRevokeRoleDialog.show();

                }else{
                    ToastUtils.showToast(errorDesc);
                }
            }
        });
    }
    @Override
    public void onRevokeRoleConfirm(String uid,String access_key) {
        // Sends the dialog's uid and key to the restore endpoint; on success the login type is
        // worked out from the current username field.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder()
                        .newParam("access_key",access_key)
                        .newParam("uid",uid)
                        .build(),
                new SimpleHttpCallback<User>(User.class,this) {
                    @Override
                    public void onRequestSuccess(User user) {
                        if (user != null) {
                            String username = gsIdEtUsername.getText().toString();

                            if (username.contains("@")) {
                                user.setLoginType(0);//邮箱登录
                            } else {
                                user.setLoginType(6);
                            }
                            user.setAccessKey(access_key);
                            // This path saves the user with the restored key, skips the agreement
                            // check, and goes to the welcome screen after finishAll.
                            UserModel.getInstance().saveUser(user);
                            String msg = getString(ResourceUtil.getStringId(EmailLoginActivity.this, "gs_string_revoke_account_success"));
                            ToastUtils.showToast(msg);
                            finishAll();
                            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                        }else{
                            // A null restored user closes only this activity.
                            EmailLoginActivity.this.finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String errorDesc, Map<String, Object> response) {
                        // A failed restore leaves the login screen open with the server message.
                        ToastUtils.showToast(errorDesc);
                    }
                }
        );
    }
    @Override
    public void onRevokeRoleCancel() {

    }
    @Override
    public void onClick(View view) {
        if (view.equals(gsIdEtUsernameClear)) {
            // Emptying the field runs the username watcher, which also clears the password,
            // unticks remember and hides the username clear button.
            gsIdEtUsername.setText("");
            gsDrowdownWindow.setVisibility(View.GONE);
        } else if (view.equals(gsIdEtPwdClear)) {
            gsIdEtPwd.setText("");
            gsIdEtPwdClear.setVisibility(View.GONE);
        } else if (view.equals(gsIdEtUsernameDropdown)) {
            // Loads history into the dropdown only when some exists; the dropdown is shown either
            // way.
            if (this.historyAccounts != null && historyAccounts.size() > 0) {
                gsDrowdownWindow.setData("",this.historyAccounts);
            }
            gsDrowdownWindow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelect(String item) {
        String originText = gsIdEtUsername.getText().toString();
        // Replaces everything from the first "@" with the chosen entry: "bob@g" plus entry X gives
        // "bob" followed by X; without "@" the entry is appended to the whole text.
        if (originText.contains("@")) {
            originText = originText.substring(0,originText.indexOf("@"));
            gsIdEtUsername.setText(originText + item);
        } else {
            gsIdEtUsername.setText(originText + item);
        }
        // 光标重置到末尾
        gsIdEtUsername.setSelection(gsIdEtUsername.getText().toString().length());
        // The setText above re-runs the username watcher, which can reopen the dropdown and clears
        // the password, so hiding it must come after.
        gsDrowdownWindow.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Overwrites both stored values; passing "" as pwd removes a remembered password.
     */
    public void saveAccount(Context context, String username, String pwd) {
        SimpleDataModel simpleDataModel = new SimpleDataModel(context);
        simpleDataModel.saveUsername(username);
        simpleDataModel.savePd(pwd);

    }
}
