package com.gs.android.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.gs.android.GameSDK;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.UserModel;
import com.gs.android.common.GameSDKImpl;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.GsServer;

/** The game's side: starts the stand-in server and the SDK, records callbacks, follows the screens the SDK opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    final List<Object[]> callbacks = new CopyOnWriteArrayList<>();
    GsServer server;
    GameSDK sdk;

    @Before
    public void startSdk() throws Exception {
        server = GsServer.start();
        server.state.put("agreementState", 1);
        ReflectionHelpers.setField(GameSDKImpl.getInstance(), "isInit", false);
        sdk = GameSDK.getInstance();
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), "m1001", "g2001", "s3001", "stub-app-key",
                (GSCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GSCallback.class},
                        (p, m, a) -> callbacks.add(new Object[]{m.getName(), a == null ? null : a[0]})));
        UserModel.getInstance().clearUser();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /** The next screen the SDK opened, created as Android would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(intent[0].getComponent().getClassName(), expected.getName().equals(intent[0].getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    static void type(Activity a, String id, String text) {
        ((EditText) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).setText(text);
    }

    /** The Bundle of the login success the game got after the welcome screen's delay, or null. */
    Bundle loginSuccess() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Object[] c : callbacks) {
            if ("onLoginSuccess".equals(c[0])) return (Bundle) c[1];
        }
        return null;
    }
}
