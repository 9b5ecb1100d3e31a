/*
 * Stand-in for the GS account server (the /gapi/client/... API that com.gs.android talks to).
 * Not the real server: an in-process JDK HttpServer on this machine that keeps accounts, tokens,
 * roles and orders in memory, checks each request's sign as CommonParamsInterceptor makes it (API
 * paths; multipart bodies and plain GET links carry none), serves small web pages, and
 * answers the {code, message, data} envelope. Each part registers its paths in its own *Routes file.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class GsServer {
    public static final int PORT = 18080;
    /** The route that answers web pages: any path ending in .html or /. */
    public static final String PAGES = "*.html";

    /** One API path: returns the envelope's data (may be null), or throws ApiError for a non-zero code. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A failure answered as {code, message, data}. */
    public static class ApiError extends RuntimeException {
        public final int code;
        public final JsonElement data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its path, method, and the query and form parameters (decoded). */
    public static class Call {
        public final String path;
        public final String method;
        public final Map<String, String> params;

        Call(String path, String method, Map<String, String> params) {
            this.path = path;
            this.method = method;
            this.params = params;
        }

        public String param(String key) {
            return params.get(key);
        }
    }

    /** An account kept in memory. */
    public static class Account {
        public long uid;
        public String username;
        public String email;
        public String password;
        public String accessKey;
        public int loginType;
        public boolean tourist;
        public boolean pendingDelete;
        public String googleId;
        public final Map<String, Object> extra = new ConcurrentHashMap<>();
    }

    private static GsServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Every request received, newest last, so that a test can see what reached the server. */
    public final List<Call> calls = java.util.Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Account> accountsByName = new ConcurrentHashMap<>();
    public final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** The app key that signs requests; the same as the manifest's bili_appKey. */
    public volatile String appKey = "stub-app-key";
    /** The server's RSA key pair: rsa_public hands out its public key, and signed answers use its private key. */
    public final java.security.KeyPair rsa;
    /** While false every request fails at the transport, as a server that is down. */
    public volatile boolean up = true;

    private GsServer(int port) throws IOException {
        try {
            java.security.KeyPairGenerator gen = java.security.KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            rsa = gen.generateKeyPair();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        GsCoreRoutes.register(this);
        GsAccountRoutes.register(this);
        GsUserCenterRoutes.register(this);
        GsPayRoutes.register(this);
        http.start();
    }

    /** Starts the server on PORT, or returns the one already running in this process. */
    public static synchronized GsServer start() throws IOException {
        if (running == null) {
            running = new GsServer(PORT);
        }
        return running;
    }

    public static synchronized GsServer get() {
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (!up) {
                ex.close();
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String path = ex.getRequestURI().getPath();
            Call call = new Call(path, ex.getRequestMethod(), params);
            calls.add(call);
            Route route = routes.get(path);
            if (route == null && (path.endsWith(".html") || path.endsWith("/"))) {
                route = routes.get(PAGES);
            }
            if (route == null) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                boolean multipart = type != null && type.startsWith("multipart/");
                if (path.startsWith("/gapi/") && !multipart && (call.param("sign") != null || "POST".equals(call.method))
                        && !sign(params).equals(call.param("sign"))) {
                    throw new ApiError(-2, "sign error");
                }
                Object data = route.handle(call);
                if (data instanceof byte[]) {
                    send(ex, 200, "image/jpeg", (byte[]) data);
                    return;
                }
                if (data instanceof String && ((String) data).startsWith("<")) {
                    send(ex, 200, "text/html; charset=utf-8", ((String) data).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.addProperty("code", 0);
                envelope.addProperty("message", "success");
                envelope.add("data", Json.toTree(data));
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("message", e.getMessage());
                envelope.add("data", e.data);
            }
            send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The sign CommonParamsInterceptor makes: md5 hex of the values sorted by key (without item_name/item_desc) + appKey. */
    String sign(Map<String, String> params) throws Exception {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        java.util.Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String k : keys) {
            if (!k.equalsIgnoreCase("item_name") && !k.equalsIgnoreCase("item_desc")) {
                text.append(params.get(k));
            }
        }
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((text + appKey).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
