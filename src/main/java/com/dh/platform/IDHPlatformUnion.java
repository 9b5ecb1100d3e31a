/*
 * Base for a channel. Its abstract methods are the calls every channel must implement: init,
 * login, pay, logout, lifecycle, activity and permission results, and extended calls. DHPlatform
 * forwards the game's calls into them. Optional calls have concrete defaults: link, querySkus and
 * the real-name calls answer through unsupported with their own request code. The float-window and
 * user-center calls only log, exec fails with -1, and exit shows a confirmation dialog. A channel
 * overrides only the defaults it offers.
 */
package com.dh.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dh.callback.IDHSDKCallback;
import com.dh.callback.IDHUnionSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;

import java.util.ArrayList;

/**
 * A channel of the union layer. The calls a channel doesn't offer answer by default, through the callback given,
 * that the channel doesn't offer them (resultCode 1).
 */
public abstract class IDHPlatformUnion {
    /** Request codes of the calls answered here by default. */
    public static final int CODE_EXIT = 4, CODE_LINK = 8, CODE_SKUS = 9, CODE_REAL_NAME = 10;

    public abstract String sdkVersion();

    public abstract void setDHSDKCallback(IDHSDKCallback callback);

    public abstract void setGameUserInfo(Activity activity, String type, DHPlatformGameUserInfo gameUserInfo);

    public abstract void init(Activity activity, IDHSDKCallback callback);

    public abstract void login(Activity activity, IDHSDKCallback callback);

    public abstract void pay(Activity activity, DHPlatformPayInfo payInfo, IDHSDKCallback callback);

    public abstract void logout(Activity activity, IDHSDKCallback callback);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void reservatMethod(String methodName, String param, IDHSDKCallback callback);

    public abstract void execExtended(Activity activity, String param, IDHSDKCallback callback);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /** Asks the player to confirm: OK reports (4, 0, "exit") and closes the activity, Cancel reports (4, 1). */
    public void exit(final Activity activity, final IDHSDKCallback callback) {
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // the player has to pick OK or Cancel.
        new AlertDialog.Builder(activity).setMessage("Exit the game?").setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The result is reported before finish(), while the activity is still live.
                    callback.onDHSDKResult(CODE_EXIT, 0, "exit");
                    activity.finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onDHSDKResult(CODE_EXIT, 1, "cancel"))
                .show();
    }

    public void link(Activity activity, String requireJson, IDHSDKCallback callback) {
        unsupported(callback, CODE_LINK, "link");
    }

    public void link(Activity activity, IDHSDKCallback callback) {
        unsupported(callback, CODE_LINK, "link");
    }

    public void showFloat(Activity activity) {
        // Only logs, because this call has no callback through which to report that it isn't
        // offered.
        Log.d(getClass().getSimpleName() + " has no float window");
    }

    public void hideFloat(Activity activity) {
        Log.d(getClass().getSimpleName() + " has no float window");
    }

    public void querySkus(Activity activity, ArrayList skus, IDHSDKCallback callback) {
        unsupported(callback, CODE_SKUS, "querySkus");
    }

    public void realNameAuth(Activity activity, IDHSDKCallback callback) {
        unsupported(callback, CODE_REAL_NAME, "realNameAuth");
    }

    public void checkRealName(Activity activity, IDHSDKCallback callback) {
        unsupported(callback, CODE_REAL_NAME, "checkRealName");
    }

    public void openUserCenter(Activity activity) {
        Log.d(getClass().getSimpleName() + " does not offer openUserCenter");
    }

    /** Channel events of the game (sendSMS, queryBindPhone, bindPhone, facebookFriends, ...). */
    public void exec(Activity activity, String param, IDHUnionSDKCallback<String> callback) {
        // The request text itself becomes the exception's message, so a param of "bindPhone" fails
        // with errorCode -1 and an UnsupportedOperationException reading "bindPhone".
        callback.onFailure(new UnsupportedOperationException(param), -1, getClass().getSimpleName() + " does not offer " + param);
    }

    /**
     * getClass() gives the runtime subclass, so the message names the concrete channel class
     * rather than IDHPlatformUnion.
     */
    private void unsupported(IDHSDKCallback callback, int code, String call) {
        callback.onDHSDKResult(code, 1, getClass().getSimpleName() + " does not offer " + call);
    }
}
