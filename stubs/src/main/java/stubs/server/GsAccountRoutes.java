/* Stand-in GS server: account, guest and Google login and account restore (see GsServer). */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.UUID;

public final class GsAccountRoutes {
    private GsAccountRoutes() {
    }

    static void register(GsServer server) {
        // username + pwd encrypted with the rsa_public key, as the registration sends it
        server.route("/gapi/client/login", call -> {
            GsServer.Account a = server.accountsByName.get(String.valueOf(call.param("username")));
            if (a == null || a.tourist) {
                throw new GsServer.ApiError(800001, "Account does not exist");
            }
            if (a.password == null || !a.password.equals(GsUserCenterRoutes.decrypt(server, call.param("pwd")))) {
                throw new GsServer.ApiError(800003, "Wrong account or password");
            }
            return login(a);
        });
        // the guest account of a stored access_key, or a new one
        server.route("/gapi/client/tour.login", call -> {
            String key = call.param("access_key");
            GsServer.Account a = key == null ? null : server.accountsByToken.get(key);
            if (a == null || !a.tourist) {
                a = newAccount(server, null, 3);
                a.tourist = true;
                a.username = "Guest" + a.uid;
                server.accountsByName.put(a.username, a);
            }
            return login(a);
        });
        server.route("/gapi/client/sns.login", call -> {
            String googleId = call.param("third_access_token");
            String code = call.param("google_code");
            if (!"1".equals(call.param("channel_type")) || googleId == null || googleId.isEmpty() || code == null || code.isEmpty()) {
                throw new GsServer.ApiError(-1, "Google authorization is missing");
            }
            for (GsServer.Account a : server.accountsByToken.values()) {
                if (googleId.equals(a.googleId)) {
                    return login(a);
                }
            }
            GsServer.Account a = newAccount(server, null, 1);
            a.googleId = googleId;
            a.username = "google_" + a.uid;
            server.accountsByName.put(a.username, a);
            return login(a);
        });
        server.route("/gapi/client/restore.account", call -> {
            GsServer.Account a = server.accountsByToken.get(String.valueOf(call.param("access_key")));
            if (a == null || !String.valueOf(a.uid).equals(call.param("uid"))) {
                throw new GsServer.ApiError(-101, "Account is invalid");
            }
            a.pendingDelete = false;
            return user(a);
        });
    }

    /** Makes an email account that can log in with pwd, as a registered one. */
    public static GsServer.Account addAccount(GsServer server, String email, String pwd) {
        GsServer.Account a = newAccount(server, pwd, 0);
        a.username = email;
        a.email = email;
        server.accountsByName.put(email, a);
        return a;
    }

    private static GsServer.Account newAccount(GsServer server, String pwd, int loginType) {
        GsServer.Account a = new GsServer.Account();
        a.uid = 10000000L + (Long) server.state.merge("uid", 1L, (x, y) -> (Long) x + (Long) y);
        a.password = pwd;
        a.loginType = loginType;
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        a.extra.put("reg_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.accountsByToken.put(a.accessKey, a);
        return a;
    }

    /** An account pending deletion answers 800011 with what the client needs to restore it. */
    static JsonObject login(GsServer.Account a) {
        if (a.pendingDelete) {
            JsonObject d = new JsonObject();
            d.addProperty("uid", a.uid);
            d.addProperty("access_key", a.accessKey);
            throw new GsServer.ApiError(800011, "The account is pending deletion", d);
        }
        return user(a);
    }

    static JsonObject user(GsServer.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(a.uid));
        o.addProperty("uname", a.username);
        o.addProperty("access_key", a.accessKey);
        o.addProperty("expires", System.currentTimeMillis() / 1000 + 30 * 86400);
        o.addProperty("refresh_token", "r" + a.accessKey);
        o.addProperty("face", "");
        o.addProperty("s_face", "");
        o.addProperty("mid", String.valueOf(a.uid));
        return o;
    }
}
