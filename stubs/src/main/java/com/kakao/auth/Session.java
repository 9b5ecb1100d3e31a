// Stand-in for the Kakao Android SDK v1 (com.kakao.auth.Session): a plain sign-in without network.
// open() succeeds once KakaoSDK.init was given an application context, and fails otherwise; the
// callbacks are told on the main thread.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.util.exception.KakaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
    private static final Session CURRENT = new Session();
    private final List<ISessionCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean opened;

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The Kakao SDK opens a sign-in screen and finishes through handleActivityResult, while this
     * stub shows nothing, sets the state at once and posts the outcome to each callback, so
     * handleActivityResult always answers false.
     */
    public void open(AuthType authType, Activity activity) {
        KakaoAdapter adapter = KakaoSDK.getAdapter();
        final boolean ok = adapter != null && adapter.getApplicationConfig() != null
                && adapter.getApplicationConfig().getApplicationContext() != null
                && authType != null && activity != null;
        opened = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ISessionCallback cb : callbacks) {
                    if (ok) {
                        cb.onSessionOpened();
                    } else {
                        cb.onSessionOpenFailed(new KakaoException("KakaoSDK is not initialized"));
                    }
                }
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

}
