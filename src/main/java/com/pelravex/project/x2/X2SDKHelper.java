package com.pelravex.project.x2;

import android.os.Message;

import com.dh.logsdk.log.Log;
import com.selnenex.unity.DHUnityHelper;

/**
 * The game's answers to the hot-update (LeBian) and the back key.
 */
public class X2SDKHelper {
    private static final X2SDKHelper INSTANCE = new X2SDKHelper();

    public static X2SDKHelper getInstance() {
        return INSTANCE;
    }

    public void onLeBianFinish() {
        Log.d("update finished");
    }

    public void onLeBianFailed(Message msg) {
        Log.e("update: " + msg.obj);
    }

    /** The back key asks the union SDK to exit, answering the game's last callback. */
    public void onKeyBack() {
        DHUnityHelper.exit(DHUnityHelper.mUnityCallback);
    }
}
