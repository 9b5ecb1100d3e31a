/*
 * Lets a signed-in user bind an e-mail address or account name, plus a password, to the current
 * account. Typing in the account field builds a suggestion dropdown from the configured e-mail
 * suffixes, and picking a suggestion rewrites the field. A clear button beside each field shows
 * only while that field has text. Submitting sends the pair and the current user's access key
 * through PlatformBindTask, stores the returned user and reports the outcome through
 * CollectionApi. The from_user_center, from_pay and payInfo extras this screen received are passed
 * on to the registration and bind-success screens, which use them to decide where to go next.
 */
package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.GSDrowdownWindow;
import com.gs.android.usercenterlib.model.PlatformBindTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserCenterBindEmailActivity extends BaseActivity implements View.OnClickListener, GSDrowdownWindow.ListItemSelectListener {
    private TextView gsIdFindPwd;
    private EditText gsIdEtUsername;
    private GSDrowdownWindow gsDrowdownWindow;
    private EditText gsIdEtPwd;
    private View gsIdEtPwdClear;
    private ImageView gsIdEtUsernameClear;
    private ImageView gsIdEtUsernameDropdown;
    private List<String> historyAccounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and view ids are looked up by name strings through ResourceUtil, so the compiler
        // does not catch a renamed resource.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_bind_email"));
        // initView must run before initEvent, because the listeners registered there use the
        // fields that initView assigns.
        initView();
        initEvent();
    }

    private void initView() {
        gsIdEtUsername = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_et_username"));
        gsDrowdownWindow = (GSDrowdownWindow) findViewById(ResourceUtil.getId(mContext, "gs_id_gs_dropdown_view"));
        gsIdFindPwd = (TextView) findViewById(ResourceUtil.getId(mContext, "gs_id_find_pwd"));
        gsIdEtPwd = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd"));
        gsIdEtUsernameClear = (ImageView) findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_clear"));
        // The clear icon stays hidden until the first text change that leaves the field non-empty.
        gsIdEtUsernameClear.setVisibility(View.GONE);
        gsIdEtUsernameDropdown = (ImageView) findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_dropdown"));
        gsIdEtUsernameDropdown.setOnClickListener(this);
        gsIdEtPwdClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd_clear"));
        gsIdEtUsernameClear.setOnClickListener(this);
        gsIdEtPwdClear.setOnClickListener(this);

        // Taps on a suggestion come back through onItemSelect.
        gsDrowdownWindow.setListItemSelectListener(this);
        {
            // Fixed setup for this screen: the history dropdown arrow is hidden, the clear button
            // gets the close icon, and the link below the password reads as forgot-password.
            gsIdEtUsernameDropdown.setVisibility(View.GONE);
            gsIdEtUsernameClear.setImageResource(ResourceUtil.getDrawableId(mContext, "gs_close"));
            gsIdFindPwd.setText(ResourceUtil.getStringId(this, "gs_string_forget_pwd"));
        }
    }

    private void initEvent() {
        // Every text change shares this one list: it is cleared and refilled on each keystroke and
        // handed to the dropdown through setData.
        List<String> emailSuffixList = new ArrayList<>();
        gsIdEtUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Moving to the next field hides the clear button and the suggestions. Returning
                // false does not consume the action, so the default focus move still happens.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    gsDrowdownWindow.setVisibility(View.GONE);
                }
                return false;
            }
        });
        gsIdEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The watcher reads the whole field rather than the changed span, so an edit
                // anywhere rebuilds the suggestions from scratch.
                String inputText = gsIdEtUsername.getText().toString();
                if (inputText.length() > 0) {
                    String tempAccount, emailSuffix = "";
                    emailSuffixList.clear();
                    // Text before the first @ is the account part, and everything from the @ on is
                    // the typed suffix. A configured suffix matches when it contains the typed
                    // suffix, so typing "bob@ab" keeps both "@abc.com" and "@abd.com".
                    if (inputText.contains("@")) {
                        tempAccount = inputText.substring(0, inputText.indexOf("@"));
                        emailSuffix = inputText.substring(inputText.indexOf("@"));
                        for (String s : GameModel.sdkConfig.getConfigEmailList()) {
                            if (s.contains(emailSuffix)) {
                                emailSuffixList.add(s);
                            }
                        }
                    } else {
                        tempAccount = inputText;
                    }
                    // Only the label passed to the dropdown is shortened: "player123456" becomes
                    // "player12..." while the field keeps the full text.
                    if (tempAccount.length() > 8) {
                        tempAccount = tempAccount.substring(0, 8) + "...";
                    }

                    if (emailSuffixList.size() == 0 && inputText.contains("@")) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    } else if (emailSuffixList.size() == 0 && !inputText.contains("@")) {
                        emailSuffixList.addAll(GameModel.sdkConfig.getConfigEmailList());
                        gsDrowdownWindow.setData(tempAccount, emailSuffixList);
                        gsDrowdownWindow.setVisibility(View.VISIBLE);
                    } else if (emailSuffixList.size() == 1 && emailSuffixList.get(0).equals(emailSuffix)) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    } else {
                        gsDrowdownWindow.setData(tempAccount, emailSuffixList);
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The password clear button shows only while the field holds any text.
                if (gsIdEtPwd.getText().length() > 0) {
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

    /**
     * The method is public and takes a single View, the signature Android requires for an XML
     * onClick handler. Tapping the background closes the suggestions.
     */
    public void rootClicked(View view) {
        gsDrowdownWindow.setVisibility(View.GONE);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Opens e-mail registration with touristUpgrade set and the current access key, forwarding the
     * from_user_center, from_pay and payInfo extras unchanged.
     */
    public void register(View view) {
        User user = UserModel.getInstance().getUser();
        String access_key = user.getAccessKey();
        Router.getInstance().build("/emailRegistration/EmailRegistrationActivity")
                .withBoolean("touristUpgrade", true)
                .withString("access_key", access_key)
                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .navigation();
    }

    public void bindSubmit(View view) {
        String username = gsIdEtUsername.getText().toString();
        String pwd = gsIdEtPwd.getText().toString();
        // The checks run in order and stop at the first empty field, so an empty account name is
        // reported before an empty password. No format check is made here.
        if (TextUtils.isEmpty(username)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_please_input_email"));
            ToastUtils.showToast(tip);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd"));
            ToastUtils.showToast(tip);
            return;
        }
        User oldUser = UserModel.getInstance().getUser();
        PlatformBindTask bindTask = new PlatformBindTask();
        // onRequestSuccess receives the response typed as a User, and the account text captured
        // above decides its login type.
        bindTask.execute(username, pwd, oldUser.getAccessKey(), new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User data) {
                // The cached tourist access key for this app id is removed before the returned
                // user replaces the stored one.
                new TouristUtils().deleteCachedTouristAccessKey(UserCenterBindEmailActivity.this.mContext, GameModel.getAppId());
                User user = data;
                // login type 0 for an e-mail, 6 for a plain account name
                if (username.contains("@")) {
                    user.setLoginType(0);
                } else {
                    user.setLoginType(6);
                }
                UserModel.getInstance().saveUser(user);

                // Reports success with code 0 and an empty message. The failure path makes the
                // same call with the server's code and message.
                CollectionApi.bind(true, user.getLoginType(), 0, "");

                // The extras forwarded below are still read from this activity's intent after
                // finishAll has been called.
                finishAll();
                Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                        .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                        .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // The login type is derived from the account text the same way as on success, so
                // both outcomes are reported with matching types.
                int login_type;
                if (username.contains("@")) {
                    login_type = 0;
                } else {
                    login_type = 6;
                }
                CollectionApi.bind(false, login_type, code, message);
                // Error code 800027 gets a dialog with the role-conflict text and its own button
                // label. Every other failure shows the server message as a toast.
                if (code == 800027) {
                    BSMessageDialog bsMessageDialog = new BSMessageDialog(UserCenterBindEmailActivity.this.mContext, false);
                    bsMessageDialog.setMessage(getString(ResourceUtil.getStringId(UserCenterBindEmailActivity.this.mContext, "gs_string_bind_email_role_conflict")));
                    bsMessageDialog.setBtnOkText(getString(ResourceUtil.getStringId(UserCenterBindEmailActivity.this.mContext, "gs_string_bind_email_role_conflict_ok")));
                    bsMessageDialog.show();
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    public void forgetPwd(View view) {
        Router.getInstance().build("/forgetPwd/ForgetPwdActivity")
                .withBoolean("from_upgrade", true).navigation();
    }


    @Override
    public void onClick(View view) {
        // Clearing the account text also fires onTextChanged, which hides the clear button for
        // empty input. The dropdown is hidden here as well.
        if (view.equals(gsIdEtUsernameClear)) {
            gsIdEtUsername.setText("");
            gsDrowdownWindow.setVisibility(View.GONE);
        } else if (view.equals(gsIdEtPwdClear)) {
            gsIdEtPwd.setText("");
            gsIdEtPwdClear.setVisibility(View.GONE);
        } else if (view.equals(gsIdEtUsernameDropdown)) {
            // With no history list, the dropdown is shown with whatever data it last received.
            if (historyAccounts != null && historyAccounts.size() > 0) {
                gsDrowdownWindow.setData("", historyAccounts);
            }
            gsDrowdownWindow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelect(String item) {
        String originText = gsIdEtUsername.getText().toString();
        if (originText.contains("@")) {
            originText = originText.substring(0, originText.indexOf("@"));
        }
        gsIdEtUsername.setText(originText + item);
        gsIdEtUsername.setSelection(gsIdEtUsername.getText().toString().length());
        gsDrowdownWindow.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the password is cleared when the activity gets a new intent; the account text
        // stays. The null check covers a call made before initView has assigned the field.
        if (gsIdEtPwd != null) {
            gsIdEtPwd.setText("");
        }
    }
}
