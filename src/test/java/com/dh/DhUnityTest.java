package com.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dh.stub.AdStub;
import com.dh.stub.AnalysisStub;
import com.dh.stub.FaqStub;
import com.dh.stub.PushStub;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelravex.project.x2.MessageHandler;
import com.pelravex.project.x2.X2UnityActivity;
import com.selnenex.unity.DHUnityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.GsServer;
import stubs.server.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class DhUnityTest {
    /** What the game got: "code,resultCode,data" (int overload). */
    static final List<String> got = new CopyOnWriteArrayList<>();
    static final DHUnityHelper.IDHUnityCallback GAME = new DHUnityHelper.IDHUnityCallback() {
        @Override
        public void onDHSDKResult(int code, int resultCode, String data) {
            got.add(code + "," + resultCode + "," + data);
        }

        @Override
        public void onDHSDKResult(String code, int resultCode, String data) {
        }
    };
    X2UnityActivity game;

    @Before
    public void launch() throws Exception {
        GsServer.start();
        UnionServer.start();
        game = Robolectric.buildActivity(X2UnityActivity.class).setup().get();
        got.clear();
    }

    /** Idles the main looper until the game got a result starting with prefix (at most 10 s). */
    static String await(String prefix) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String s : got) {
                if (s.startsWith(prefix)) {
                    got.remove(s);
                    return s;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + got);
    }

    @Test
    public void toolQueryAdTrackFaqPush() throws Exception {
        DHUnityHelper.tool("android_id", GAME);
        String androidId = Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals("104,0,{\"android_id\":\"" + androidId + "\"}", await("104"));
        DHUnityHelper.tool("brand", GAME);
        assertEquals("104,0,{\"brand\":\"" + Build.BRAND + "\"}", await("104"));
        HashMap<String, String> photo = new HashMap<>();
        photo.put("fileName", "shot");
        DHUnityHelper.toolExtend("insert_photo", photo, GAME);
        assertEquals("104,0,{\"insert_photo\":\"false\"}", await("104"));
        assertEquals("g2001", DHUnityHelper.query("dh_appId"));

        HashMap<String, String> ad = new HashMap<>();
        ad.put("uid", "u1");
        ad.put("adType", "2");
        ad.put("event_type", "couldPlayAd");
        DHUnityHelper.playAd(ad, GAME);
        assertEquals("7,0,ready", await("7"));
        ad.put("event_type", "playAd");
        DHUnityHelper.playAd(ad, GAME);
        assertTrue(await("7,0").contains("\"played\":true"));
        assertEquals("u1:2", AdStub.getInstance().played.get(AdStub.getInstance().played.size() - 1));

        HashMap<String, String> values = new HashMap<>();
        values.put("level", "3");
        DHUnityHelper.track("level_up", values);
        assertTrue(AnalysisStub.getInstance().events.contains("level_up {level=3}"));

        DHUnityHelper.setUid("u1", new HashMap<>());
        DHUnityHelper.showChat();
        DHUnityHelper.showFaqs(new HashMap<>());
        List<String> shown = FaqStub.getInstance().shown;
        assertEquals("[chat u1, faqs {}]", shown.subList(shown.size() - 2, shown.size()).toString());

        PushStub push = PushStub.getInstance();
        DHUnityHelper.startPush();
        DHUnityHelper.setAlias("hero");
        DHUnityHelper.setTags("[\"vip\",\"jp\"]", GAME);
        assertTrue(push.started && push.aliases.contains("hero") && push.tags.contains("jp"));
        DHUnityHelper.delAlias("hero");
        DHUnityHelper.closePush();
        assertTrue(!push.started && !push.aliases.contains("hero"));
    }

    @Test
    public void gameMessagesAndExit() throws Exception {
        MessageHandler handler = game.mHandler;
        handler.obtainMessage(MessageHandler.SHOW_TOAST, new MessageHandler.ToastMessage("hi")).sendToTarget();
        handler.obtainMessage(MessageHandler.PRIMARY_CLIP, "code-42").sendToTarget();
        handler.obtainMessage(MessageHandler.OPEN_URL, "https://example.com/").sendToTarget();
        handler.obtainMessage(MessageHandler.LOAD_WEB_MSG, new MessageHandler.WebViewMessage("http://127.0.0.1:18081/a", 10, 20, 300, 200, 2)).sendToTarget();
        handler.obtainMessage(MessageHandler.REDIRECT_WEB_MSG, new MessageHandler.WebViewMessage("http://127.0.0.1:18081/b", 0, 0, 0, 0, 1)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals("https://example.com/", open.getDataString());
        FrameLayout layout = (FrameLayout) game.findViewById(android.R.id.content);
        WebView web = (WebView) ((FrameLayout) layout.getChildAt(0)).getChildAt(0);
        assertEquals(600, web.getLayoutParams().width);
        assertEquals("http://127.0.0.1:18081/b", shadowOf(web).getLastLoadedUrl());
        handler.obtainMessage(MessageHandler.REMOVE_WEB_MSG).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((FrameLayout) layout.getChildAt(0)).getChildCount());

        DHUnityHelper.exit(GAME);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("4,0,exit", await("4"));
        assertTrue(game.isFinishing());

        X2UnityActivity other = Robolectric.buildActivity(X2UnityActivity.class).setup().get();
        other.mHandler.obtainMessage(MessageHandler.EXIT_GAME, "{\"stage\":3}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"stage\":3}", other.getSharedPreferences("xgame", 0).getString("exit_data", null));
        assertTrue(other.isFinishing());
    }
}
