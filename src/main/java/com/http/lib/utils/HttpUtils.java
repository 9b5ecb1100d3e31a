/*
 * Static helpers for the request classes. They cover URL validation, dispatch to the main thread
 * through a Handler bound to the main Looper, a 2xx status test, multipart body assembly and
 * copying headers onto an OkHttp builder.
 */
package com.http.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {

    private static final Handler UI = new Handler(Looper.getMainLooper());

    /**
     * Returns null for a usable http(s) URL, else the reason.
     */
    public static Exception checkUrl(String url) {
        // TextUtils.isEmpty treats both null and the empty string as empty.
        if (TextUtils.isEmpty(url)) {
            return new IllegalArgumentException("url is empty");
        }
        // HttpUrl.parse returns null instead of throwing for anything OkHttp cannot parse,
        // including schemes other than http and https.
        if (HttpUrl.parse(url) == null) {
            return new IllegalArgumentException("unexpected url: " + url);
        }
        return null;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns. From any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }

    public static boolean httpOk(int code) {
        // Only 2xx counts as ok: 204 passes, while 301 or 304 do not.
        return code >= 200 && code < 300;
    }

    /**
     * Params become form parts (URL-encoded first unless alreadyEncoded); each existing file
     * becomes a "file" part.
     */
    public static RequestBody generateMultipartRequestBody(Map<String, Object> params, boolean alreadyEncoded, String... filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // hasPart tracks whether anything was added, because MultipartBody.Builder.build throws
        // IllegalStateException when there are no parts.
        boolean hasPart = false;
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                String value = String.valueOf(e.getValue());
                if (!alreadyEncoded) {
                    try {
                        // URLEncoder applies form encoding, so a space becomes + and a/b becomes
                        // a%2Fb.
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (Exception ignored) {
                    }
                }
                builder.addFormDataPart(e.getKey(), value);
                hasPart = true;
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = path == null ? null : new File(path);
                // Null paths, missing files and directories are skipped silently rather than
                // failing the request.
                if (file != null && file.isFile()) {
                    // Every file goes under the same field name, so several files arrive as
                    // repeated parts named file.
                    builder.addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    hasPart = true;
                }
            }
        }
        if (!hasPart) {
            // A single empty name-and-value part keeps the body buildable when no param or file
            // qualified.
            builder.addFormDataPart("", "");
        }
        return builder.build();
    }

    public static Request.Builder appendHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any value the builder already holds under that name. Null keys
                // or values are skipped.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }
}
