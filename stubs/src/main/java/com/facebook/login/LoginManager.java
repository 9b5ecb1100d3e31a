// Stand-in for the Facebook Android SDK (com.facebook.login.LoginManager): a plain sign-in that,
// without network, signs a user in once the SDK has an app id, answering through the registered
// callback on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(final Activity activity, final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> cb = callback;
                if (cb == null) {
                    return;
                }
                if (!FacebookSdk.isInitialized() || activity == null || permissions == null || permissions.isEmpty()) {
                    cb.onError(new FacebookException("login not possible"));
                    return;
                }
                AccessToken.setCurrentAccessToken(new AccessToken(System.currentTimeMillis() + 3600_000L));
                Profile.setCurrentProfile(new Profile());
                cb.onSuccess(new LoginResult());
            }
        });
    }
}
