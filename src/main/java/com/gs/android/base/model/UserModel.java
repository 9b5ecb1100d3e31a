/*
 * Process-wide holder of the logged-in User. A lazily created singleton over the "login" store
 * keeps the user as JSON under "user", and the parsed object is cached in a static field until the
 * next save or clear.
 */
package com.gs.android.base.model;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.JsonUtils;

public class UserModel extends Model {

    public static final String ACTION = "login";

    public static final String KEY = "user";

    private static volatile User currentUser;

    private UserModel(Context c) {
        super(c, ACTION, false);
    }

    //应该应用内部只初始化一个
    private static volatile UserModel userModel;

    public static UserModel getInstance() {
        if (userModel == null) {
            synchronized (UserModel.class) {
                if (userModel == null) {
                    // The instance is built from GameModel's application context, so that context
                    // must be available before the first getInstance call.
                    userModel = new UserModel(GameModel.getApplicationContext());
                }
            }
        }
        return userModel;
    }

    public User getUser() {
        if (currentUser != null) {
            return currentUser;
        }
        try {
            // Parse errors are swallowed, leaving currentUser null. A null result is not cached,
            // so the next call parses again.
            currentUser = JsonUtils.fromJson(get(KEY), User.class);
        } catch (Throwable e) {
        }
        return currentUser;
    }

    public void saveUser(User user) {
        // The cache is dropped first so the next getUser reparses from storage. A user without a
        // uid or access key is not written at all, so getUser then returns the previously stored
        // user.
        currentUser = null;
        if (user != null) {
            if (user.getUid() != null && user.getAccessKey() != null) {
                String serStr = JsonUtils.toJson(user);
                put(KEY, serStr);
            }
        }
    }

    public void clearUser() {
        currentUser = null;
        // Stores null under the key and drops the cache. The next getUser parses that stored
        // value.
        put(KEY, null);
    }
}
