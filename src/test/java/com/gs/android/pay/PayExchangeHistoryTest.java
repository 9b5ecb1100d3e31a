/*
 * Checks exchange products and order history: TestPlayStore holds the player's purchases, the
 * server keeps orders in its "orders" state map, and results are read from callbacks rendered as
 * "name[args]".
 */
package com.gs.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.TestPlayStore;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.ConcurrentHashMap;

public class PayExchangeHistoryTest extends PayTestBase {

    @Test
    public void promoProductIsListedAndReceived() throws Exception {
        login();
        sdk.notifyZone("Stub Server", "r1", "Hero", "s1", "S1");
        // Of the two owned purchases only promo_1, bought with an empty order id and no account or
        // order number, is listed as an exchange product.
        TestPlayStore.purchase("GPA.1", "gem_1", "9001", "BS1");
        TestPlayStore.purchase("", "promo_1", null, null);
        sdk.queryExchangeProducts();
        await(() -> called("onQueryExchangeProducts"));
        assertTrue(callbacks.toString(), called("onQueryExchangeProductsSuccess[[promo_1]]"));
        sdk.receiveExchangeProduct("s1", "S1", "cp-7", "promo_1", "http://127.0.0.1/notify", "ext");
        // Receiving consumes promo_1, so the store ends owning just gem_1, and the single server
        // order is the one the receive created.
        await(() -> called("onReceiveExchangeProduct") && TestPlayStore.owned().size() == 1);
        String orderNo = orders().keySet().iterator().next();
        assertTrue(callbacks.toString(), called("onReceiveExchangeProductSuccess[promo_1, cp-7, " + orderNo + "]"));
        assertEquals("gem_1", TestPlayStore.owned().get(0).getSku());
    }

    @Test
    public void historyIsHandedOnOnlyWithAGoodSignature() throws Exception {
        login();
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "BS7");
        order.addProperty("uid", "9001");
        order.addProperty("status", "paid");
        order.addProperty("pay_time", "1700000000000");
        server.state.put("orders", new ConcurrentHashMap<>(java.util.Map.of("BS7", order)));
        sdk.queryHistoryOrders(0, 0, 10, null);
        await(() -> called("onQueryHistoryOrders"));
        assertTrue(callbacks.toString(), called("onQueryHistoryOrdersSuccess[[{\"order_no\":\"BS7\""));
        callbacks.clear();
        // With historyBadSign set, the same query fails with -1 and "sign error", and nothing else
        // is called back.
        server.state.put("historyBadSign", true);
        sdk.queryHistoryOrders(0, 0, 10, null);
        await(() -> called("onQueryHistoryOrders"));
        assertEquals("[onQueryHistoryOrdersFailure[-1, sign error]]", callbacks.toString());
    }
}
