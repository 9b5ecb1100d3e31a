/*
 * Shows a web page from the "url" intent extra in a dialog-style layout. onCreate inflates the
 * layout, initView adds a CustomWebView that fills the container, and initData loads the URL after
 * getUrlWithLangParams. A configuration change destroys that WebView and repeats inflate, initView
 * and initData, so the page reloads. The public View-taking handlers navigate, reload or finish.
 */
package com.gs.android.weblib;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

public class NotificationActivity extends BaseWebActivity {
    /******************************************* data ********************************************/
    private CustomWebView mWebView;

    private FrameLayout llWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"gs_activity_web_dialog"));
        initView();
        initData();
    }


    public void initView(){
        llWebView =  findViewById(ResourceUtil.getId(this,"gs_layout_id_web_view"));

        // A new WebView is created each time initView runs, both on create and after a
        // configuration change.
        mWebView = new CustomWebView(mContext);
        FrameLayout.LayoutParams llpWeb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView,llpWeb);
    }

    public void initData() {
        String url = getIntent().getStringExtra("url");
        // A null or empty extra leaves the WebView blank.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        url = getUrlWithLangParams(url);
        mWebView.loadUrl(url);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mWebView != null){
            // The old WebView is detached and destroyed before the new layout is set, so two
            // WebViews never share the container.
            llWebView.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        setContentView(ResourceUtil.getLayoutId(this,"gs_activity_web_dialog"));
        initView();
        initData();
    }

    public void webBack(View v){
        // Back and forward are ignored when the WebView has no history in that direction.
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

        // Emptying the container's parent detaches the WebView before destroy(); the field is then
        // cleared.
        if(mWebView != null){
            ((ViewGroup)llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
