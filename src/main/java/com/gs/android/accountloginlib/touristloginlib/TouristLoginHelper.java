/*
 * Reads a cached guest key and posts it to tour.login when one exists. On success it stores the
 * user as login type 3, writes back the returned key, reports the login to CollectionApi and
 * starts AgreementTask.check. The Activity is held in a field across the asynchronous key read.
 * onDestroy clears that field and drops pending main-thread posts, so a late key read sends
 * nothing.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.AgreementConstant;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.Map;

/**
 * 游客登录：有缓存的游客 key 时恢复该游客，否则生成新游客并缓存其 key
 */
public class TouristLoginHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by doTouristLogin and cleared by onDestroy. login reads it once and returns early when
     * it is null.
     */
    private Activity activity;

    public void doTouristLogin(Activity activity) {
        this.activity = activity;
        // SD 卡读取在后台线程回调，切回主线程再请求
        new TouristUtils().getCachedTouristAccessKey(activity, GameModel.getAppId(),
                k -> handler.post(() -> login(k)));
    }

    private void login(final String cachedKey) {
        // Copied to a local so the request callbacks keep using this Activity even if onDestroy
        // nulls the field in the meantime.
        final Activity activity = this.activity;
        if (activity == null) return;
        ParamsBuilder params = ParamsBuilder.builder();
        // A null or empty key leaves the request with no parameters at all.
        if (!TextUtils.isEmpty(cachedKey)) {
            params.newParam("access_key", cachedKey);
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tour.login", params.build(), new SimpleHttpCallback<User>(User.class, activity) {
            @Override
            public void onRequestSuccess(User user) {
                // A null parsed user ends the success path quietly: nothing is saved, stored,
                // reported or checked.
                if (user == null) return;
                user.setLoginType(3);
                UserModel.getInstance().saveUser(user);
                // The returned key is written back on every success, so a key the server changes
                // replaces the cached one.
                new TouristUtils().saveTouristAccessKey(activity, GameModel.getAppId(), user.getAccessKey());
                // 新生成的游客，下次登录时提示升级
                if (!TextUtils.equals(cachedKey, user.getAccessKey())) {
                    AgreementConstant.isTouristFirstLogin = true;
                }
                CollectionApi.login(true, 3, false, 0, "");
                AgreementTask.check(activity, true, false);
            }

            @Override
            public void onRequestFailed(int code, String errorDesc, Map<String, Object> response) {
                // The failure is reported with the server's code and text, and the same text is
                // shown as a toast.
                CollectionApi.login(false, 3, false, code, errorDesc);
                ToastUtils.showToast(errorDesc);
            }
        });
    }

    public void onDestroy() {
        activity = null;
        handler.removeCallbacksAndMessages(null);
    }
}
