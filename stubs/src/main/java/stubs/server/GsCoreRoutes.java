/*
 * Stand-in GS server: SDK config, game terms and agreement config, activation, cache login, logout,
 * roles and zones, the collection log and the web pages (see GsServer).
 * state keys a test may set: "sdkConfig" (JsonObject), "terms" (JsonArray of TermsItem JSON; empty =
 * nothing to show), "termsVersion", "agreementState" (region config show_agreement_state, default 0),
 * "agreementVersion". Kept for reading back: "activations", "logouts", "roles", "zones", "agreements",
 * "logs" (lists of the received parameters).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GsCoreRoutes {
    private static final String BASE = "http://127.0.0.1:" + GsServer.PORT;

    private GsCoreRoutes() {
    }

    static void register(GsServer server) {
        server.route("/gapi/client/config", call -> call.param("region") != null ? agreementConfig(server) : config(server));
        server.route("/gapi/client/activate", call -> keep(server, "activations", call));
        server.route("/gapi/client/cache.login", call -> {
            GsServer.Account a = server.accountsByToken.get(String.valueOf(call.param("access_key")));
            if (a == null) {
                throw new GsServer.ApiError(-101, "Account is invalid");
            }
            return GsAccountRoutes.login(a);
        });
        server.route("/gapi/client/logout", call -> keep(server, "logouts", call));
        server.route("/gapi/client/create.role", call -> keep(server, "roles", call));
        server.route("/gapi/client/notify.zone", call -> {
            GsServer.Account a = server.accountsByToken.get(String.valueOf(call.param("access_key")));
            if (a == null) {
                throw new GsServer.ApiError(-101, "Account is invalid");
            }
            a.extra.put("roles", call.param("role_id"));
            return keep(server, "zones", call);
        });
        server.route("/gapi/client/sync_agreement_status", call -> keep(server, "agreements", call));
        server.route("/gapi/client/collection.log", call -> keep(server, "logs", call));
        server.route(GsServer.PAGES, call -> "<html><head><title>GS</title></head><body>" + call.path + "</body></html>");
    }

    /** The parameters of each call kept under key, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> kept(GsServer server, String key) {
        return (List<Map<String, String>>) server.state.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static Object keep(GsServer server, String key, GsServer.Call call) {
        kept(server, key).add(new HashMap<>(call.params));
        return null;
    }

    /** The SDK config (SDKConfig's JSON names) with the game terms config of PreLoginContractsActivity. */
    private static JsonObject config(GsServer server) {
        JsonObject c = ((JsonObject) server.state.computeIfAbsent("sdkConfig", k -> sdkConfig())).deepCopy();
        JsonArray terms = (JsonArray) server.state.computeIfAbsent("terms", k -> terms());
        c.addProperty("show_agreement_state", terms.size() == 0 ? 1 : 0);
        c.addProperty("show_item_state", 1);
        c.addProperty("show_update", 1);
        c.addProperty("item_version", String.valueOf(server.state.getOrDefault("termsVersion", "1")));
        c.add("agreement_config_list", terms);
        return c;
    }

    /** The login agreement config (region=3): 1 asks for the agreement of config_url. */
    private static JsonObject agreementConfig(GsServer server) {
        JsonObject c = new JsonObject();
        c.addProperty("show_agreement_state", (Number) server.state.getOrDefault("agreementState", 0));
        c.addProperty("agreement_version", String.valueOf(server.state.getOrDefault("agreementVersion", "1")));
        c.addProperty("config_url", BASE + "/agreement.html");
        return c;
    }

    private static JsonObject sdkConfig() {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"config_cache_login_switch", "config_tourist_save_switch", "config_https",
                "config_login_android_https", "config_pay_android_https_switch", "config_gameinfoc_android_https_switch",
                "config_account_revoke_switch", "config_pay_report"}) {
            c.addProperty(k, true);
        }
        c.addProperty("https_list", BASE + ",http://localhost:" + GsServer.PORT);
        for (String k : new String[]{"http_list", "config_login_https", "config_login_http", "config_pay_https_url",
                "config_pay_http_url", "config_gameinfoc_https_url", "config_gameinfoc_http_url"}) {
            c.addProperty(k, BASE);
        }
        c.addProperty("config_user_agreement_url", BASE + "/userAgreement.html");
        c.addProperty("config_user_privacy_url", BASE + "/userPrivacy.html");
        c.addProperty("config_customer_service_center_url", BASE + "/customerService.html?from=config");
        JsonArray mails = new JsonArray();
        mails.add("@gmail.com");
        mails.add("@naver.com");
        c.add("config_email_list", mails);
        return c;
    }

    private static JsonArray terms() {
        JsonArray list = new JsonArray();
        list.add(term(3, "I agree to the <b>Terms of Service</b>", 1, BASE + "/terms.html"));
        list.add(term(4, "I agree to the <b>Privacy Policy</b>", 1, BASE + "/privacy.html"));
        list.add(term(5, "I agree to share data with <b>third parties</b> (optional)", 0, BASE + "/third.html"));
        JsonObject night = term(6, "Night-time push messages (optional)", 0, null);
        night.addProperty("night_agreement_tips", "Night push enabled on %s");
        list.add(night);
        return list;
    }

    private static JsonObject term(int type, String content, int mustSelect, String url) {
        JsonObject t = new JsonObject();
        t.addProperty("agreement_type", type);
        t.addProperty("show_content", content);
        t.addProperty("must_select", mustSelect);
        t.addProperty("agreement_detail_url", url);
        return t;
    }
}
