/*
 * WebView set up with DOM storage enabled, layout at the page's viewport width zoomed out to fit
 * the screen, and the default cache mode.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the SDK's agreement and notice pages.
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
