/*
 * Opens a questionnaire page built from the default questionnaire host, the game id, the current
 * user's access key and the "role_id" and "cp_server_id" intent extras. onCreate inflates the
 * full-screen layout, initView adds a CustomWebView, and initData builds and loads the URL. A
 * configuration change destroys the WebView and repeats all three steps, so the page starts over.
 * The View-taking handlers navigate, reload or finish.
 */
package com.gs.android.weblib;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

public class QuestionnaireActivity extends BaseWebActivity {
    /******************************************* data ********************************************/
    private CustomWebView mWebView;

    private FrameLayout llWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"gs_activity_web_full"));
        initView();
        initData();
    }

    public void initView(){
        llWebView =  findViewById(ResourceUtil.getId(this,"gs_layout_id_web_view"));
        mWebView = new CustomWebView(mContext);
        FrameLayout.LayoutParams llpWeb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView,llpWeb);
    }

    public void initData() {
        String questionnaireHost = Host.defaultQuestionnaireHost;
        String url;
        // A user must already be stored, because its access key is read without a null check.
        User user = UserModel.getInstance().getUser();
        String role_id = getIntent().getStringExtra("role_id");
        String cp_server_id = getIntent().getStringExtra("cp_server_id");
        // For example, the host followed by /?game_id=<app
        // id>&access_key=<key>&role_id=<role>&cp_server_id=<server>; an absent extra is written as
        // the text null by string concatenation.
        url = questionnaireHost + "/?game_id=" + GameModel.getAppId() + "&access_key=" + user.getAccessKey() + "&role_id=" + role_id + "&cp_server_id=" + cp_server_id;
        // Language parameters are appended to the end of the full query.
        url = url + getLangParams(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mWebView != null){
            // The old WebView is detached and destroyed before initView adds a new one to the
            // re-inflated container.
            llWebView.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        setContentView(ResourceUtil.getLayoutId(this,"gs_activity_web_full"));
        initView();
        initData();
    }

    public void webBack(View v){
        // Back and forward are ignored when there is no history in that direction.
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

        // The container's parent is emptied so the WebView is detached before destroy(), and the
        // field is then set to null.
        if(mWebView != null){
            ((ViewGroup)llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
