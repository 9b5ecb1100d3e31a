/*
 * Hosts the game. onCreate publishes this instance through the static mainActivity and
 * UnityPlayer.currentActivity fields, installs an empty FrameLayout and creates the
 * MessageHandler. Lifecycle and result callbacks are forwarded to DHUnityHelper. A single WebView
 * may float over the layout: loadWebView creates it lazily, redirectWebView reuses it, and
 * removeWebView tears it down, which onDestroy also does.
 */
package com.pelravex.project.x2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.selnenex.unity.DHUnityHelper;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity (the app's start). The Unity player finds it as UnityPlayer.currentActivity; the game's
 * messages (web view, toast, URL, exit, clipboard) come through mHandler; its lifecycle goes to DHUnityHelper.
 */
public class X2UnityActivity extends Activity {
    /**
     * Set in each onCreate, so it refers to the most recently created instance.
     */
    public static X2UnityActivity mainActivity;
    public MessageHandler mHandler;
    private FrameLayout mLayout;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both static references are set before DHUnityHelper.onCreate runs, so code reached from
        // that call can already find this activity.
        mainActivity = this;
        UnityPlayer.currentActivity = this;
        // The FrameLayout is the only container. The web view is added to it and placed by
        // margins.
        mLayout = new FrameLayout(this);
        setContentView(mLayout);
        // The handler is created before DHUnityHelper.onCreate, so it already exists when that
        // call runs.
        mHandler = new MessageHandler(this);
        DHUnityHelper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DHUnityHelper.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DHUnityHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DHUnityHelper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DHUnityHelper.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, onDestroy works first: the web view is removed and
        // destroyed, then the helper is told, and super.onDestroy runs last.
        removeWebView();
        DHUnityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DHUnityHelper.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DHUnityHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DHUnityHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DHUnityHelper.onConfigurationChanged(newConfig);
    }

    /** The game handles the back key (MessageHandler.ON_KEYBACK); the activity stays. */
    @Override
    public void onBackPressed() {
        DHUnityHelper.onBackPressed(this);
    }

    /** Shows msg.obj (a MessageHandler.WebViewMessage) in a web view over the game, at x, y, width, heigth times scale. */
    public void loadWebView(Message msg) {
        // The cast requires msg.obj to be a WebViewMessage; anything else throws
        // ClassCastException.
        MessageHandler.WebViewMessage m = (MessageHandler.WebViewMessage) msg.obj;
        // The web view is created once and reused, so later calls only reposition it and load the
        // new URL. Setting a WebViewClient keeps link navigation inside the view.
        if (mWebView == null) {
            mWebView = new WebView(this);
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mLayout.addView(mWebView);
        }
        // The scaled products are cast to int, dropping any fraction. For a fractional scale,
        // width 101 times 0.5 gives 50.5, which becomes 50 pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (m.width * m.scale), (int) (m.heigth * m.scale));
        lp.leftMargin = (int) (m.x * m.scale);
        lp.topMargin = (int) (m.y * m.scale);
        mWebView.setLayoutParams(lp);
        mWebView.loadUrl(m.url);
    }

    /** Loads msg.obj's URL in the web view that is showing. */
    public void redirectWebView(Message msg) {
        // Does nothing when no web view is showing, so a redirect that arrives before loadWebView
        // is dropped.
        if (mWebView != null) {
            mWebView.loadUrl(((MessageHandler.WebViewMessage) msg.obj).url);
        }
    }

    public void removeWebView() {
        // The view is detached from the layout before destroy. The field is then cleared so the
        // next loadWebView builds a fresh view.
        if (mWebView != null) {
            mLayout.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void exitGame() {
        // finish ends only this activity. onDestroy then removes the web view and notifies
        // DHUnityHelper.
        finish();
    }

    /**
     * Replaces the whole clipboard with a plain-text clip labelled text.
     */
    public void setPrimaryClip(String text) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
