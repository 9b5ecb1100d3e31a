package com.gs.android.base.widget;

import com.gs.android.base.BaseActivity;

/**
 * Base of the screen-less cache (auto) login.
 */
public class BaseTouristCacheLoginActivity extends BaseActivity {
}
