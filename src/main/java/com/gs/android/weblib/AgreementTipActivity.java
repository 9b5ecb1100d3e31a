/*
 * Shows an agreement page that the user must accept or refuse before moving on. initView builds
 * the title bar and a CustomWebView, and initData loads the "url" extra with game id, type and
 * language parameters appended. Page loads and webBack switch between a back button and a menu
 * layout depending on WebView history. agreeContract records, per uid, the accepted
 * "agreement_version" in SimpleDataModel and routes to a login screen chosen by login type, while
 * refuseContract clears the user and reports a failed login. The back key is ignored, and a
 * configuration change rebuilds the whole view and reloads the page.
 */
package com.gs.android.weblib;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AgreementReadModel;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ActivityManager;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

public class AgreementTipActivity extends BaseWebActivity {
    /******************************************* view ********************************************/
    private TextView tvTitle;
    private LinearLayout llWebView;

    /******************************************* data ********************************************/
    /**
     * web加载url
     */
    private String url;
    /**
     * 隐私协议和用户协议
     */
    private String type;

    /**
     * Replaced with a new instance on every configuration change and set to null in onDestroy.
     */
    private WebView mWebView;

    /**
     * Shown only while the WebView can go back; gsIdButtonMenuLayout is shown in the opposite
     * case.
     */
    private Button gsIdButtonBack;
    private View gsIdButtonMenuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"gs_activity_agreement"));
        initView();
        initData();
    }

    private String TAG = getClass().getSimpleName();
    /**
     * 初始化view
     */
    private void initView() {
        llWebView =  findViewById(ResourceUtil.getId(this,"gs_layout_id_agreement_view"));

        tvTitle = (TextView) findViewById(ResourceUtil.getId(this,"gs_id_agreement_title"));

        gsIdButtonBack = (Button) findViewById(ResourceUtil.getId(AgreementTipActivity.this,"gs_id_button_back"));
        gsIdButtonMenuLayout = findViewById(ResourceUtil.getId(AgreementTipActivity.this,"gs_id_button_menu_layout"));

        // Start with no history: back hidden and menu shown, matching what onPageFinished sets for
        // the first page.
        gsIdButtonBack.setVisibility(View.GONE);
        gsIdButtonMenuLayout.setVisibility(View.VISIBLE);

        type = getIntent().getStringExtra("type");
        // Type "1" picks the contract title resource; any other value, including a missing one,
        // picks the default agreement title.
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
            tvTitle.setText(ResourceUtil.getStringId(this,"gs_string_agreement_view_contract_title"));
        } else {
            tvTitle.setText(ResourceUtil.getStringId(this,"gs_string_agreement_view_title"));
        }

        mWebView = new CustomWebView(mContext);

        LinearLayout.LayoutParams llpWeb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView,llpWeb);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 设置webView标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "sdk-support" are ignored, so the title set from resources
                // stays in place for those pages.
                if (title != null && !title.contains("sdk-support")) {
                    tvTitle.setText(title);
                }

            }
        });

        // 跳转的url在当前WebView中加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // Checked after every page load, because links open inside this WebView and build
                // up history.
                if(view.canGoBack()){

                    gsIdButtonBack.setVisibility(View.VISIBLE);
                    gsIdButtonMenuLayout.setVisibility(View.GONE);
                }else{

                    gsIdButtonBack.setVisibility(View.GONE);
                    gsIdButtonMenuLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 初始化data
     */
    private void initData() {
        url = getIntent().getStringExtra("url");
        // For example, a url of base and a type of 1 become base?game_id=<app id>&type=1, and
        // getLangParams then adds its text to the end.
        url = url + "?game_id=" + GameModel.getAppId() + "&type=" + type;
        url = url + getLangParams(url);
        mWebView.loadUrl(url);
    }

    /**
    不同意协议，点击退出游戏按钮
     */
    public void refuseContract(View view) {
        // The stored user is cleared before the failure callback, so no logged-in user remains
        // once the game is told login failed with code 4.
        UserModel.getInstance().clearUser();
        String msg = getString(ResourceUtil.getStringId(AgreementTipActivity.this,"gs_string_refuse_agreement"));
        GSCallbackHelper.onLoginFailed(4, msg);
        finishAll();
    }

    /**
    同意协议，点击进入游戏按钮
     */
    public void agreeContract(View view) {
        // The current user's uid is used below without a null check, so a user must already be
        // stored in UserModel.
        User user = UserModel.getInstance().getUser();
        String version = getIntent().getStringExtra("agreement_version");
        // Read records are saved only when a version was passed in; without it, this method only
        // does the navigation below.
        if (!TextUtils.isEmpty(version)) {
            SimpleDataModel dataModel = new SimpleDataModel(this);
            String agreementData = dataModel.getAgreementData();
            List<AgreementReadModel> arrs = null;
            // With nothing stored yet, the list starts empty and this user's entry is added as
            // new.
            if(TextUtils.isEmpty(agreementData)) {
                arrs = new ArrayList<>();
            } else {
                arrs = JsonUtils.jsonToList(agreementData, AgreementReadModel.class);
            }
            // If the stored JSON cannot be turned into a list, nothing is saved and the method
            // still goes on to navigation.
            if (arrs != null) {
                boolean isHaveUid = false;
                // Only the first entry with a matching uid is updated; the loop stops there.
                for (AgreementReadModel model : arrs) {
                    String item = model.getUid();
                    if (user.getUid().equals(item)) {
                        isHaveUid = true;
                        model.setAgreementVersion(version);
                        model.setRead(true);
                        break;
                    }
                }
                if (!isHaveUid) {
                    AgreementReadModel model = new AgreementReadModel();
                    model.setUid(user.getUid());
                    model.setAgreementVersion(version);
                    model.setRead(true);
                    arrs.add(model);
                }
                // The whole list, including other users' entries, is written back as JSON,
                // replacing the stored value.
                String json = JsonUtils.toJson(arrs);
                dataModel.saveAgreementData(json);
            }
            ActivityManager.getInstance().finishAllActivity();
        }

        // For login type 3, a true "sdcard" extra goes straight to WelcomeActivity; otherwise
        // TouristLoginModel decides between TouristSecondLoginActivity and WelcomeActivity.
        if (user.getLoginType() == 3) {

            if (getIntent().getBooleanExtra("sdcard", false)) {
                // Every branch finishes all tracked activities before building the route, so the
                // next screen starts without this one.
                ActivityManager.getInstance().finishAllActivity();
                Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                return;
            }

            TouristLoginModel loginModel = new TouristLoginModel(GameModel.getApplicationContext());
            if (loginModel.shouldShowTouristUpgrade()) {
                LogUtils.d(TAG, "shouldShowTouristUpgrade:" + true);
                ActivityManager.getInstance().finishAllActivity();
                Router.getInstance().build("/touristLogin/TouristSecondLoginActivity").navigation();
            } else {
                ActivityManager.getInstance().finishAllActivity();
                Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
            }
        } else {
            // Every other login type goes to WelcomeActivity.
            ActivityManager.getInstance().finishAllActivity();
            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old WebView is removed and destroyed, then the layout, views and URL are rebuilt
        // from the intent, so the page's back history is not kept.
        if (mWebView != null) {
            llWebView.removeView(mWebView);
            mWebView.destroy();
        }
        setContentView(ResourceUtil.getLayoutId(this,"gs_activity_agreement"));
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        // 避免用户点击回退键退出当前界面
    }

    public void webBack(View v){
        // Visibility is set from canGoBack right after goBack, in the same way as onPageFinished.
        if(mWebView != null){
            mWebView.goBack();

            if(mWebView.canGoBack()){

                gsIdButtonBack.setVisibility(View.VISIBLE);
                gsIdButtonMenuLayout.setVisibility(View.GONE);
            }else{

                gsIdButtonBack.setVisibility(View.GONE);
                gsIdButtonMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The container's parent is emptied before destroy() so the WebView is detached first;
        // mWebView is then set to null.
        if(mWebView != null){
            ((ViewGroup)llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
