/*
 * startHeartbeat reads the account and interval from the login-result JSON. It then runs a
 * self-rescheduling Runnable on the main looper that posts through DHUrl and queues the next beat
 * only after each answer. A generation counter ties each loop to the start that created it: a new
 * start or stopHeartbeat bumps it, and an older loop ends at its next check.
 */
package com.dh.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dh.callback.IDHSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.server.DHUrl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play-time heartbeat of a logged-in union account: posts {accountid, token} to the union server's "heartbeat"
 * every heartbeatInterval seconds (from the login result's indulge, default 60). When the server ends the
 * session (an error code above 0) the beats stop and the game gets (4, 0, message).
 */
public final class DHHeartbeatManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int generation;

    private DHHeartbeatManager() {
    }

    public static synchronized void startHeartbeat(Activity activity, String loginResult, final IDHSDKCallback callback) {
        final JsonObject body = new JsonObject();
        long interval = 60;
        try {
            JSONObject login = new JSONObject(loginResult);
            body.addProperty("accountid", login.optString("accountid"));
            body.addProperty("token", login.optString("token"));
            // A missing userinfo or indulge throws here and leaves 60, and a non-numeric
            // heartbeatInterval also gives 60. An unreadable loginResult leaves the body without
            // accountid and token.
            interval = new JSONObject(new JSONObject(login.getString("userinfo")).getString("indulge")).optLong("heartbeatInterval", 60);
        } catch (JSONException e) {
            Log.e("heartbeat: " + e);
        }
        final int run = ++generation;
        // Seconds to milliseconds: an interval of 30 gives 30000, and 0 gives back-to-back beats.
        final long delayMs = interval * 1000;
        final String url = DHUrl.queryUrl(activity, "heartbeat", null);
        // The first beat is sent at once; only later beats wait delayMs.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                final Runnable beat = this;
                if (run != generation) {
                    return;
                }
                DHUrl.post(url, body, new DHUrl.Reply() {
                    @Override
                    public void onData(JsonElement data) {
                        next();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e("heartbeat: " + code + " " + msg);
                        // Codes above 0 come from the server and end the session, while -1 and -2
                        // mean network or parse trouble and the loop carries on. The generation
                        // check keeps a superseded loop from stopping a newer one.
                        if (code > 0 && run == generation) {
                            stopHeartbeat();
                            callback.onDHSDKResult(4, 0, msg);
                        } else {
                            next();
                        }
                    }

                    private void next() {
                        if (run == generation) {
                            MAIN.postDelayed(beat, delayMs);
                        }
                    }
                });
            }
        });
    }

    public static synchronized void stopHeartbeat() {
        generation++;
    }
}
