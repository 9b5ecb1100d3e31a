/*
 * Shows the account center for the current user: it first asks the login host for the user's
 * details and only sets its layout once they arrive, then fills a two-column menu whose entries
 * depend on the account's login type. Menu clicks are routed by item id to reset password,
 * customer service, role deletion, tourist upgrade or logout. A failed request closes the screen,
 * and code -101 also clears the stored user and reports the account as invalid. getUserDetail sets
 * user and userDetail, which the click handler reads later.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.adapter.AccountMenuAdapter;
import com.gs.android.usercenterlib.model.AccountMenuItem;
import com.gs.android.usercenterlib.model.UserDetail;
import com.gs.android.usercenterlib.service.SyncUserTypeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserCenterActivity extends BaseActivity {

    /**
     * Time in ms of the last accepted menu click; 0 means none yet.
     */
    private long firstClicked;
    private AccountMenuAdapter accountMenuAdapter;
    private GridView menuGridView;
    /**
     * Final list given to the adapter; updateAccountType appends the entries and then calls
     * notifyDataSetChanged.
     */
    private final List<AccountMenuItem> menuItemList = new ArrayList<>();
    private TextView gsIdTvUserCenterUid;
    private View gsIdUserCenterDivider;
    private TextView gsIdTvUserCenterAccountType;
    private View gsIdTvUserCenterAtLayout;
    private TextView gsIdTvUserCenterRegistrationTime;
    private User user;
    /**
     * Null until the detail request succeeds; the reset-password branch checks for it.
     */
    private UserDetail userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the content view appears only when the detail request succeeds,
        // so every view field stays null until then.
        getUserDetail();
    }

    public void close(View view) {
        finish();
    }

    private void initView() {
        menuGridView = findViewById(ResourceUtil.getId(mContext, "gs_id_user_center_gridview"));
        gsIdTvUserCenterUid = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_uid"));
        gsIdUserCenterDivider = findViewById(ResourceUtil.getId(mContext, "gs_id_user_center_divider"));
        gsIdTvUserCenterAccountType = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_account_type"));
        gsIdTvUserCenterRegistrationTime = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_registration_time"));
        gsIdTvUserCenterAtLayout = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_at_layout"));
        // The adapter is built over menuItemList while the list is still empty; entries are added
        // later in updateAccountType.
        accountMenuAdapter = new AccountMenuAdapter(menuItemList, mContext);
        menuGridView.setAdapter(accountMenuAdapter);
    }

    private void setEvent() {
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Debounce: only accepted clicks update firstClicked, so with a click accepted at
                // 10000 ms, one at 10800 is ignored and one at 11200 is accepted.
                if (firstClicked != 0 && System.currentTimeMillis() - firstClicked < 1000) {
                    return;
                }
                firstClicked = System.currentTimeMillis();

                // Branches on the row id rather than the position; the values 0 to 4 are the
                // numbers each AccountMenuItem is built with, while positions shift with the login
                // type.
                if (id == 1L) {
                    if (userDetail == null) return;
                    String email = "";
                    String tel = "";
                    // Email wins over phone: tel is passed only when email is empty, and both go
                    // as empty strings when neither is set.
                    if (!TextUtils.isEmpty(userDetail.getEmail())) {
                        email = userDetail.getEmail();
                    } else if (!TextUtils.isEmpty(userDetail.getTel())) {
                        tel = userDetail.getTel();
                    }
                    Router.getInstance()
                            .build("/userCenter/UserCenterResetPwdActivity")
                            .withString("access_key", user.getAccessKey())
                            .withString("email", email)
                            .withString("tel", tel)
                            .navigation();
                } else if (id == 2L) {
                    Router.getInstance()
                            .build("/web/CustomerServiceActivity")
                            .navigation();
                } else if (id == 3L) {
                    Router.getInstance()
                            .build("/userCenter/UserCenterDeleteRoleActivity")
                            .navigation();
                } else if (id == 4L) {
                    // Logs out, clears the cached role id and name so later payments carry no old
                    // role, notifies the game through onLogout, then closes.
                    new LogoutTask().logout();
                    GameModel.setRoleId(null);
                    GameModel.setRoleName(null);
                    GSCallbackHelper.onLogout();
                    finish();
                } else if (id == 0L) {
                    Router.getInstance()
                            .build("/userCenter/UserCenterTouristUpgradeActivity")
                            .withBoolean("from_user_center", true)
                            .navigation();
                }
            }
        });
    }

    private void getUserDetail() {
        user = UserModel.getInstance().getUser();
        // The query carries the stored user's access key, and the callback is built with this
        // activity as its second argument.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/query.user.detail",
                ParamsBuilder.builder().newParam("access_key", user.getAccessKey()).build(), new SimpleHttpCallback<UserDetail>(UserDetail.class, this) {
                    @Override
                    public void onRequestSuccess(UserDetail data) {
                        // Layout, view lookups and the click listener all come before any view is
                        // written, because the views do not exist until setContentView runs; null
                        // data just closes the screen.
                        if (data != null) {
                            setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center"));
                            initView();
                            setEvent();
                            userDetail = data;
                            gsIdTvUserCenterUid.setText(user.getUid());
                            // The account type comes from the fresh detail response through
                            // SyncUserTypeHelper, not from the stored user.
                            int loginType = SyncUserTypeHelper.INSTANCE.getAccountType(userDetail);
                            updateAccountType(loginType);
                            gsIdTvUserCenterRegistrationTime.setText(userDetail.getRegTime());
                        } else {
                            UserCenterActivity.this.finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        // Only -101 clears the stored user and calls onAccountInvalid; every
                        // failure shows the message and closes the screen.
                        if (code == -101) {
                            UserModel.getInstance().clearUser();
                            GSCallbackHelper.onAccountInvalid();
                        }
                        ToastUtils.showToast(message);
                        UserCenterActivity.this.finish();
                    }
                });
    }

    private void updateAccountType(int loginType) {
        AccountMenuItem accountMenuItemResetPwd = new AccountMenuItem(1);
        accountMenuItemResetPwd.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_modify"));
        accountMenuItemResetPwd.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_reset_pwd")));

        AccountMenuItem accountMenuItemCustomService = new AccountMenuItem(2);
        accountMenuItemCustomService.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_service"));
        accountMenuItemCustomService.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_customer_service")));

        AccountMenuItem accountMenuItemDelete = new AccountMenuItem(3);
        accountMenuItemDelete.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_deleteact"));
        accountMenuItemDelete.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_role_delete")));

        AccountMenuItem accountMenuItemLogout = new AccountMenuItem(4);
        accountMenuItemLogout.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_logout"));
        accountMenuItemLogout.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_logout")));

        AccountMenuItem accountMenuItemTouristUpgrade = new AccountMenuItem(0);
        accountMenuItemTouristUpgrade.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_bind"));
        accountMenuItemTouristUpgrade.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_title_tourist_upgrade")));

        // Two columns and a hidden divider apply to every login type.
        menuGridView.setNumColumns(2);
        gsIdUserCenterDivider.setVisibility(View.GONE);

        // Types follow getLoginTypeName: 3 is tourist, 0 email, 6 phone, 7 platform, 1 Google, 5
        // Apple; 2 and any unknown value fall to the last branch.
        if (loginType == 3) {
            //游客登录：游客升级、客服中心、退出登录
            menuItemList.add(accountMenuItemTouristUpgrade);
            menuItemList.add(accountMenuItemCustomService);
            menuItemList.add(accountMenuItemLogout);
        } else if (loginType == 6 || loginType == 0 || loginType == 7) {
            //邮箱登录/手机登录/平台账号登录：重置密码、客服中心、账号注销、退出登录
            menuItemList.add(accountMenuItemResetPwd);
            menuItemList.add(accountMenuItemCustomService);
            // The delete entry depends on the remote revoke switch; for example an email account
            // with the switch off gets three entries: reset password, customer service and logout.
            if (GameModel.sdkConfig.getConfigAccountRevokeSwitch()) {
                menuItemList.add(accountMenuItemDelete);
            }
            menuItemList.add(accountMenuItemLogout);
        } else if (loginType == 1 || loginType == 5) {
            //GOOGLE登录/APPLE登录:客服中心、账号注销、退出登录
            menuItemList.add(accountMenuItemCustomService);
            if (GameModel.sdkConfig.getConfigAccountRevokeSwitch()) {
                menuItemList.add(accountMenuItemDelete);
            }
            menuItemList.add(accountMenuItemLogout);
        } else {
            //其他(FACEBOOK):客服中心、账号注销、退出登录
            menuItemList.add(accountMenuItemCustomService);
            if (GameModel.sdkConfig.getConfigAccountRevokeSwitch()) {
                menuItemList.add(accountMenuItemDelete);
            }
            menuItemList.add(accountMenuItemLogout);
        }

        accountMenuAdapter.notifyDataSetChanged();

        // A null name hides the whole account-type row; this happens for 4 or any value outside 0,
        // 1, 2, 3, 5, 6 and 7.
        String accountType = getLoginTypeName(loginType);
        if (accountType == null) {
            gsIdTvUserCenterAtLayout.setVisibility(View.GONE);
        } else {
            gsIdTvUserCenterAtLayout.setVisibility(View.VISIBLE);
            gsIdTvUserCenterAccountType.setText(accountType);
        }
    }

    /**
     * Maps each known login type to its localized label and returns null for any other value,
     * which updateAccountType treats as "hide the row".
     */
    private String getLoginTypeName(int loginType) {
        if (loginType == 0) {
            return getString(ResourceUtil.getStringId(this, "gs_string_account_type_email"));
        } else if (loginType == 6) {
            return getString(ResourceUtil.getStringId(this, "gs_string_account_type_tel"));
        } else if (loginType == 1) {
            return getString(ResourceUtil.getStringId(this, "gs_string_account_type_google"));
        } else if (loginType == 5) {
            return getString(ResourceUtil.getStringId(this, "gs_string_account_type_apple"));
        } else if (loginType == 2) {
            return getString(ResourceUtil.getStringId(this, "gs_string_account_type_facebook"));
        } else if (loginType == 3) {
            return getString(ResourceUtil.getStringId(this, "gs_string_account_type_tourist"));
        } else if (loginType == 7) {
            return getString(ResourceUtil.getStringId(this, "gs_string_account_type_platform"));
        } else {
            return null;
        }
    }
}
