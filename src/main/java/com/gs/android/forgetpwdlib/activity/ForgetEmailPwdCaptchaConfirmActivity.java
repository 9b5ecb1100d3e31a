/*
 * Second recovery step: it holds the ticket for the sent email, lets the user resend after a
 * countdown, and checks the ticket before moving on. Email, type and ticket come from intent
 * extras; a resend also reads the image token and captcha from the intent. A single-thread
 * scheduler ticks every second and posts each tick to the UI thread, where the resend label shows
 * a disabled countdown until it reaches zero and is re-enabled. sendEmail repeats the mail-send
 * request, stores the new ticket and restarts the countdown; nextStep posts the current ticket to
 * mail.check and moves to the reset screen.
 */
package com.gs.android.forgetpwdlib.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForgetEmailPwdCaptchaConfirmActivity extends BaseActivity {
    private String email;
    /**
     * First taken from the intent, then replaced by each successful resend; nextStep sends and
     * forwards whichever value is current.
     */
    private String emailTicket;
    private String emailType;
    private TextView tvSendAgain;
    private String originText;
    /**
     * Seconds left; read and changed only inside the runnable posted to the UI thread, and set
     * back to 60 at zero so the next countdown starts full.
     */
    private int count = 60;
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_captcha_confirm"));
        emailTicket = getIntent().getStringExtra("email_ticket");
        email = getIntent().getStringExtra("email");
        emailType = getIntent().getStringExtra("email_type");
        tvSendAgain = (TextView) findViewById(ResourceUtil.getId(mContext,"gs_id_tv_send_email_again"));
        // Label text saved before any countdown suffix is appended, so it can be restored when the
        // count reaches zero.
        originText = (String) tvSendAgain.getText();
        startCountDown();//进入界面开启倒计时
    }

    private void startCountDown(){
        // A new executor is created on every call, and the field then refers to the newest one.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Zero initial delay shows "(60s)" at once; ticks at 0 s through 59 s show 60 down to 1,
        // and the tick at 60 s shows "(0s)" and immediately restores the label.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Views are touched only on the main thread; the executor thread just posts the
                // work.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSendAgain.setText(originText + "(" + count + "s)");
                        tvSendAgain.setTextColor(Color.GRAY);
                        tvSendAgain.setEnabled(false);
                        if (count == 0) {
                            tvSendAgain.setText(originText);
                            int color;
                            // Context.getColor requires API 23; older devices use the Resources
                            // overload.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                color = getColor(ResourceUtil.getColorId(ForgetEmailPwdCaptchaConfirmActivity.this, "gs_color_main"));
                            } else {
                                color = getResources().getColor(ResourceUtil.getColorId(ForgetEmailPwdCaptchaConfirmActivity.this, "gs_color_main"));
                            }
                            tvSendAgain.setTextColor(color);
                            // Stops further periodic runs of this executor; the current tick
                            // finishes normally.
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

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending ticks so no countdown work is posted after the activity is destroyed.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    public void sendEmail(View view) {
        Map<String, String> params = new HashMap<>();
        // Read from the intent each time, so every resend reuses the token and captcha from the
        // first screen.
        String imgToken = getIntent().getStringExtra("img_token");
        String captcha = getIntent().getStringExtra("captcha");
        params.put("email", email);
        params.put("img_token", imgToken);
        params.put("email_type", emailType);//1：找回密码
        params.put("captcha", captcha);
        String path = GameModel.getCurrentPlatform().getMailSendUrl();
        NetworkUtil.execute(Host.loginHost, path, params, new BasicHttpCallback(ForgetEmailPwdCaptchaConfirmActivity.this) {

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    // With null data the ticket stays unchanged and no new countdown starts.
                    emailTicket = (String) data.get("email_ticket");
                    startCountDown();
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void nextStep(View view) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check", ParamsBuilder.builder()
                        .newParam("email_ticket", emailTicket)
                        .newParam("email", email)
                        .newParam("email_type", emailType)
                        .build(),
                new BasicHttpCallback(ForgetEmailPwdCaptchaConfirmActivity.this) {

                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        // Response data is ignored; only the held ticket and the from_upgrade flag
                        // are passed on.
                        Router.getInstance().build("/forgetPwd/ForgetPwdResetPwdActivity")
                                .withString("email_ticket", emailTicket)
                                .withBoolean("from_upgrade", getIntent().getBooleanExtra("from_upgrade", false))
                                .navigation();
                        // Finished after navigating, so back from the reset screen returns to the
                        // email entry screen.
                        finish();
                    }

                    @Override
                    public void onRequestFailed(int code, String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }
}
