/*
 * Tests the GS SDK core against the local server through SdkTestBase, whose inherited sdk, server,
 * next, await and called the tests use. beforeStart marks the server as up and clears its state;
 * each test then waits until the fetched config has been applied before acting. A test calls the
 * sdk, then checks the callbacks it fired, the screens it opened and what the server kept:
 * kept(key) reads the records GsCoreRoutes stored under a key as string maps, and logs(action)
 * counts the kept log records with that actionname.
 */
package com.gs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.google.gson.JsonArray;
import com.gs.android.base.collection.CollectionTask;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.FileUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.common.GameSDKImpl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.GsCoreRoutes;

public class GsCoreTest extends SdkTestBase {
    private static final String BASE = "http://127.0.0.1:18080";

    @Override
    protected void beforeStart() {
        // The server answers requests and starts with no state, so terms lists or a terms version
        // put by an earlier test do not carry over.
        server.up = true;
        server.state.clear();
    }

    @Before
    public void configFetched() throws Exception {
        // customerServiceUrl only ends with "from=config" once the config fetched at start was
        // applied.
        await(() -> Host.customerServiceUrl.endsWith("from=config"));
    }

    @Test
    public void initFetchesConfigAndActivatesOnce() throws Exception {
        // baseHost holds two hosts to try, payHost only one.
        assertEquals(Arrays.asList(BASE, "http://localhost:18080"), Host.baseHost);
        assertEquals(Arrays.asList(BASE), Host.payHost);
        await(() -> new SimpleDataModel(RuntimeEnvironment.getApplication()).getSDKConfig().contains("customerService.html"));
        // Activation is written to the "collectApi_activate" file; it is awaited before the second
        // init below.
        await(() -> !FileUtils.readFileData(RuntimeEnvironment.getApplication(), "collectApi_activate").isEmpty());
        // Clearing isInit lets init run again as on a fresh start.
        ReflectionHelpers.setField(GameSDKImpl.getInstance(), "isInit", false);
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), "m1001", "g2001", "s3001", "stub-app-key", null);
        await(() -> logs("config") == 2);
        // The second init fetches config again (two config logs) while the server still keeps only
        // one activation.
        assertEquals(1, kept("activations").size());
    }

    @Test
    public void gameTermsAgreeRefuseIgnore() throws Exception {
        Activity terms = termsScreen();
        terms.findViewById(ResourceUtil.getId(terms, "gs_id_btn_all_agree")).performClick();
        // Agreeing to all terms reports success with true and saves the night-push agreement as
        // status 1.
        await(() -> called("onGameTermsSuccess[true]"));
        assertTrue(kept("agreements").get(0).get("agreement_data").contains("\"night_agreement_status\":1"));
        assertTrue(sdk.getNightPushEnabled());

        // A new terms version makes the screen show again; leaving it with back reports refuse
        // with code -101.
        server.state.put("termsVersion", "2");
        termsScreen().onBackPressed();
        assertTrue(called("onGameTermsRefuse[-101, user refuse]"));

        // With an empty terms list the terms screen finishes itself and reports ignore.
        server.state.put("terms", new JsonArray());
        sdk.showGameTerms();
        Activity ignored = next();
        await(() -> called("onGameTermsIgnore"));
        assertTrue(ignored.isFinishing());
    }

    @Test
    public void savedTermsAnswerRestoredWhenScreenSkipped() throws Exception {
        Activity terms = termsScreen();
        terms.findViewById(ResourceUtil.getId(terms, "gs_id_btn_all_agree")).performClick();
        await(() -> called("onGameTermsSuccess[true]"));
        // The screen is skipped here, yet the answer saved by the agree above keeps night push
        // enabled.
        sdk.showGameTerms();
        next();
        await(() -> called("onGameTermsIgnore"));
        assertTrue(sdk.getNightPushEnabled());
        // Setting night push sends a second agreement record that also carries the user, privacy
        // and third-party statuses of 1 from the saved answer.
        sdk.setNightPushEnabled(true);
        await(() -> kept("agreements").size() == 2);
        assertTrue(kept("agreements").get(1).get("agreement_data").contains("\"user_agreement_status\":1,\"privacy_agreement_status\":1,\"third_agreement_status\":1"));
    }

    @Test
    public void webPagesOpen() throws Exception {
        loggedIn(account(7001, "core"), 0);
        sdk.showUserAgreement(2);
        // Each web call opens a page whose web view's last loaded URL is checked; the user
        // agreement uses type 3 and the privacy policy type 4.
        assertTrue(webUrl().startsWith(BASE + "/userAgreement.html?game_id=g2001&type=3&cp_server_area=2&lang="));
        sdk.showPrivacyPolicy(2);
        assertTrue(webUrl().contains("&type=4&"));
        sdk.showNotice(BASE + "/notice.html");
        assertTrue(webUrl().startsWith(BASE + "/notice.html"));
        sdk.questionnaire("r1", "cp1");
        // The questionnaire URL carries the logged-in account's access key along with role and
        // server ids.
        assertTrue(webUrl().startsWith(BASE + "/questionnaire/?game_id=g2001&access_key=ak-core&role_id=r1&cp_server_id=cp1"));
        sdk.customerService();
        assertTrue(webUrl().startsWith(BASE + "/customerService.html?from=config&lang="));
    }

    @Test
    public void zoneRoleNightPushPushTokenAndLogout() throws Exception {
        loggedIn(account(7001, "core"), 0);
        // With empty last two arguments the exchange fails with code 5 before reaching the server.
        sdk.receiveExchangeProduct("cp1", "CP One", "o1", "p1", "", "");
        assertTrue(called("onReceiveExchangeProductFailure[5,"));
        sdk.notifyZone("Stub Server", "r1", "Hero", "cp1", "CP One");
        sdk.createRole("r1", "Hero", "cp1", "CP One");
        sdk.setNightPushEnabled(false);
        sdk.setPushToken("push-1");
        // All three actions are logged asynchronously, so the product of their counts is nonzero
        // only once each was logged at least once.
        await(() -> logs("notify_zone") * logs("create_role") * logs("push_token") > 0 && kept("agreements").size() == 1);
        assertEquals("Hero", kept("zones").get(0).get("role_name"));
        assertEquals("ak-core", kept("zones").get(0).get("access_key"));
        assertEquals("Hero", kept("roles").get(0).get("role"));
        assertTrue(kept("agreements").get(0).get("agreement_data").contains("\"night_agreement_status\":0"));
        assertFalse(sdk.getNightPushEnabled());
        // The push token is passed on to Adjust.
        assertEquals("push-1", Adjust.pushToken);

        sdk.logout();
        assertTrue(called("onLogout"));
        // The logout record on the server arrives after the onLogout callback, so it is awaited.
        await(() -> kept("logouts").size() == 1);
        assertEquals("ak-core", kept("logouts").get(0).get("access_key"));
    }

    @Test
    public void logCachedWhileServerDownAndResent() throws Exception {
        server.up = false;
        // With the server down, the query log cannot be sent and is kept in the "collectApi_cache"
        // file instead.
        sdk.queryHistoryOrders(0, 0, 10, "page-2");
        await(() -> FileUtils.readFileData(RuntimeEnvironment.getApplication(), "collectApi_cache").contains("page-2"));
        server.up = true;
        // The private upload method of a new CollectionTask is called by reflection to resend the
        // cached logs now that the server is up.
        ReflectionHelpers.callInstanceMethod(new CollectionTask(), "upload");
        await(() -> logs("query_orders") == 1);
        Map<String, String> log = kept("logs").stream().filter(l -> "query_orders".equals(l.get("actionname"))).findFirst().get();
        assertEquals("page-2", log.get("next_page_token"));
        // The resent log keeps the page token it was made with and carries code "4".
        assertEquals("4", log.get("code"));
    }

    /**
     * Opens the terms screen and waits until its container is found; the terms list the server
     * starts with fills it with four items.
     */
    private Activity termsScreen() throws Exception {
        sdk.showGameTerms();
        Activity terms = next();
        int id = ResourceUtil.getId(terms, "gs_id_terms_container");
        await(() -> terms.findViewById(id) != null);
        assertEquals(4, ((ViewGroup) terms.findViewById(id)).getChildCount());
        return terms;
    }

    /**
     * Takes the next started page; its web view is the first child of the gs_layout_id_web_view
     * frame.
     */
    private String webUrl() throws Exception {
        Activity page = next();
        ViewGroup frame = page.findViewById(ResourceUtil.getId(page, "gs_layout_id_web_view"));
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    private List<Map<String, String>> kept(String key) {
        return GsCoreRoutes.kept(server, key);
    }

    /**
     * Counts the kept log records whose actionname equals action.
     */
    private long logs(String action) {
        return kept("logs").stream().filter(l -> action.equals(l.get("actionname"))).count();
    }
}
