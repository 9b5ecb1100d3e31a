/*
 * Restores a session from a cached access key passed in the intent. On start it sends the key
 * through CacheLoginTask; on success it stores the returned User with that key and login type,
 * reports the login, then runs a user-type sync for tourist logins or the agreement check
 * otherwise. On failure it branches on the error code: an invalid account clears cached data and
 * either restarts tourist login or opens the login menu, while a pending-deletion code shows a
 * revoke dialog whose confirm and cancel callbacks land back in this class. Other codes close the
 * screen with a toast, a retry or a logout. The "access_key", "login_type", "fromRetrieveUsers"
 * and "sdcard" intent extras drive these choices and are reread from getIntent() in several
 * callbacks.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelper;
import com.gs.android.base.GSCallbackHelper;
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
import com.gs.android.base.service.UserCenterService;
import com.gs.android.base.task.CacheLoginRetryTask;
import com.gs.android.base.task.CacheLoginTask;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;

import java.util.Map;

/**
 * 自动登录
 */
public class CacheLoginActivity extends BaseTouristCacheLoginActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Created only when an invalid tourist key is followed by a fresh tourist login under the
     * "sdcard" extra; kept so onDestroy can release it.
     */
    private TouristLoginHelper touristLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String accessKey = getIntent().getStringExtra("access_key");
        // A missing login_type defaults to -1, which matches none of the type-3 checks, so such a
        // login always takes the non-tourist paths.
        int loginType = getIntent().getIntExtra("login_type", -1);
        Boolean fromRetrieveUsers = getIntent().getBooleanExtra("fromRetrieveUsers",false);

        CacheLoginTask.doLogin(accessKey, new SimpleHttpCallback<User>(User.class,this) {
            @Override
            public void onRequestSuccess(User user) {
                // A null user skips saving and reporting, but the sync or agreement step below
                // still runs.
                if (user != null) {
                    // The key and type are copied from the intent onto the User before it is
                    // saved, so later readers of UserModel see the cached key.
                    user.setAccessKey(accessKey);
                    user.setLoginType(loginType);
                    UserModel.getInstance().saveUser(user);
                    CollectionApi.login(true,loginType,true, 0,"");
                }
                // 游客缓存登录时同步一次用户类型
                if (loginType == 3 && !TextUtils.isEmpty(accessKey)) {
                    // The tourist flag passed here is loginType == 3, which is always true inside
                    // this branch.
                    UserCenterService.INSTANCE.syncUserType(accessKey, CacheLoginActivity.this, loginType == 3, getIntent().getBooleanExtra("sdcard",false));
                }
                else{
                    AgreementTask.check(CacheLoginActivity.this, loginType == 3, getIntent().getBooleanExtra("sdcard",false));
                }
            }

            @Override
            public void onRequestFailed(int code, String errorDesc, Map<String, Object> response) {
                // Every failure is reported first with the server code and description, before any
                // branch below runs.
                CollectionApi.login(false,loginType,true,code,errorDesc);
                //账号无效
                if (code == -101) {
                    // From the retrieve-users flow, only the cached tourist key is dropped and the
                    // screen closes with a toast; the saved user is left in place.
                    if (fromRetrieveUsers) {
                        new TouristUtils().deleteCachedTouristAccessKey(CacheLoginActivity.this,GameModel.getAppId());
                        ToastUtils.showToast(getString(ResourceUtil.getStringId(CacheLoginActivity.this,"gs_string_guest_account_wrong_file")));
                        finish();
                    } else {
                        // Outside that flow the stored user is cleared for every login type.
                        UserModel.getInstance().clearUser();
                        if (loginType == 3) {
                            new TouristUtils().deleteCachedTouristAccessKey(mContext,GameModel.getAppId());
                            // With the "sdcard" extra a new tourist login starts from this
                            // activity, and the early return keeps the activity open for the
                            // helper instead of opening the login menu.
                            if (getIntent().getBooleanExtra("sdcard",false)) {
                                touristLoginHelper = new TouristLoginHelper();
                                touristLoginHelper.doTouristLogin(CacheLoginActivity.this);

                                return;
                            }
                        }
                        Router.getInstance().build("/loginMenu/LoginMenuActivity").navigation();
                        finish();
                    }
                }
                //账号待注销，弹出撤销确认框
                else if(code == 800011 && response != null && response.containsKey("uid")&& response.containsKey("access_key")){
                    Double uid=(Double) response.get("uid");
                    String access_key=(String)response.get("access_key");
                    // The uid comes out of the parsed response map as a Double and is narrowed to
                    // long, so the dialog gets an integer string, e.g. 123450.0 becomes "123450".
                    long sUid=(long)uid.doubleValue();
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(CacheLoginActivity.this, true,String.valueOf(sUid),access_key);
                    // Confirm and cancel come back to onRevokeRoleConfirm and onRevokeRoleCancel
                    // below.
                    bsRevokeRoleDialog.setConfirmListener(CacheLoginActivity.this);
                    bsRevokeRoleDialog.show();
                }else if (code == 1 && getIntent().getBooleanExtra("sdcard",false)) {
                    finish();
                    ToastUtils.showToast(errorDesc);
                }else if (code == 1 && !getIntent().getBooleanExtra("sdcard",false)) {
                    // Without the "sdcard" extra, a previously saved user goes on to the welcome
                    // screen and CacheLoginRetryTask is started with the same key and type; with
                    // no saved user the login fails with result 3.
                    User user = UserModel.getInstance().getUser();
                    if (user != null) {
                        finish();
                        Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                        CacheLoginRetryTask.start(accessKey, loginType);
                    } else {
                        finish();
                        GSCallbackHelper.onLoginFailed(3, errorDesc);
                    }
                }
                else {
                    // Any other code logs out; the login menu is reopened only when the "sdcard"
                    // extra is absent.
                    finish();
                    ToastUtils.showToast(errorDesc);
                    new LogoutTask().logout();
                    if (!getIntent().getBooleanExtra("sdcard",false)) {
                        Router.getInstance().build("/loginMenu/LoginMenuActivity").navigation();
                    }
                }
            }
        });
    }

    @Override
    public void onRevokeRoleConfirm(String uid,String access_key) {
        // Sends the uid and key from the dialog to the restore endpoint; the login type is read
        // from the intent again because the dialog supplies only uid and key.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder()
                        .newParam("access_key",access_key)
                        .newParam("uid",uid)
                        .build(),
                new SimpleHttpCallback<User>(User.class,this) {
                    //账号恢复成功，保存用户并进入欢迎页
                    @Override
                    public void onRequestSuccess(User user) {
                        if (user != null) {
                            int loginType = getIntent().getIntExtra("login_type", -1);
                            user.setAccessKey(access_key);
                            user.setLoginType(loginType);
                            UserModel.getInstance().saveUser(user);
                            CollectionApi.login(true,loginType,true, 0,"");
                            String msg = getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success"));
                            ToastUtils.showToast(msg);
                            finishAll();
                            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                        }else {
                            String msg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_cancel_login"));
                            // A null user is handled like a cancelled login: result 1 with the
                            // cancel-login message.
                            GSCallbackHelper.onLoginFailed(1, msg);
                            finishAll();
                        }

                    }
                    //恢复账号失败
                    @Override
                    public void onRequestFailed(int code, String errorDesc, Map<String, Object> response) {
                        // A failed restore reports result 3 with the server description.
                        GSCallbackHelper.onLoginFailed(3, errorDesc);
                        finishAll();
                    }
                }
            );
    }
    @Override
    public void onRevokeRoleCancel() {
        String msg = getString(ResourceUtil.getStringId(this, "gs_string_cancel_login"));
        // Declining the restore reports the same result 1 as a null restored user.
        GSCallbackHelper.onLoginFailed(1, msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null unless the tourist re-login path ran.
        if(touristLoginHelper != null){
            touristLoginHelper.onDestroy();
        }
    }
}
