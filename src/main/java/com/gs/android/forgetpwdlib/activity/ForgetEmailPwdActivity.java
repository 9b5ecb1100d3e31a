/*
 * Starts email password recovery by collecting an email address and the answer to an image
 * captcha. On creation it requests a captcha, keeps the returned token in imgToken, and loads the
 * image asynchronously. The activity is itself the image loader's Callback, so onSuccess and
 * onError switch between showing the image and showing the refresh control. nextStep validates the
 * input and posts email, token and captcha to the platform's mail-send path. On success it routes
 * to the confirmation screen with those same values, the server's email_ticket and the incoming
 * from_upgrade flag.
 */
package com.gs.android.forgetpwdlib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.Callback;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class ForgetEmailPwdActivity extends BaseActivity implements View.OnClickListener, GSPopupWindow.ListItemSelectListener, Callback {
    private View gsIdLayoutInputEmail;
    private EditText gsIdEtUser, gsIdEtCaptcha;
    private View gsIdInputCaptchaRefresh;
    private ImageView gsIdInputCaptchaImg;
    private GSPopupWindow gsPopupWindow;
    /**
     * Token paired with the captcha image currently shown; null until the first fetch succeeds and
     * overwritten by every later successful fetch, so it must be sent together with the answer to
     * that same image.
     */
    private String imgToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_for_email"));
        initView();
        getCaptcha();
    }

    private void initView() {
        gsIdEtUser = (EditText) findViewById(ResourceUtil.getId(this, "gs_id_et_user"));
        gsIdInputCaptchaRefresh = findViewById(ResourceUtil.getId(this, "gs_id_input_captcha_refresh"));
        // Invisible rather than gone, so it keeps its layout space until a captcha request or
        // image load fails and it becomes the retry control.
        gsIdInputCaptchaRefresh.setVisibility(View.INVISIBLE);
        gsIdEtCaptcha = (EditText) findViewById(ResourceUtil.getId(this, "gs_id_et_captcha"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputCaptchaImg = (ImageView) findViewById(ResourceUtil.getId(this, "gs_id_input_captcha_img"));
        gsIdInputCaptchaImg.setOnClickListener(this);
        gsIdInputCaptchaRefresh.setOnClickListener(this);
        // Popup sized 260x160 dp, converted to pixels for this screen, filled from the configured
        // email list, with this activity as its selection listener.
        gsPopupWindow = new GSPopupWindow(this, DensityUtil.dip2px(this, 260), DensityUtil.dip2px(this, 160), GameModel.sdkConfig.getConfigEmailList(), this);
        gsPopupWindow.setOutsideTouchable(true);//点外部可关闭
    }

    public void back(View view) {
        finish();
    }

    public void nextStep(View view) {
        final String email = gsIdEtUser.getText().toString();
        final String captcha = gsIdEtCaptcha.getText().toString();
        // Snapshot taken before the request, so a captcha refresh while it is in flight cannot
        // change the token forwarded to the next screen; it is always the one actually sent.
        final String sentImgToken = imgToken;
        // Checks run in order: empty email, malformed email, empty captcha; the first failure
        // shows its toast and returns before any network call.
        if (TextUtils.isEmpty(email)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_please_input_email"));
            ToastUtils.showToast(tip);
            return;
        }
        if (!CommonUtils.checkEmail(email)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_please_input_correct_email"));
            ToastUtils.showToast(tip);
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            String tip = getString(ResourceUtil.getStringId(this, "gs_string_please_input_image_captcha"));
            ToastUtils.showToast(tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("img_token", sentImgToken);
        params.put("email_type", "1");//1：找回密码
        params.put("captcha", captcha);
        String path = GameModel.getCurrentPlatform().getMailSendUrl();
        NetworkUtil.execute(Host.loginHost, path, params, new BasicHttpCallback(ForgetEmailPwdActivity.this) {

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // With null data nothing happens and the user stays on this screen.
                if (data != null) {
                    String email_ticket = (String) data.get("email_ticket");
                    // Token and captcha are forwarded so the confirm screen can repeat this exact
                    // request for a resend; this activity is not finished, so back returns here.
                    Router.getInstance().build("/forgetPwd/ForgetEmailPwdCaptchaConfirmActivity")
                            .withString("email", email)
                            .withString("img_token", sentImgToken)
                            .withString("email_type", "1")
                            .withString("email_ticket", email_ticket)
                            .withString("captcha", captcha)
                            .withBoolean("from_upgrade", getIntent().getBooleanExtra("from_upgrade", false))
                            .navigation();
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void getCaptcha() {
        // Sends no parameters; unlike nextStep the callback gets no activity reference.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/img/captcha", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    String img_url = (String) data.get("img_url");
                    // Token is replaced before the image loads, so a failed image load still
                    // leaves the new token in place.
                    imgToken = (String) data.get("img_token");
                    // The load result arrives in onSuccess or onError below, because this activity
                    // is passed as the Callback.
                    ImageLoader.getInstance(ForgetEmailPwdActivity.this).load(img_url).into(gsIdInputCaptchaImg, ForgetEmailPwdActivity.this);
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // Only the refresh control is shown; the image keeps whatever visibility it had.
                gsIdInputCaptchaRefresh.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping the image and tapping the refresh control both trigger the same refetch.
        if (view.equals(gsIdInputCaptchaImg)) {
            getCaptcha();
        } else if (view.equals(gsIdInputCaptchaRefresh)) {
            getCaptcha();
        }
    }

    @Override
    public void onItemSelect(String item) {

    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // GONE here, unlike the initial INVISIBLE, so once an image is shown the control takes no
        // space.
        gsIdInputCaptchaRefresh.setVisibility(View.GONE);
        gsIdInputCaptchaImg.setVisibility(View.VISIBLE);
        gsIdInputCaptchaImg.setImageBitmap(bitmap);
    }

    @Override
    public void onError(Exception e) {
        gsIdInputCaptchaRefresh.setVisibility(View.VISIBLE);
        gsIdInputCaptchaImg.setVisibility(View.GONE);
    }
}
