/*
 * Entry point for Facebook sharing. init configures the Facebook SDK once per process with the
 * given app ID. The lazily created shared instance then hands an image Uri or a link URL, together
 * with a listener, to FaceBookShareActivity, which handles login and the share dialog.
 */
package com.base.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.facebook.FacebookSdk;

public class FaceBookShare {

    private static boolean isInit = false;
    public static FaceBookShare FACEBOOKSHARE;
    public static Context context;

    /**
     * The static flag turns repeat calls into no-ops. The app ID is set before the SDK is
     * initialized.
     */
    public static void init(Application application, String appId) {
        if (!isInit) {
            FacebookSdk.setApplicationId(appId);
            FacebookSdk.sdkInitialize(application);
            isInit = true;
        }
    }

    public static FaceBookShare getInstance() {
        synchronized (FaceBookShare.class) {
            if (FACEBOOKSHARE == null) {
                FACEBOOKSHARE = new FaceBookShare();
            }
        }
        return FACEBOOKSHARE;
    }

    public void shareImageToFaceBook(Context context,
                                     Uri localUrl, IShare iShare) {
        checkParams(context, localUrl, iShare);
        // The context is cast to Activity to launch the share screen, so passing any other kind of
        // Context throws ClassCastException.
        FaceBookShareActivity.startShare((Activity) context, localUrl, iShare);
    }

    public void shareToFaceBook(Context context,
                                String url, IShare iShare) {
        checkParams(context, url, iShare);
        FaceBookShareActivity.startShare((Activity) context, url, iShare);
    }

    private void checkParams(Context context, String url, IShare iShare) {
        if (context == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (iShare == null) {
            return;
        }
    }

    private void checkParams(Context context, Uri localUrl, IShare iShare) {
        if (context == null) {
            return;
        }
        if (localUrl == null) {
            return;
        }
        if (iShare == null) {
            return;
        }
    }
}
