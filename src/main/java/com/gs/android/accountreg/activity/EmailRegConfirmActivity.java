/*
 * Verification-code page of email registration: it shows a 60-second resend countdown, can request
 * a fresh email ticket, and sends the ticket to mail.check to finish a registration or a
 * tourist-account upgrade. onCreate takes the first ticket from the intent and starts the
 * countdown. sendEmail resends using the email, pwd, email_type and access_key extras, stores the
 * new ticket and restarts the countdown. nextStep checks whichever ticket is current. On success
 * the user is saved with login type 0, the result is reported to CollectionApi and the flow routes
 * to a bind-success or registration-success page; failures are toasted and reported.
 */
package com.gs.android.accountreg.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 输入验证码页
 */
public class EmailRegConfirmActivity extends BaseActivity {

    private TextView tvSendAgain;
    private String emailTicket;
    /**
     * Seconds left on the resend countdown; it is read and decremented only inside the UI-thread
     * runnable, and is set back to 60 when a countdown ends.
     */
    private int count = 60;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Label of the resend view as laid out, captured before any countdown suffix is appended so
     * the end of the countdown can restore it.
     */
    private String originText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_reg_confirm"));
        tvSendAgain = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_send_email_again"));
        originText = (String) tvSendAgain.getText();
        emailTicket = getIntent().getStringExtra("email_ticket");
        startCountDown();
    }

    private void startCountDown() {
        // Each countdown gets a new single-thread executor, kept in the field so the last tick can
        // shut it down and onDestroy can stop it.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Ticks run on the executor thread, so view changes and count updates are posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With count at 60 the first tick, fired at once, shows the label followed
                        // by (60s); each later tick shows one second less.
                        tvSendAgain.setText(originText + "(" + count + "s)");
                        tvSendAgain.setTextColor(Color.GRAY);
                        tvSendAgain.setEnabled(false);
                        // On the 61st tick, about 60 s after the start, the (0s) text just set is
                        // replaced at once: the label and main colour come back, the view is
                        // enabled again and no further ticks run.
                        if (count == 0) {
                            tvSendAgain.setText(originText);
                            // Context.getColor exists from API 23 (M); older versions go through
                            // Resources.
                            tvSendAgain.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    ? getColor(ResourceUtil.getColorId(EmailRegConfirmActivity.this, "gs_color_main"))
                                    : getResources().getColor(ResourceUtil.getColorId(EmailRegConfirmActivity.this, "gs_color_main")));
                            scheduledExecutorService.shutdown();
                            tvSendAgain.setEnabled(true);
                            count = 60;
                            return;
                        }
                        count--;
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        if (scheduledExecutorService != null) {
            // shutdownNow drops pending ticks so none posts view updates after the activity is
            // destroyed.
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    public void back(View view) {
        this.finish();
    }

    public void sendEmail(View view) {
        EmailRegistrationTask task = new EmailRegistrationTask();
        // Resends with the same email, password, type and access key that the address page put in
        // the intent.
        String access_key = getIntent().getStringExtra("access_key");
        String email_type = getIntent().getStringExtra("email_type");
        String email = getIntent().getStringExtra("email");
        String pwd = getIntent().getStringExtra("pwd");

        task.execute(email, pwd, email_type, access_key, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> map) {
                // Only a response carrying email_ticket replaces the ticket and restarts the
                // countdown; otherwise the old ticket and button state stay as they are.
                if (map != null && map.containsKey("email_ticket")) {
                    emailTicket = (String) map.get("email_ticket");
                    startCountDown();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void nextStep(View view) {
        String email = getIntent().getStringExtra("email");
        String email_type = getIntent().getStringExtra("email_type");
        // Checks the code against the current ticket, which is either the intent's ticket or the
        // one from the latest resend.
        NetworkUtil.execute(Host.loginHost
                , "/gapi/client/mail.check"
                , ParamsBuilder.builder()
                        .newParam("email_ticket", emailTicket)
                        .newParam("email", email)
                        .newParam("email_type", email_type)
                        .build()
                , new SimpleHttpCallback<User>(User.class, this) {
                    @Override
                    public void onRequestSuccess(User user) {
                        // For a tourist upgrade the returned User is not used: the cached tourist
                        // access key for this app id is deleted, and the currently cached user is
                        // saved with login type 0.
                        if (getIntent().getBooleanExtra("touristUpgrade", false)) {
                            new TouristUtils().deleteCachedTouristAccessKey(mContext, GameModel.getAppId());

                            User updateUser = UserModel.getInstance().getUser();
                            updateUser.setLoginType(0);
                            UserModel.getInstance().saveUser(updateUser);
                            CollectionApi.bind(true, 0, 0, "");
                            finishAll();
                            // Forwards the entry flags and payInfo so the bind-success page knows
                            // where the flow began.
                            Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                                    .withBoolean("from_user_center",getIntent().getBooleanExtra("from_user_center", false))
                                    .withBoolean("from_pay",getIntent().getBooleanExtra("from_pay", false))
                                    .withBundle("payInfo",getIntent().getBundleExtra("payInfo"))
                                    .navigation();
                        } else {
                            // Plain registration stores the User returned by mail.check as the
                            // current user.
                            user.setLoginType(0);
                            UserModel.getInstance().saveUser(user);
                            CollectionApi.reg(true, 0, 0, "");
                            finishAll();
                            Router.getInstance().build("/emailRegistration/EmailRegSuccess").navigation();
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String msg, Map<String, Object> map) {
                        ToastUtils.showToast(msg);
                        // Failures are reported as bind or reg, matching the success branch, with
                        // the server's error code and message.
                        if (getIntent().getBooleanExtra("touristUpgrade", false)) {
                            CollectionApi.bind(false, 0, errorCode, msg);
                        } else {
                            CollectionApi.reg(false, 0, errorCode, msg);
                        }
                    }
                });
    }
}
