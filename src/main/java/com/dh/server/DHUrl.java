/*
 * Posts JSON bodies to the union server through one shared OkHttp client and turns every outcome
 * into one Reply call on the main thread. queryUrl builds the address from the cached "dh_server"
 * value. post sends asynchronously and routes network failures, unreadable answers and server
 * codes through answer, which picks onData for code 0 and onError otherwise.
 */
package com.dh.server;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The union server: its address is dh_config.json's "dh_server"; each call is a path under it ("login",
 * "getorder", "heartbeat"). Answers are {code, message, data}, code 0 for success.
 */
public final class DHUrl {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The answer of post(), given on the main thread. */
    public interface Reply {
        void onData(JsonElement data);

        void onError(int code, String msg);
    }

    private DHUrl() {
    }

    /** Every caller passes null params: the calls carry their fields in the JSON body. */
    public static String queryUrl(Context context, String name, Map<String, String> params) {
        // appendPath adds name as one encoded path segment, so a base whose path is /api with name
        // "login" gives /api/login.
        return Uri.parse(CacheManager.getString("dh_server")).buildUpon().appendPath(name).build().toString();
    }

    public static void post(String url, JsonObject body, final Reply reply) {
        Log.d("post " + url);
        Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        } catch (IllegalArgumentException e) {
            reply.onError(-1, "bad url " + url);
            return;
        }
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Local failures use -1 for network trouble and -2 for unreadable answers. Server
                // codes pass through as sent, and the heartbeat reads codes above 0 as server
                // decisions.
                answer(reply, -1, "network error: " + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject o = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A missing "message" becomes ""; a missing "data" reaches onData as null.
                    answer(reply, o.get("code").getAsInt(), o.has("message") ? o.get("message").getAsString() : "", o.get("data"));
                } catch (RuntimeException e) {
                    answer(reply, -2, "bad answer (HTTP " + response.code() + "): " + e, null);
                } catch (IOException e) {
                    answer(reply, -1, "network error: " + e.getMessage(), null);
                } finally {
                    // Closing in finally releases the response on every path.
                    response.close();
                }
            }
        });
    }

    private static void answer(final Reply reply, final int code, final String msg, final JsonElement data) {
        // Handing off to the main looper lets Reply code touch the UI, as the order request does
        // when it dismisses its dialog.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    reply.onData(data);
                } else {
                    reply.onError(code, msg);
                }
            }
        });
    }
}
