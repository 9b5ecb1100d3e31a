package com.gs.android.weblib;

import android.os.Bundle;

import com.gs.android.base.net.Host;

/**
 * Customer service page: the full-screen web page at Host.customerServiceUrl.
 */
public class CustomerServiceActivity extends AgreementFullActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", Host.customerServiceUrl);
        super.onCreate(savedInstanceState);
    }
}
