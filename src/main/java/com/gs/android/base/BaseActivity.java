package com.gs.android.base;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.base.utils.ActivityManager;

/**
 * Base of the SDK screens: registers with ActivityManager so a flow can close every SDK screen.
 */
public class BaseActivity extends Activity {
    protected Activity mContext;
    /** True until the screen finishes itself, so a destroy by the system or another screen shows. */
    protected boolean isPassiveKill = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void finish() {
        isPassiveKill = false;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void finishAll() {
        ActivityManager.getInstance().finishAllActivity();
    }
}
