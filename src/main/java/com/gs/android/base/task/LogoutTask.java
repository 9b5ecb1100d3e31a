/*
 * Ends the current session. logout clears the locally stored user and then tells the server, while
 * logoutLocal only clears the local user.
 */
package com.gs.android.base.task;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

public class LogoutTask {

    public void logout() {
        // Retries are stopped first, so a cache-login response still in flight finds its executor
        // replaced and cannot save the user again.
        CacheLoginRetryTask.shutdown();

        LogUtils.d("LogoutTask", "logout");
        final User user = UserModel.getInstance().getUser();
        if (user == null) return;
        // The user is cleared before the request, so the local session ends whatever the server
        // answers; the access key is read from the captured user object.
        UserModel.getInstance().clearUser();

        // Login type 3 ends here with no server call.
        if (user.getLoginType() == 3) return;

        NetworkUtil.execute(Host.loginHost, "/gapi/client/logout"
                , ParamsBuilder.builder().newParam("access_key", user.getAccessKey()).build()
                , new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        LogUtils.d("logout server succeed");
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String errorMessage) {
                        LogUtils.d("logout server succeed");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }
        );
    }

    public void logoutLocal() {
        CacheLoginRetryTask.shutdown();
        LogUtils.d("LogoutTask", "logout");
        final User user = UserModel.getInstance().getUser();
        if (user == null) return;
        UserModel.getInstance().clearUser();
    }
}
