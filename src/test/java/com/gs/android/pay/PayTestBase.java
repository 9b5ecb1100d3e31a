/*
 * Gives pay tests a known start: beforeStart runs before the SDK is initialised and empties the
 * server's calls and state, the store and the analytics events, which live outside the test
 * instance and would carry over between tests.
 */
package com.gs.android.pay;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.TestPlayStore;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.gs.android.SdkTestBase;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;

import java.util.Map;

/** Pay and tracking start with an empty store, server state and analytics; callbacks show as "name[args]". */
public abstract class PayTestBase extends SdkTestBase {

    @Override
    protected void beforeStart() {
        server.calls.clear();
        server.state.clear();
        TestPlayStore.owned().clear();
        TestPlayStore.pay(false);
        Adjust.events.clear();
        AppsFlyerLib.getInstance().events.clear();
        FirebaseAnalytics.getInstance(null).events.clear();
    }

    /**
     * Saves a logged-in payer, uid 9001 with login type -1, then writes the user back with mid
     * m9001.
     */
    User login() {
        loggedIn(account(9001, "payer"), -1);
        User user = UserModel.getInstance().getUser();
        user.setMid("m9001");
        UserModel.getInstance().saveUser(user);
        return user;
    }

    @SuppressWarnings("unchecked")
    Map<String, JsonObject> orders() {
        return (Map<String, JsonObject>) server.state.get("orders");
    }

    /**
     * With key null every call to the path counts; otherwise value must be non-null, since equals
     * is called on it.
     */
    long calls(String path, String key, String value) {
        return server.calls.stream().filter(c -> c.path.equals(path)
                && (key == null || value.equals(c.param(key)))).count();
    }
}
