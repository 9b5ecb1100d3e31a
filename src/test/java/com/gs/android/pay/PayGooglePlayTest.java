/*
 * Runs Google Play purchases of gem_1 end to end: login and notifyZone, then sdk.pay, the billing
 * screen it starts, the server's add.order and verify routes, consumption in TestPlayStore and the
 * revenue events sent to Adjust, AppsFlyer, Firebase and the collection log.
 * TestPlayStore.pay(true) makes the store complete the purchase; without it the purchase ends
 * cancelled.
 */
package com.gs.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.TestPlayStore;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.gs.android.googlepaylib.model.GooglePendingPurchasePreference;

import org.junit.Test;

public class PayGooglePlayTest extends PayTestBase {
    private static final String LOG = "/gapi/client/collection.log";
    private static final String VERIFY = "/gapi/client/google.pay.verify";

    /**
     * notifyZone must come before pay, as payBeforeNotifyZoneFails shows; next() takes whatever
     * screen pay starts, without checking its class.
     */
    private void payGem() throws Exception {
        sdk.notifyZone("Stub Server", "r1", "Hero", "s1", "S1");
        sdk.pay("s1", "S1", "cp-1", "gem_1", "http://127.0.0.1/notify", "ext");
        next();
    }

    @Test
    public void payBeforeNotifyZoneFails() {
        login();
        sdk.pay("s1", "S1", "cp-1", "gem_1", "http://127.0.0.1/notify", "ext");
        // Failure code 5 is recorded before pay returns, and no order is ever created on the
        // server.
        assertTrue(callbacks.toString(), called("onPayFailure[5,"));
        assertEquals(0, calls("/gapi/client/add.order", null, null));
    }

    @Test
    public void unpaidPurchaseEndsCancelled() throws Exception {
        login();
        payGem();
        // PayTestBase leaves the store unpaid, so the game gets code 1 while the order stays
        // "created" at the price 4.99.
        await(() -> called("onPayFailure"));
        assertTrue(callbacks.toString(), called("onPayFailure[1,"));
        assertEquals(1, calls("/gapi/client/add.order", "product_id", "gem_1"));
        JsonObject order = orders().values().iterator().next();
        assertEquals("created", order.get("status").getAsString());
        assertEquals("4.99", order.get("price").getAsString());
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        login();
        TestPlayStore.pay(true);
        payGem();
        // The three revenue log calls arrive on background threads after onPaySuccess, so all
        // three conditions are awaited together.
        await(() -> called("onPaySuccess") && TestPlayStore.owned().isEmpty()
                && calls(LOG, "actionname", "track_revenue") == 3);
        String orderNo = orders().keySet().iterator().next();
        assertTrue(callbacks.toString(), called("onPaySuccess[cp-1, " + orderNo + "]"));
        assertEquals("paid", orders().get(orderNo).get("status").getAsString());
        AdjustEvent revenue = Adjust.events.get(0);
        assertEquals(4.99, revenue.revenue, 0.001);
        assertEquals(orderNo, revenue.orderId);
        assertTrue(AppsFlyerLib.getInstance().events.stream().anyMatch(e -> e.getKey().equals("af_purchase")
                && "4.99".equals(e.getValue().get("af_revenue"))));
        Bundle firebase = FirebaseAnalytics.getInstance(activity).events.get(0).second;
        assertEquals("USD", firebase.getString("G_currency"));
    }

    @Test
    public void unverifiedPurchaseIsVerifiedOnNextInit() throws Exception {
        login();
        TestPlayStore.pay(true);
        server.state.put("verifyBusy", true);
        payGem();
        // the failed verify, its retry and init's retry (each 5 s later) all meet a busy server
        await(() -> called("onPayFailure[2,") && calls(VERIFY, null, null) >= 3);
        // The purchase that never verified stays stored as pending across the restart.
        GooglePendingPurchasePreference pending = new GooglePendingPurchasePreference(activity);
        assertEquals(1, pending.getPendingPurchaseList().size());
        // Dropping verifyBusy before the fresh init lets that init's retry verify the purchase and
        // empty the pending list.
        server.state.remove("verifyBusy");
        init();
        // only the new init's retry runs within the next minute
        await(() -> pending.getPendingPurchaseList().isEmpty());
        assertEquals("paid", orders().values().iterator().next().get("status").getAsString());
    }
}
