/*
 * Shows a welcome-back screen for the stored user and, three seconds after it is created, reports
 * the login as successful and closes. onCreate builds a main-looper Handler whose callback is this
 * activity, schedules one delayed message and saves the user's login type; handleMessage turns
 * that message into loginSuccess. switchAccount cancels the pending message before logging out
 * locally and routing to the login menu, so the success callback cannot fire after a switch. Back
 * presses are swallowed, so the timer and the switch are the only exits.
 */
package com.gs.android.menu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;

public class WelcomeActivity extends BaseActivity implements Handler.Callback{
    private TextView tvGsWelName;
    private RelativeLayout rlWelcomeRoot;
    private Handler handler;
    protected int mEnterAnimation;
    protected int mExitAnimation;
    private static final int TO_LOGIN_SUCCESS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext,"gs_activity_welcome"));
        // Passing this as the callback sends every message to handleMessage on the main thread,
        // where loginSuccess can finish the activity.
        handler = new Handler(Looper.getMainLooper(),this);
        initView();
        initEvent();
        //保存当前类型
        User user= UserModel.getInstance().getUser();
        // The login type is stored as a string; with no user nothing is saved and the screen still
        // runs its timer.
        if (user!=null){
            // Any failure while saving is only printed, so the welcome flow goes on regardless.
            try {
                SimpleDataModel simpleDataModel=new SimpleDataModel(GameModel.getApplicationContext());
                simpleDataModel.saveLastLoginType(String.valueOf(user.getLoginType()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initView() {
        rlWelcomeRoot=findViewById(ResourceUtil.getId(mContext,"rl_gs_welcome_root"));
        tvGsWelName=findViewById(ResourceUtil.getId(mContext,"tv_gs_wel_name"));
        User user= UserModel.getInstance().getUser();
        if (user!=null){
            String welcome=getString(ResourceUtil.getStringId(this,"gs_string_welcome_back"));
            // Shows the user name, a comma, then the localized welcome text; with no user the text
            // view keeps its layout default.
            tvGsWelName.setText(user.getuName()+","+welcome);
        }
    }
    private void initEvent(){
        // 3000 ms delay; this is the only place TO_LOGIN_SUCCESS is sent.
        handler.sendEmptyMessageDelayed(TO_LOGIN_SUCCESS,3000);
    }

    @Override
    public void finish() {
        super.finish();
        // Both animation fields default to 0 in this class, and 0 passed to
        // overridePendingTransition means no animation.
        overridePendingTransition(mEnterAnimation, mExitAnimation);
    }

    /**
     * 登录成功,回调,关闭页面
     */
    private void loginSuccess() {
        User user = UserModel.getInstance().getUser();
        // Without a user the success callback is skipped but the screen still closes.
        if (user != null) {
            GSCallbackHelper.onLoginSuccess(user);
        }
        finish();
    }

    /**
     * Empty body: pressing back does nothing while the welcome timer runs.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 切换账号
     * @param view
     */
    public void switchAccount(View view){

        // Removing the pending message first keeps loginSuccess from reporting a login for the
        // account being dropped.
        handler.removeMessages(TO_LOGIN_SUCCESS);
        new LogoutTask().logoutLocal();
        Router.getInstance()
                .build("/loginMenu/LoginMenuActivity")
                .navigation();
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes are ignored but still reported as handled, because true is returned
        // for every message.
        if (msg.what==TO_LOGIN_SUCCESS){
            loginSuccess();
        }
        return true;
    }


}
