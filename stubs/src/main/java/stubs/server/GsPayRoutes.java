/*
 * Stand-in GS server: the pay paths (orders, Google receipt checks, order history) and the data
 * collection paths (config, heartbeat, sniff) that com.gs.android.dc.api.NetworkAPI calls.
 * state: "orders" (order_no -> order JsonObject), "redeemed" (promo purchase tokens), and switches a
 * test may set: "verifyBusy" (google.pay.verify answers 503), "historyBadSign".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class GsPayRoutes {
    private static final AtomicLong SEQ = new AtomicLong(1000);

    private GsPayRoutes() {
    }

    static void register(GsServer server) {
        server.route("/gapi/client/add.order", call -> {
            GsServer.Account account = account(server, call);
            String money = call.param("pay_money");
            // pay_money is in hundredths; without it the product costs what the store stand-in asks.
            JsonObject order = newOrder(server, account, call, empty(money) ? "4.99"
                    : String.format(Locale.ROOT, "%.2f", Long.parseLong(money) / 100.0));
            JsonObject data = new JsonObject();
            for (String k : new String[]{"order_no", "product_id", "currency", "price"}) {
                data.add(k, order.get(k));
            }
            data.addProperty("obfuscated_account_id", String.valueOf(account.uid));
            data.add("obfuscated_profile_id", order.get("order_no"));
            return data;
        });
        server.route("/gapi/client/google.pay.verify", call -> {
            if (Boolean.TRUE.equals(server.state.get("verifyBusy"))) {
                throw new GsServer.ApiError(503, "server busy");
            }
            JsonObject receipt = receipt(call);
            JsonObject order = receipt == null ? null : orders(server).get(str(receipt, "obfuscatedProfileId"));
            boolean ok = order != null && !empty(str(receipt, "orderId"))
                    && str(receipt, "productId").equals(str(order, "product_id"))
                    && (str(order, "google_order_id").isEmpty() || str(order, "google_order_id").equals(str(receipt, "orderId")));
            if (ok) {
                paid(order);
                order.addProperty("google_order_id", str(receipt, "orderId"));
            }
            return checkResult(ok, null);
        });
        server.route("/gapi/client/google.ooap.verify", call -> {
            GsServer.Account account = account(server, call);
            JsonObject receipt = receipt(call);
            boolean ok = receipt != null && empty(str(receipt, "orderId"))
                    && str(receipt, "productId").equals(call.param("product_id"))
                    && redeemed(server).add(str(receipt, "purchaseToken"));
            String orderNo = "";
            if (ok) {
                JsonObject order = newOrder(server, account, call, "0.00");
                paid(order);
                orderNo = str(order, "order_no");
            }
            return checkResult(ok, orderNo);
        });
        server.route("/gapi/client/query.history.order", call -> {
            GsServer.Account account = account(server, call);
            long start = num(call.param("start_time"), 0);
            long end = num(call.param("end_time"), Long.MAX_VALUE);
            int from = (int) num(call.param("next_page_token"), 0);
            int max = (int) num(call.param("max_results"), 20);
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject o : orders(server).values()) {
                long time = num(str(o, "pay_time"), 0);
                if ("paid".equals(str(o, "status")) && str(o, "uid").equals(String.valueOf(account.uid))
                        && time >= start && time <= end) {
                    paid.add(o);
                }
            }
            paid.sort((a, b) -> Long.compare(num(str(a, "pay_time"), 0), num(str(b, "pay_time"), 0)));
            JsonArray page = new JsonArray();
            for (int i = from; i < paid.size() && i < from + max; i++) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"order_no", "out_trade_no", "product_id", "price", "currency", "pay_time"}) {
                    if (paid.get(i).has(k)) {
                        o.add(k, paid.get(i).get(k));
                    }
                }
                page.add(o);
            }
            String text = page.toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(server.rsa.getPrivate());
            signer.update((Boolean.TRUE.equals(server.state.get("historyBadSign")) ? text + " " : text)
                    .getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.add("history_paid_orders", page);
            data.addProperty("data_sign", Base64.getEncoder().encodeToString(signer.sign()));
            data.addProperty("next_page_token", from + max < paid.size() ? String.valueOf(from + max) : "");
            return data;
        });
        // Data collection reads code, recEnable and recRate at the root of the answer, not in an
        // envelope, so the JSON goes out as raw bytes.
        server.route("/dc/sdk/config", call -> {
            JsonObject root = new JsonObject();
            root.addProperty("code", 0);
            root.addProperty("message", "success");
            root.addProperty("recEnable", true);
            root.addProperty("recRate", 60);
            return root.toString().getBytes(StandardCharsets.UTF_8);
        });
        server.route("/dc/sdk/heartbeat", call -> null);
        server.route("/dc/sdk/sniff", call -> null);
    }

    /** A new order of the call's product for the account, kept in state "orders". */
    private static JsonObject newOrder(GsServer server, GsServer.Account account, GsServer.Call call, String price) {
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "BS" + SEQ.incrementAndGet());
        order.addProperty("uid", String.valueOf(account.uid));
        order.addProperty("product_id", call.param("product_id"));
        order.addProperty("out_trade_no", call.param("out_trade_no"));
        order.addProperty("price", price);
        order.addProperty("currency", empty(call.param("pay_currency")) ? "USD" : call.param("pay_currency"));
        order.addProperty("status", "created");
        orders(server).put(str(order, "order_no"), order);
        return order;
    }

    private static void paid(JsonObject order) {
        order.addProperty("status", "paid");
        order.addProperty("pay_time", String.valueOf(System.currentTimeMillis()));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> orders(GsServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("orders", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> redeemed(GsServer server) {
        return (Set<String>) server.state.computeIfAbsent("redeemed", k -> ConcurrentHashMap.newKeySet());
    }

    private static GsServer.Account account(GsServer server, GsServer.Call call) {
        String key = call.param("access_key");
        GsServer.Account account = key == null ? null : server.accountsByToken.get(key);
        if (account == null) {
            throw new GsServer.ApiError(-101, "invalid account");
        }
        return account;
    }

    /** The receipt, or null when its signature is not the store stand-in's (BillingClient.sign). */
    private static JsonObject receipt(GsServer.Call call) throws Exception {
        String data = call.param("google_data");
        String sign = call.param("google_sign");
        if (data == null || sign == null) {
            return null;
        }
        byte[] d = MessageDigest.getInstance("SHA-256").digest(("play-stand-in:" + data).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(d).equals(sign) ? JsonParser.parseString(data).getAsJsonObject() : null;
    }

    private static JsonObject checkResult(boolean ok, String orderNo) {
        JsonObject data = new JsonObject();
        data.addProperty("check_result", ok ? 0 : 1);
        if (orderNo != null) {
            data.addProperty("order_no", orderNo);
        }
        return data;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long num(String s, long def) {
        try {
            return empty(s) ? def : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
