package com.gs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.GsServer;

/** The game's side: starts the stand-in server and the SDK, records callbacks, follows the screens the SDK opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private static final Map<String, ActivityController<? extends Activity>> singleTasks = new HashMap<>();
    protected final GameSDK sdk = GameSDK.getInstance();
    protected GsServer server;
    protected Activity activity;

    /** A callback the game got; shown as "name[args]". */
    protected record Callback(String name, Object[] args) {
        @Override
        public String toString() {
            return name + (args == null ? "" : Arrays.toString(args));
        }
    }

    @Before
    public void startSdk() throws Exception {
        server = GsServer.start();
        callbacks.clear();
        beforeStart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init();
        UserModel.getInstance().clearUser();
        GameModel.setRoleName(null);
    }

    /** What the area sets up before the app starts. */
    protected void beforeStart() throws Exception {
    }

    /** A new start of the app: GameSDKImpl keeps its "initialised" flag for the whole process. */
    protected void init() {
        ReflectionHelpers.setField(GameSDKImpl.getInstance(), "isInit", false);
        sdk.init(activity, "m1001", "g2001", "s3001", "stub-app-key", (GSCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{GSCallback.class},
                (p, m, a) -> callbacks.add(new Callback(m.getName(), a))));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers come on OkHttp threads), for at most 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out; callbacks: " + callbacks, System.currentTimeMillis() < end);
            idle();
        }
    }

    /** The next screen the SDK opened, created as Android would. */
    public static Activity next() throws Exception {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        String name = i[0].getComponent().getClassName();
        // A singleTask screen that is still open gets the intent through onNewIntent, as Android does.
        ActivityController<? extends Activity> open = singleTasks.get(name);
        if (open != null && open.get().getApplication() == RuntimeEnvironment.getApplication() && !open.get().isFinishing()) {
            return open.newIntent(i[0]).get();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), i[0]).setup();
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(i[0].getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            singleTasks.put(name, c);
        }
        return c.get();
    }

    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Activity a = next();
        assertEquals(expected, a.getClass());
        return expected.cast(a);
    }

    public static <V extends View> V view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    public static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /** The first callback of that name, or null. */
    protected static Callback callback(String name) {
        return callbacks.stream().filter(c -> c.name.equals(name)).findFirst().orElse(null);
    }

    /** Whether a callback shown as "name[args]" starts with the text. */
    protected static boolean called(String prefix) {
        return callbacks.stream().anyMatch(c -> c.toString().startsWith(prefix));
    }

    /** The Bundle of the login success the game got after the welcome screen's delay, or null. */
    protected static Bundle loginSuccess() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Callback c = callback("onLoginSuccess");
        return c == null ? null : (Bundle) c.args[0];
    }

    /** An account on the server: access key "ak-" + name. */
    protected GsServer.Account account(long uid, String name) {
        GsServer.Account a = new GsServer.Account();
        a.uid = uid;
        a.username = name;
        a.accessKey = "ak-" + name;
        server.accountsByName.put(name, a);
        server.accountsByToken.put(a.accessKey, a);
        return a;
    }

    /** A logged-in player: an account on the server and its User saved by the SDK. */
    protected static GsServer.Account loggedIn(GsServer.Account a, int loginType) {
        User user = new User();
        user.setUid(String.valueOf(a.uid));
        user.setuName(a.username);
        user.setAccessKey(a.accessKey);
        user.setLoginType(loginType);
        UserModel.getInstance().saveUser(user);
        return a;
    }
}
