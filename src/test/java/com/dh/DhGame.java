package com.dh;

import static com.gs.android.SdkTestBase.next;
import static com.gs.android.SdkTestBase.type;
import static com.gs.android.SdkTestBase.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.ViewGroup;

import com.gs.android.SdkTestBase;
import com.gs.android.base.model.UserModel;
import com.gs.android.common.GameSDKImpl;
import com.gs.android.dc.service.DcUpService;
import com.pelravex.project.x2.X2UnityActivity;
import com.selnenex.unity.DHUnityHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.GsAccountRoutes;
import stubs.server.GsServer;
import stubs.server.UnionServer;

/** Plays the Unity game (calls DHUnityHelper, keeps each result) and its player (taps the SDK's screens). */
public class DhGame {
    /** "code,resultCode,data" of each result, not yet awaited. */
    public final List<String> got = new CopyOnWriteArrayList<>();
    public final DHUnityHelper.IDHUnityCallback callback;
    public X2UnityActivity activity;

    public DhGame(final boolean print) {
        callback = new DHUnityHelper.IDHUnityCallback() {
            @Override
            public void onDHSDKResult(int code, int resultCode, String data) {
                got.add(code + "," + resultCode + "," + data);
                if (print) System.out.println("onDHSDKResult(" + code + ", " + resultCode + ", " + data + ")");
            }

            @Override
            public void onDHSDKResult(String code, int resultCode, String data) {
                if (print) System.out.println("onDHSDKResult(\"" + code + "\", " + resultCode + ", " + data + ")");
            }
        };
    }

    /** Starts both servers and the game's activity, as a fresh start of the app. */
    public X2UnityActivity launch() throws Exception {
        GsServer.start().state.remove("agreementState");
        UnionServer.start();
        ReflectionHelpers.setField(GameSDKImpl.getInstance(), "isInit", false);
        // Android creates the SDK's bound data-collection service; Robolectric needs it handed over.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DcUpService.class),
                Robolectric.buildService(DcUpService.class).create().get().onBind(null));
        return activity = Robolectric.buildActivity(X2UnityActivity.class).setup().get();
    }

    /** The first result whose text starts with prefix, waiting for it. */
    public String await(String prefix) throws InterruptedException {
        String[] hit = new String[1];
        SdkTestBase.await(() -> got.stream().filter(s -> s.startsWith(prefix)).findFirst().map(s -> hit[0] = s).isPresent());
        got.remove(hit[0]);
        return hit[0];
    }

    /** init, agreeing to the game terms the SDK shows: (0, 0). */
    public String init() throws Exception {
        DHUnityHelper.init(callback);
        UserModel.getInstance().clearUser();
        Activity terms = next();
        SdkTestBase.await(() -> view(terms, "gs_id_terms_container") != null && ((ViewGroup) view(terms, "gs_id_terms_container")).getChildCount() > 0);
        view(terms, "gs_id_btn_all_agree").performClick();
        return await("0,");
    }

    /** login with a new email account of the GS server: login menu, email login, welcome; (1, 0, union login result). */
    public String login(String email) throws Exception {
        GsAccountRoutes.addAccount(GsServer.get(), email, "secret1");
        DHUnityHelper.login(callback);
        Activity menu = next();
        view(menu, "gs_layout_id_account_login").performClick();
        Activity form = next();
        type(form, "gs_id_et_username", email);
        type(form, "gs_id_et_pwd", "secret1");
        view(form, "gs_id_bt_login").performClick();
        next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return await("1,");
    }
}
