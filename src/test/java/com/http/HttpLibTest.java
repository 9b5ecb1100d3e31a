/*
 * Exercises HttpClientUtils and UploadRequest under Robolectric against a local HttpServer. Before
 * each test, start() brings up a server that answers "ok <path>" to every request and records each
 * one in seen as "METHOD URI body". It also picks a second port that was free a moment ago,
 * expected to refuse connections. Each request reports to a Rec, and await pumps the main looper
 * until onFinish fires. Assertions then read the last entry in seen to check what reached the
 * server.
 */
package com.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;
import com.http.lib.request.UploadRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HttpLibTest {
    private HttpServer server;
    private String live;
    private String dead;
    /**
     * Written by the server's handler thread and read by the test thread, hence the synchronized
     * wrapper.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    /** Records what a callback saw. */
    static class Rec extends StringCallback {
        /**
         * Volatile so that values set by a callback on another thread are visible to the polling
         * loop in await.
         */
        volatile String body;
        volatile HttpException error;
        volatile SwitchState state;
        volatile boolean finished;

        @Override
        public void onSuccess(Request request, String s) {
            body = s;
        }

        @Override
        public void onError(Request request, HttpException e) {
            error = e;
        }

        @Override
        public void switchLines(List<String> hosts, SwitchState s) {
            state = s;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS choose a free port, and backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The body is read in full before replying, so for a GET the recorded line ends with
            // an empty body after the last space.
            String in = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + in);
            byte[] out = ("ok " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // Only the path "/fail" gets a 500, which lets a test make a reachable host fail; the
            // body length is sent as the fixed content length.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        live = "http://127.0.0.1:" + server.getAddress().getPort();
        // The socket closes at the end of the try block, leaving a port with no listener, which
        // serves as the unreachable host.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls up to 1000 times, idling the main looper so posted callbacks run and sleeping 10 ms
     * each round (at least about 10 s), then fails if onFinish never ran.
     */
    private static void await(Rec rec) throws InterruptedException {
        for (int i = 0; i < 1000 && !rec.finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback finished", rec.finished);
    }

    @Test
    public void getAndPostSwitchToLiveHost() throws Exception {
        // The dead host is listed first, so the client must probe and move to the live one; the
        // probe hit is checked in seen.
        Rec get = new Rec();
        HttpClientUtils.getInstance().get(dead, live).setRequestPath("/info").setProbePath("/probe")
                .setParams("q", "a b").execute(get);
        await(get);
        assertEquals("ok /info", get.body);
        assertEquals(SwitchState.SWITCHED, get.state);
        assertTrue(seen.toString(), seen.stream().anyMatch(l -> l.startsWith("GET /probe")));
        // The probe request comes before the real one, so the last recorded line is the /info
        // request.
        String getLine = seen.get(seen.size() - 1);
        // After one switch, the query is expected to carry domain_switch_count=1 and the dead host
        // as original_domain.
        assertTrue(getLine, getLine.startsWith("GET /info?") && getLine.contains("domain_switch_count=1")
                && getLine.contains("original_domain=" + dead));

        Rec post = new Rec();
        // The live host is first, so no switch is expected; with setAlreadyEncoded(false), "a&b"
        // should arrive encoded as a%26b.
        HttpClientUtils.getInstance().post(Arrays.asList(live, dead)).setRequestPath("/login")
                .setAlreadyEncoded(false).setParams("name", "a&b").execute(post);
        await(post);
        assertEquals(SwitchState.NO_SWITCH, post.state);
        String postLine = seen.get(seen.size() - 1);
        assertTrue(postLine, postLine.startsWith("POST /login ") && postLine.contains("name=a%26b"));
    }

    @Test
    public void allHostsFailingReportsError() throws Exception {
        Rec rec = new Rec();
        // The dead host fails to connect and the live one answers 500 on /fail, so every host
        // fails and the HTTP status comes back as the error code.
        HttpClientUtils.getInstance().post(Arrays.asList(dead, live)).setRequestPath("/fail").execute(rec);
        await(rec);
        assertNull(rec.body);
        assertEquals(500, rec.error.getErrorCode());
        assertEquals(SwitchState.ALL_FAILED, rec.state);

        Rec down = new Rec();
        // With one unreachable host and no answer, the error code is HttpException.NETWORK rather
        // than an HTTP status.
        HttpClientUtils.getInstance().get(dead).setRequestPath("/x").execute(down);
        await(down);
        assertEquals(HttpException.NETWORK, down.error.getErrorCode());
    }

    @Test
    public void uploadSendsFileAndParams() throws Exception {
        File f = File.createTempFile("upload", ".txt");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("file-body".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> params = new HashMap<>();
        // An Integer value, which the multipart body is expected to carry as the text 42.
        params.put("uid", 42);
        Rec rec = new Rec();
        new UploadRequest().setAbsoluteUrl(live + "/upload").setParams(params).setFilePath(f.getPath()).execute(rec);
        await(rec);
        assertEquals("ok /upload", rec.body);
        String line = seen.get(seen.size() - 1);
        // The whole multipart body is in one recorded line, so the field name, the value, the file
        // bytes and the filename are all checked there.
        assertTrue(line, line.contains("name=\"uid\"") && line.contains("42") && line.contains("file-body")
                && line.contains("filename=\"" + f.getName() + "\""));
    }
}
