/*
 * Shows a web page full-screen, taken from the "url" intent extra. onCreate inflates the layout,
 * initView adds a CustomWebView with JavaScript enabled to the container, and initData loads the
 * URL after getUrlWithLangParams rewrites it. The public View-taking handlers move through
 * history, reload or finish, and onDestroy detaches and destroys the WebView.
 */
package com.gs.android.weblib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

public class AgreementFullActivity extends BaseWebActivity {
    /******************************************* view ********************************************/
    private TextView tvTitle;
    private FrameLayout llWebView;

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
     * Created in initView and set to null in onDestroy, so the destroyed WebView is not used again
     * by this activity.
     */
    private CustomWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"gs_activity_web_full"));
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        llWebView =  findViewById(ResourceUtil.getId(this,"gs_layout_id_web_view"));
        type = getIntent().getStringExtra("type");

        mWebView = new CustomWebView(mContext);

        // The WebView fills the container in both directions.
        FrameLayout.LayoutParams llpWeb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView,llpWeb);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
        });

        // 返回false，由WebView自行加载跳转的url
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * 初始化data
     */
    private void initData() {
        url = getIntent().getStringExtra("url");
        // A null or empty extra leaves the WebView blank and skips the language rewrite.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        url = getUrlWithLangParams(url);
        mWebView.loadUrl(url);
    }

    public void webBack(View v){
        // Back and forward do nothing when there is no history in that direction; the View
        // argument is not read.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }
    }

    public void webForward(View v){
        if(mWebView.canGoForward()){
            mWebView.goForward();
        }
    }

    public void webRefresh(View v){
        mWebView.reload();
    }

    public void webClose(View v){
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The container's parent is emptied before destroy() so the WebView is no longer attached
        // to the window when it is torn down.
        if(mWebView != null){
            ((ViewGroup)llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
