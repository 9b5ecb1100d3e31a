/*
 * Entry point for Kakao Story sharing. init starts the Kakao SDK once per process, with an adapter
 * that supplies the application as its context. The lazily created shared instance forwards each
 * share request to the matching KGAuthActivity.startShare overload.
 */
package com.base.kakaoshare;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.KakaoSDK;

import java.io.File;
import java.util.List;

public class KaKaoShare {

    public static KaKaoShare kaKaoShare;
    private static boolean isInit = false;

    /**
     * The static flag turns later calls into no-ops, so the application passed on the first call
     * stays the one the SDK receives.
     */
    public static void init(final Application application) {
        if (!isInit) {
            KakaoSDK.init(new KakaoAdapter() {
                @Override
                public IApplicationConfig getApplicationConfig() {
                    return new IApplicationConfig() {
                        @Override
                        public Context getApplicationContext() {
                            return application;
                        }
                    };
                }
            });
            isInit = true;
        }
    }

    /**
     * Creates the shared instance on first use under the class lock, so concurrent callers all get
     * the same object.
     */
    public static KaKaoShare getInstance() {
        synchronized (KaKaoShare.class) {
            if (kaKaoShare == null) {
                kaKaoShare = new KaKaoShare();
            }

        }
        return kaKaoShare;
    }

    public void startKaKaoContentShare(Activity activity, String content, IShare iShare) {
        KGAuthActivity.startShare(activity, content, iShare);
    }

    public void startKaKaoContentShare(Activity activity, String content, String link, IShare iShare) {
        KGAuthActivity.startShare(activity, content, link, iShare);
    }

    public void startKaKaoContentShare(Activity activity, String content, List<File> images, IShare iShare) {
        KGAuthActivity.startShare(activity, content, images, iShare);
    }

}
