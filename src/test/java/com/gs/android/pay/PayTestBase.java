package com.gs.android.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.TestPlayStore;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.GameSDK;
import com.google.gson.JsonObject;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.common.GameSDKImpl;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.GsServer;

/** Starts the stand-in server and the SDK as a game does; callbacks are logged as "name[args]". */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
    static final List<String> callbacks = new CopyOnWriteArrayList<>();
    GsServer server;
    Activity activity;
    GameSDK sdk;

    @Before
    public void startSdk() throws Exception {
        server = GsServer.start();
        server.calls.clear();
        server.state.clear();
        callbacks.clear();
        TestPlayStore.owned().clear();
        TestPlayStore.pay(false);
        Adjust.events.clear();
        AppsFlyerLib.getInstance().events.clear();
        FirebaseAnalytics.getInstance(null).events.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = GameSDK.getInstance();
        init();
        UserModel.getInstance().clearUser();
        GameModel.setRoleName(null);
    }

    /** A new start of the app: GameSDKImpl keeps its "initialised" flag for the whole process. */
    void init() {
        ReflectionHelpers.setField(GameSDKImpl.getInstance(), "isInit", false);
        sdk.init(activity, "m1001", "g2001", "s3001", "stub-app-key", (GSCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{GSCallback.class},
                (p, m, a) -> {
                    callbacks.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                }));
    }

    User login() {
        GsServer.Account account = new GsServer.Account();
        account.uid = 9001;
        account.username = "payer";
        account.accessKey = "ak-payer";
        server.accountsByName.put(account.username, account);
        server.accountsByToken.put(account.accessKey, account);
        User user = new User();
        user.setUid("9001");
        user.setuName("payer");
        user.setAccessKey("ak-payer");
        user.setMid("m9001");
        UserModel.getInstance().saveUser(user);
        return user;
    }

    /** The screen the SDK asked Android to open, started as Android would. */
    Activity startNext() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; callbacks: " + callbacks, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static boolean called(String prefix) {
        return callbacks.stream().anyMatch(c -> c.startsWith(prefix));
    }

    @SuppressWarnings("unchecked")
    Map<String, JsonObject> orders() {
        return (Map<String, JsonObject>) server.state.get("orders");
    }

    long calls(String path, String key, String value) {
        return server.calls.stream().filter(c -> c.path.equals(path)
                && (key == null || value.equals(c.param(key)))).count();
    }
}
