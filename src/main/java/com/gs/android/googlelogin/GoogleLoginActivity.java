/*
 * Runs a Google sign-in screen. onCreate signs out any earlier Google session and then starts
 * sign-in through GoogleLoginImp, which reports back through googleLoginSucceed or
 * googleLoginFailed after onActivityResult. On success the intent's touristUpgrade extra chooses
 * between logging in with the Google account and binding it to the current tourist account; both
 * post the server auth code and account id to the login host. A login rejected with code 800011
 * opens a restore dialog whose choice lands in onRevokeRoleConfirm or onRevokeRoleCancel. Every
 * other failure path ends by finishing this activity, either directly or from a dialog button.
 */
package com.gs.android.googlelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.HashMap;
import java.util.Map;

public class GoogleLoginActivity extends BaseActivity implements View.OnClickListener,
        GoogleLoginImp.GoogleLoginListener, BSRevokeRoleDialog.DeleteRoleConfirmListener {
    private GoogleLoginImp googleLoginImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: signOut marks a sign-out as pending before doGoogleLogin runs, so
        // doGoogleLogin waits up to about 3 seconds for it before launching sign-in. The listener
        // is set before the launch so the result has somewhere to go.
        googleLoginImp = new GoogleLoginImp();
        googleLoginImp.init(this);
        googleLoginImp.signOut();
        googleLoginImp.setGoogleLoginListener(this);
        googleLoginImp.doGoogleLogin();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any request code are passed on; GoogleLoginImp closes its progress dialog
        // for all of them but only handles its own sign-in code.
        googleLoginImp.handleLoginResult(requestCode, resultCode, data, true);
    }

    @Override
    public void googleLoginSucceed(String googleAuthCode, String id) {
        // Defaults to false, so a caller that sets no extra gets a plain login.
        boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        if (touristUpgrade) {
            doBind(googleAuthCode, id);
        } else {
            doSignIn(googleAuthCode, id);
        }
    }

    /**
     * Google登录
     *
     * @param googleAuthCode google授权码
     * @param id google账号
     */
    private void doSignIn(String googleAuthCode, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "1");
        params.put("google_code", googleAuthCode);
        params.put("third_access_token", id);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                if (user != null) {
                    // Login type 1 marks a Google login here, as in doBind and
                    // onRevokeRoleConfirm. This path does not finish the activity itself; what
                    // follows is left to AgreementTask.check.
                    user.setLoginType(1);
                    UserModel.getInstance().saveUser(user);
                    CollectionApi.login(true, 1, false, 0, "");
                    AgreementTask.check(GoogleLoginActivity.this, false, false);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                CollectionApi.login(false, 1, false, code, message);
                if (code == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    // The uid arrives as a double and is narrowed to long before becoming text.
                    // For example, 1.2345678E7 becomes "12345678", where concatenating the double
                    // directly would give "1.2345678E7".
                    double uid = (double) data.get("uid");
                    String ak = (String) data.get("access_key");
                    long sUid = (long) uid;
                    // With this activity as confirm listener, the user's choice reaches
                    // onRevokeRoleConfirm with this uid and key, or onRevokeRoleCancel.
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(
                            GoogleLoginActivity.this, true, sUid + "", ak);
                    bsRevokeRoleDialog.setConfirmListener(GoogleLoginActivity.this);
                    bsRevokeRoleDialog.show();
                } else {
                    ToastUtils.showToast(message);
                    finish();
                }
            }
        });
    }

    /**
     * google绑定
     *
     * @param googleAuthCode google授权码
     * @param id google账号
     */
    private void doBind(String googleAuthCode, String id) {
        // Precondition: a user must already be saved, since its access key is read here to name
        // the tourist account being upgraded.
        User oldUser = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "1");
        params.put("google_code", googleAuthCode);
        params.put("third_access_token", id);
        params.put("access_key", oldUser.getAccessKey());
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tour.bind.sns", params,
                new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                if (user != null) {
                    // The cached tourist key for this app id is removed only after the bind
                    // succeeds, so a failed bind leaves it in place.
                    new TouristUtils().deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
                    user.setLoginType(1);
                    UserModel.getInstance().saveUser(user);
                    CollectionApi.bind(true, 1, 0, "");
                    // All activities are finished before routing. The three caller extras are
                    // forwarded to the success screen, as false or null when absent.
                    finishAll();
                    Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                            .withBoolean("from_user_center",
                                    getIntent().getBooleanExtra("from_user_center", false))
                            .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                            .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                            .navigation();
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                CollectionApi.bind(false, 1, code, message);
                // Both dialog buttons finish the activity, so the conflict message only informs.
                if (code == 800027) {
                    BSMessageDialog bsMessageDialog = new BSMessageDialog(mContext, false);
                    bsMessageDialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                        @Override
                        public void onMessageConfirm() {
                            finish();
                        }

                        @Override
                        public void onMessageCancel() {
                            finish();
                        }
                    });
                    bsMessageDialog.setMessage(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict")));
                    bsMessageDialog.setBtnOkText(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict_ok")));
                    bsMessageDialog.show();
                } else {
                    ToastUtils.showToast(message);
                    finish();
                }
            }
        });
    }

    @Override
    public void googleLoginFailed(int errorCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
        finish();
    }

    @Override
    public void onRevokeRoleConfirm(String uid, String access_key) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account",
                ParamsBuilder.builder().newParam("access_key", access_key).newParam("uid", uid).build(),
                new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                if (user != null) {
                    user.setLoginType(1);
                    // The access key from the 800011 response is set on the returned user before
                    // it is saved.
                    user.setAccessKey(access_key);
                    UserModel.getInstance().saveUser(user);
                    String msg = getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success"));
                    ToastUtils.showToast(msg);
                    finishAll();
                    Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                } else {
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
                finish();
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        finish();
    }
}
