/*
 * Drives the Unity bridge DHUnityHelper under Robolectric through a DhGame, which before each test
 * restarts the GS and union servers, launches X2UnityActivity and collects every integer-coded
 * callback result as "code,resultCode,data". A test calls a helper method, then awaits the first
 * result starting with the expected code prefix and checks it against what the servers, started
 * activities or the recorders behind ads, analytics, FAQ, push and crash reporting kept. Most
 * tests first run game.init(), which agrees to the terms, and the pay, exec and heartbeat flows
 * also log in a new email account. Because await removes the result it returns, two results with
 * the same code can be awaited one after the other.
 */
package com.dh;

import static com.gs.android.SdkTestBase.await;
import static com.gs.android.SdkTestBase.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;

import stubs.server.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class DhUnityTest {
    /**
     * Built with print false, so results are only collected, not written to standard output.
     */
    final DhGame game = new DhGame(false);
    /**
     * The game's callback; results sent to it land in game.got, which is what game.await searches.
     */
    DHUnityHelper.IDHUnityCallback cb;
    X2UnityActivity act;

    /**
     * Runs before each test: both servers restart, the server's saved agreement state is removed
     * and the SDK's isInit flag is cleared, so init shows the terms screen again.
     */
    @Before
    public void launch() throws Exception {
        act = game.launch();
        cb = game.callback;
    }

    /**
     * Takes the next intent the application started and returns its class name from the last dot
     * on, e.g. "com.a.b.UserCenterActivity" gives ".UserCenterActivity". Each call consumes one
     * intent, so calls must match the order in which the screens were started.
     */
    private static String started() {
        String name = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
        return name.substring(name.lastIndexOf('.'));
    }

    @Test
    public void initChannelIdLoginHeartbeatLogout() throws Exception {
        // init returns only after the terms were agreed, so its result already carries resultCode
        // 0.
        assertEquals("0,0,init ok", game.init());
        DHUnityHelper.requireChannelId(cb);
        // The channel id comes back as the data of result code 6.
        assertEquals("6,0,1001", game.await("6"));
        String login = game.login("dh1@example.com");
        // substring(4) strips the "1,0," prefix and leaves the union login JSON; this relies on
        // code and resultCode each being one digit.
        JsonObject union = JsonParser.parseString(login.substring(4)).getAsJsonObject();
        assertTrue(login, login.startsWith("1,0,") && union.get("accountid").getAsString().startsWith("1001-"));
        // The union server keys its sessions by token, so the token in the callback must map to
        // the same account id.
        assertEquals(union.get("accountid").getAsString(), UnionServer.get().sessions.get(union.get("token").getAsString()));
        // query("loginResult") hands back the same JSON text the login callback carried.
        assertEquals(login.substring(4), DHUnityHelper.query("loginResult"));

        DHUnityHelper.openHeartBeat(cb);
        // Heartbeats are only seen through the server, which records the account id of each beat.
        await(() -> UnionServer.get().beats.contains(union.get("accountid").getAsString()));
        DHUnityHelper.closeHeartBeat();
        // With no session left on the server, the next heartbeat is answered with code 4 "session
        // ended".
        UnionServer.get().sessions.clear();
        DHUnityHelper.openHeartBeat(cb);
        assertEquals("4,0,session ended", game.await("4"));
        DHUnityHelper.logout(cb);
        // logout also answers on code 4; the earlier code-4 result was already removed by await,
        // so this await cannot return it again.
        assertEquals("4,0,Switch Account", game.await("4"));
    }

    @Test
    public void payOrdersFromUnionServerThenGsPayEndsUnpaid() throws Exception {
        game.init();
        game.login("dh2@example.com");
        // The role info set here must reach the order the union server stores, which is what the
        // next wait checks via "roleId":"r1".
        DHUnityHelper.setGameUserInfo("g-7", "{\"type\":\"loginGame\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"areaId\":1,\"areaName\":\"S1\"}");
        DHUnityHelper.pay("{\"productId\":\"gem_1\",\"productName\":\"Gem\",\"price\":\"4.99\"}", cb);
        await(() -> UnionServer.get().orders.values().stream().anyMatch(o -> o.toString().contains("\"roleId\":\"r1\"")));
        // The GS pay screen opens after the union order; it is taken and left without paying, so
        // the pay result carries resultCode 1.
        next();
        assertTrue(game.await("2,").startsWith("2,1,"));
    }

    @Test
    public void shareToTwitterAndFacebook() throws Exception {
        game.init();
        File image = File.createTempFile("shot", ".png");
        // A photo share (type 1) whose imageUrl is the path of a real temporary file; the %s is
        // filled with each platform.
        String share = "{\"platform\":\"%s\",\"type\":\"1\",\"desc\":\"Come play\",\"imageUrl\":\"" + image + "\"}";
        DHUnityHelper.share(String.format(share, "twitter"), cb);
        assertTrue(game.await("5,").startsWith("5,0,"));
        DHUnityHelper.share(String.format(share, "facebook"), cb);
        // The facebook share starts a screen, taken here, before its result is awaited.
        next();
        assertTrue(game.await("5,").startsWith("5,0,"));
        // A photo share without an image shares its text.
        DHUnityHelper.share("{\"platform\":\"twitter\",\"type\":\"1\",\"desc\":\"Come play\"}", cb);
        assertTrue(game.await("5,").startsWith("5,0,"));
    }

    @Test
    public void shareLinkToTwitterAndFacebook() throws Exception {
        game.init();
        String share = "{\"platform\":\"%s\",\"type\":\"0\",\"desc\":\"Come play\",\"linkUrl\":\"https://example.com/invite\"}";
        DHUnityHelper.share(String.format(share, "twitter"), cb);
        assertTrue(game.await("5,").startsWith("5,0,"));
        // The twitter link share starts a chooser whose EXTRA_INTENT is the send intent; its text
        // joins desc and linkUrl with one space.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Come play https://example.com/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        DHUnityHelper.share(String.format(share, "facebook"), cb);
        next();
        assertTrue(game.await("5,").startsWith("5,0,"));
    }

    @Test
    public void execEvents() throws Exception {
        game.init();
        game.login("dh3@example.com");
        // Each exec event_type below starts its own screen, checked by class name in launch order.
        DHUnityHelper.exec("{\"event_type\":\"userCenter\"}", cb);
        assertEquals(".UserCenterActivity", started());
        // showNotice carries its url inside jsonstring, a JSON object written as an escaped
        // string.
        DHUnityHelper.exec("{\"event_type\":\"showNotice\",\"jsonstring\":\"{\\\"url\\\":\\\"http://127.0.0.1:18080/notice.html\\\"}\"}", cb);
        assertEquals(".NotificationActivity", started());
        DHUnityHelper.exec("{\"event_type\":\"showUserAgreement\",\"event_key\":\"2\"}", cb);
        assertEquals(".AgreementFullActivity", started());
        DHUnityHelper.exec("{\"event_type\":\"questionnaire\"}", cb);
        assertEquals(".QuestionnaireActivity", started());
        // The read-storage permission is granted first; with it held the test expects the
        // customer-service screen to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DHUnityHelper.exec("{\"event_type\":\"customerService\"}", cb);
        assertEquals(".CustomerServiceActivity", started());

        // This FirebaseCrashlytics exposes userId, keys and sent, read below to see what the three
        // exec events passed on.
        FirebaseCrashlytics crash = FirebaseCrashlytics.getInstance();
        DHUnityHelper.exec("{\"event_type\":\"setUserId\",\"event_key\":\"u9\"}", cb);
        DHUnityHelper.exec("{\"event_type\":\"setCustomKey\",\"event_key\":\"stage\",\"jsonstring\":\"{\\\"n\\\":3}\"}", cb);
        DHUnityHelper.exec("{\"event_type\":\"recordException\",\"event_key\":\"boss crash\"}", cb);
        assertEquals("u9", crash.userId);
        // The custom key is stored as the jsonstring text itself, not parsed into a number.
        assertEquals("{\"n\":3}", crash.keys.get("stage"));
        assertEquals("boss crash", crash.sent.get(crash.sent.size() - 1).getMessage());
    }

    @Test
    public void callsTheChannelDoesNotOfferAnswerSo() throws Exception {
        game.init();
        DHUnityHelper.link(cb);
        // Each call the channel lacks still answers on its own code with resultCode 1 and a
        // message naming the provider and call.
        assertEquals("8,1,DHPlatform2bilioc does not offer link", game.await("8"));
        DHUnityHelper.querySkus("[\"gem_1\"]", cb);
        assertEquals("9,1,DHPlatform2bilioc does not offer querySkus", game.await("9"));
        DHUnityHelper.sendSMS("{\"phone\":\"123\"}", cb);
        // For sendSMS the message ends with the request JSON, so only its start up to "{" is
        // compared.
        assertTrue(game.await("102").startsWith("102,1,DHPlatform2bilioc does not offer {"));
        // The answer goes to the callback of this call, not to an earlier one.
        DhGame phone = new DhGame(false);
        DHUnityHelper.bindPhone("{\"phone\":\"123\"}", phone.callback);
        assertTrue(phone.await("103").startsWith("103,1,DHPlatform2bilioc does not offer {"));
        DHUnityHelper.gameInviteBestowal(new HashMap<>(), cb);
        // gameInviteBestowal answers on code 5, the same code as share, and names a different
        // provider.
        assertEquals("5,1,ShareBilioc does not offer gameInviteBestowal", game.await("5"));
    }

    @Test
    public void toolQueryAdTrackFaqPush() throws Exception {
        // No init in this test; these calls work on the launched activity alone.
        Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DHUnityHelper.tool("android_id", cb);
        assertEquals("104,0,{\"android_id\":\"a1b2c3\"}", game.await("104"));
        DHUnityHelper.tool("brand", cb);
        assertEquals("104,0,{\"brand\":\"" + Build.BRAND + "\"}", game.await("104"));
        HashMap<String, String> photo = new HashMap<>();
        photo.put("fileName", "shot");
        // toolExtend returns its answer directly and also sends it to the callback under code 104.
        assertEquals("false", DHUnityHelper.toolExtend("insert_photo", photo, cb));
        assertEquals("104,0,{\"insert_photo\":\"false\"}", game.await("104"));
        assertEquals("g2001", DHUnityHelper.query("dh_appId"));

        HashMap<String, String> ad = new HashMap<>();
        ad.put("uid", "u1");
        ad.put("adType", "2");
        // The same map is reused: couldPlayAd only asks for readiness, then event_type is switched
        // to playAd to play it.
        ad.put("event_type", "couldPlayAd");
        DHUnityHelper.playAd(ad, cb);
        assertEquals("7,0,ready", game.await("7"));
        ad.put("event_type", "playAd");
        DHUnityHelper.playAd(ad, cb);
        assertTrue(game.await("7,0").contains("\"played\":true"));
        List<String> played = AdStub.getInstance().played;
        // AdStub records each played ad as "uid:adType", here "u1:2".
        assertEquals("u1:2", played.get(played.size() - 1));

        HashMap<String, String> values = new HashMap<>();
        values.put("level", "3");
        DHUnityHelper.track("level_up", values);
        // AnalysisStub records each event as the name, a space and the values map's toString.
        assertTrue(AnalysisStub.getInstance().events.contains("level_up {level=3}"));

        DHUnityHelper.setUid("u1", new HashMap<>());
        DHUnityHelper.showChat();
        DHUnityHelper.showFaqs(new HashMap<>());
        List<String> shown = FaqStub.getInstance().shown;
        // setUid is needed for the chat entry to read "chat u1"; only the last two recorded
        // entries are compared.
        assertEquals("[chat u1, faqs {}]", shown.subList(shown.size() - 2, shown.size()).toString());

        PushStub push = PushStub.getInstance();
        DHUnityHelper.startPush();
        DHUnityHelper.setAlias("hero");
        DHUnityHelper.setTags("[\"vip\",\"jp\"]", cb);
        // setTags takes a JSON array string and records each tag, so "jp" is found on its own.
        assertTrue(push.started && push.aliases.contains("hero") && push.tags.contains("jp"));
        DHUnityHelper.delAlias("hero");
        DHUnityHelper.closePush();
        // delAlias and closePush undo the alias and the started flag set above.
        assertTrue(!push.started && !push.aliases.contains("hero"));
    }

    @Test
    public void gameMessagesAndExit() throws Exception {
        MessageHandler handler = act.mHandler;
        // Messages sent to the activity's handler run on the main looper only when it is idled, so
        // all five are queued before one idle.
        handler.obtainMessage(MessageHandler.SHOW_TOAST, new MessageHandler.ToastMessage("hi")).sendToTarget();
        handler.obtainMessage(MessageHandler.PRIMARY_CLIP, "code-42").sendToTarget();
        handler.obtainMessage(MessageHandler.OPEN_URL, "https://example.com/").sendToTarget();
        handler.obtainMessage(MessageHandler.LOAD_WEB_MSG, new MessageHandler.WebViewMessage("http://127.0.0.1:18081/a", 10, 20, 300, 200, 2)).sendToTarget();
        handler.obtainMessage(MessageHandler.REDIRECT_WEB_MSG, new MessageHandler.WebViewMessage("http://127.0.0.1:18081/b", 0, 0, 0, 0, 1)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("code-42", ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/", open.getAction() + " " + open.getDataString());
        // The web layout is the first child of the content frame and holds the web view as its own
        // first child.
        FrameLayout layout = (FrameLayout) ((FrameLayout) act.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) layout.getChildAt(0);
        // The redirect message loads page b into the web view the load message created, which
        // keeps the 600 width the test expects.
        assertEquals(600, web.getLayoutParams().width);
        assertEquals("http://127.0.0.1:18081/b", shadowOf(web).getLastLoadedUrl());
        handler.obtainMessage(MessageHandler.REMOVE_WEB_MSG).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // REMOVE_WEB_MSG leaves the web layout with no children.
        assertEquals(0, layout.getChildCount());

        DHUnityHelper.exit(cb);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("4,0,exit", game.await("4"));
        assertTrue(act.isFinishing());

        // A second activity is built because the first is already finishing after exit.
        X2UnityActivity other = Robolectric.buildActivity(X2UnityActivity.class).setup().get();
        other.mHandler.obtainMessage(MessageHandler.EXIT_GAME, "{\"stage\":3}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // EXIT_GAME stores its text under "exit_data" in the "xgame" preferences before finishing
        // the activity.
        assertEquals("{\"stage\":3}", other.getSharedPreferences("xgame", 0).getString("exit_data", null));
        assertTrue(other.isFinishing());
    }
}
