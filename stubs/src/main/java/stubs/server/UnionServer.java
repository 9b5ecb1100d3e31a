/*
 * Stand-in for the union (DH) server that com.dh.platform talks to: an in-process JDK HttpServer on
 * 127.0.0.1:18081. /login checks a channel login against the GS server stand-in's tokens and opens a union session
 * (heartbeat on, every 60 s), /getorder makes orders, /heartbeat keeps a session's play time. JSON in,
 * {code, message, data} out.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class UnionServer {
    public static final int PORT = 18081;
    public static final String URL = "http://127.0.0.1:" + PORT;
    private static UnionServer running;

    /** Union token -> account id of each open session. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Order id -> the order request. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Account id of each heartbeat received. */
    public final List<String> beats = new CopyOnWriteArrayList<>();
    private final AtomicInteger orderNo = new AtomicInteger();

    private UnionServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static synchronized UnionServer start() throws IOException {
        if (running == null) {
            running = new UnionServer();
        }
        return running;
    }

    public static synchronized UnionServer get() {
        return running;
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            envelope.add("data", Json.toTree(handle(ex.getRequestURI().getPath(), in)));
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "success");
        } catch (GsServer.ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 400);
            envelope.addProperty("message", "bad request: " + e);
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object handle(String path, JsonObject in) {
        switch (path) {
            case "/login":
                return login(in);
            case "/getorder":
                return order(in);
            case "/heartbeat":
                if (!in.has("token") || !str(in, "accountid").equals(sessions.get(str(in, "token")))) {
                    throw new GsServer.ApiError(2001, "session ended");
                }
                beats.add(str(in, "accountid"));
                return null;
            default:
                throw new GsServer.ApiError(404, "no such path " + path);
        }
    }

    private JsonObject login(JsonObject in) {
        GsServer gs = GsServer.get();
        GsServer.Account account = gs == null ? null : gs.accountsByToken.get(str(in, "access_token"));
        if (account == null) {
            throw new GsServer.ApiError(1001, "invalid channel token");
        }
        if (!String.valueOf(account.uid).equals(str(in, "uid"))) {
            throw new GsServer.ApiError(1002, "token does not belong to uid " + str(in, "uid"));
        }
        String accountId = str(in, "channel_id") + "-" + account.uid;
        String token = UUID.randomUUID().toString();
        sessions.put(token, accountId);
        JsonObject indulge = new JsonObject();
        indulge.addProperty("heartbeatValue", 1);
        indulge.addProperty("heartbeatInterval", 60);
        JsonObject userinfo = new JsonObject();
        userinfo.addProperty("accountid", accountId);
        userinfo.addProperty("username", account.username);
        userinfo.addProperty("login_type", str(in, "login_type"));
        userinfo.addProperty("indulge", indulge.toString());
        JsonObject out = new JsonObject();
        out.addProperty("accountid", accountId);
        out.addProperty("token", token);
        out.addProperty("username", account.username);
        out.addProperty("userinfo", userinfo.toString());
        return out;
    }

    private JsonObject order(JsonObject in) {
        String accountId = sessions.get(str(in, "token"));
        if (accountId == null || !accountId.equals(str(in, "accountid"))) {
            throw new GsServer.ApiError(1003, "not logged in");
        }
        if (str(in, "productId").isEmpty()) {
            throw new GsServer.ApiError(1004, "productId missing");
        }
        String id = "DH" + System.currentTimeMillis() + "-" + orderNo.incrementAndGet();
        orders.put(id, in);
        JsonObject out = new JsonObject();
        out.addProperty("dh_order", id);
        out.addProperty("notify_url", URL + "/notify");
        out.addProperty("proId", str(in, "productId"));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
