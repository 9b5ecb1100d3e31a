/*
 * Base class for HTTP requests sent through a shared OkHttp client, with failover across a list of
 * hosts. Builder methods collect params, headers, timeout and client tag. execute asks the
 * subclass for a body and an okhttp3.Request, enqueues the call and posts callback events to the
 * UI thread. On a transport failure, a status rejected by HttpUtils.httpOk, or a conversion error,
 * switchLine rotates the host list and probes the next host. It then runs execute again until
 * maxSwitchTimes is used up, and finally reports the error with a SwitchState. Failures and
 * responses for a BitmapCallback are reported without switching.
 */
package com.http.lib.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.Callback;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.interfaces.HeadersBuilder;
import com.http.lib.model.HttpMethod;
import com.http.lib.model.SwitchState;
import com.http.lib.utils.HttpUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class Request implements Serializable {

    private static final long serialVersionUID = -7174118653689916252L;

    /**
     * Values are Strings or boxed numbers and booleans from the setParams overloads, plus the
     * original_domain and domain_switch_count entries that sign() adds.
     */
    Map<String, Object> mParams = new HashMap<>();
    Map<String, String> mHeaders = new HashMap<>();
    String mHost;
    /**
     * Transient fields are not serialized, so after deserialization they hold null, 0 or false.
     * readObject restores the two flags whose default is true.
     */
    transient String mPath;
    transient String mProbePath;
    transient RequestBody requestBody;
    transient Object mTag;
    private transient long customTimeout;
    /**
     * Hosts in try order. The constructors put mHost at index 0, and sortUrls keeps it there after
     * each rotation.
     */
    private List<String> mHosts = new ArrayList<>();
    /**
     * Number of host switches execute may make; 0 disables failover. Being transient, it is 0
     * again after deserialization.
     */
    private transient int maxSwitchTimes = 0;
    /**
     * Private and only incremented in switchLine, so the switch budget covers every retry made by
     * this object. It is sent as domain_switch_count when signing.
     */
    private transient int currentTimes = 0;
    transient boolean isMultipart = false;
    /**
     * Cleared before a retry so that re-running execute does not fire onStart a second time.
     */
    private transient boolean canCallStart = true;
    private boolean needSign = true;
    private List<String> unSignParams = new ArrayList<>();
    transient boolean alreadyEncoded = true;
    private String clientTag;

    /**
     * Multiplier for the cap: an explicit switch count is limited to three times the number of
     * hosts.
     */
    private static final int MAX_SWITCH_TIMES = 3;

    /**
     * Leaves maxSwitchTimes at 0, so a single-host request never switches.
     */
    protected Request(String host) {
        mHosts.add(host);
        mHost = host;
    }

    /**
     * Null or empty input returns early, leaving mHost null and mHosts empty. Otherwise the first
     * host is current, and -1 allows one switch per other host, so three hosts give two switches.
     */
    protected Request(String... hosts) {
        if (hosts == null || hosts.length < 1) {
            return;
        }
        mHosts = copyHosts(Arrays.asList(hosts));
        mHost = hosts[0];
        setMaxSwitchTimes(-1);
    }

    protected Request(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        mHosts = copyHosts(hosts);
        mHost = mHosts.get(0);
        setMaxSwitchTimes(-1);
    }
    /**
     * Same as the varargs form, but the given count goes through setMaxSwitchTimes, which caps it
     * or ignores it.
     */
    protected Request(int maxSwitchTimes, String... hosts) {
        if (hosts == null || hosts.length < 1) {
            return;
        }
        mHosts = copyHosts(Arrays.asList(hosts));
        mHost = hosts[0];
        setMaxSwitchTimes(maxSwitchTimes);
    }
    protected Request(int maxSwitchTimes, List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        mHosts = copyHosts(hosts);
        mHost = mHosts.get(0);
        setMaxSwitchTimes(maxSwitchTimes);
    }

    /**
     * Copies into an ArrayList so that rotation in sortUrls does not change the caller's list and
     * does not hit a fixed-size list from Arrays.asList, whose add would throw.
     */
    private List<String> copyHosts(List<String> hosts) {
        return new ArrayList<>(hosts);
    }

    /**
     * Transient booleans deserialize as false. Setting both back to true makes a deserialized
     * request fire onStart and keep alreadyEncoded at its usual default, like a new one.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        canCallStart = true;
        alreadyEncoded = true;
    }

    protected abstract HttpMethod getMethod();

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody body);

    public void isNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public Request setAlreadyEncoded(boolean alreadyEncoded) {
        this.alreadyEncoded = alreadyEncoded;
        return this;
    }

    /**
     * Null or empty input keeps the previous list. Otherwise the list becomes a fixed-size view of
     * the given array.
     */
    public void setUnSignParams(String... unSignParams) {
        if (unSignParams != null && unSignParams.length > 0) {
            this.unSignParams = Arrays.asList(unSignParams);
        }
    }

    public Request setRequestPath(String mRequestPath) {
        mPath = mRequestPath;
        return this;
    }

    public Request setProbePath(String mProbePath) {
        this.mProbePath = mProbePath;
        return this;
    }

    /**
     * Value is in seconds and applies to the connect, read and write timeouts in execute; zero or
     * negative falls back to 5 seconds.
     */
    public Request setTimeout(long customTimeout) {
        this.customTimeout = customTimeout;
        return this;
    }

    public Request isMultipart(boolean multipart) {
        isMultipart = multipart;
        return this;
    }

    public Request setRequestBody(RequestBody body) {
        this.requestBody = body;
        return this;
    }

    public Request tag(Object tag) {
        mTag = tag;
        return this;
    }

    /**
     * Passed to HttpConfig.getHttpClient to choose which configured client sends this request.
     */
    public Request setHttpClientTag(String clientTag) {
        this.clientTag = clientTag;
        return this;
    }

    public Request setHeaders(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public Request setHeaders(Map<String, String> headers) {
        mHeaders.putAll(headers);
        return this;
    }

    public Request setHeaders(HeadersBuilder headersBuilder) {
        mHeaders.putAll(headersBuilder.buildHeaders());
        return this;
    }

    public Request removeHeader(String key) {
        mHeaders.remove(key);
        return this;
    }

    public Request removeAllHeaders() {
        mHeaders.clear();
        return this;
    }

    /**
     * Negative means one switch per extra host, so 4 hosts give 3. Positive is capped at
     * MAX_SWITCH_TIMES times the host count: 5 with 3 hosts stays 5, and 20 becomes 9. Zero, or a
     * single-host list, leaves the current value unchanged.
     */
    public Request setMaxSwitchTimes(int maxSwitchTimes) {
        if (maxSwitchTimes < 0) {
            if (!mHost.isEmpty() && mHosts.size() > 1) {
                this.maxSwitchTimes = mHosts.size() - 1;
            }
        } else if (maxSwitchTimes > 0) {
            if (!mHost.isEmpty() && mHosts.size() > 1) {
                this.maxSwitchTimes = Math.min(maxSwitchTimes, MAX_SWITCH_TIMES * mHosts.size());
            }
        }
        return this;
    }

    public Request setParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Integer value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Double value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Float value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Long value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Boolean value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * Entries are copied in, so later changes to the given map do not reach this request.
     */
    public Request setParams(Map<String, Object> params) {
        mParams.putAll(params);
        return this;
    }

    public Request removeParams(String key) {
        mParams.remove(key);
        return this;
    }

    public Request removeAllParams() {
        mParams.clear();
        return this;
    }

    /**
     * Entry point for callers and also the retry path. switchLine calls it again after a probe of
     * the next host succeeds, by which time canCallStart is already false.
     */
    public void execute(final Callback callback) {
        // An invalid current host still reports onStart (on the first attempt). It then goes
        // straight to failover with a null request, so a malformed host in the list is skipped
        // like one that failed.
        Exception exception = HttpUtils.checkUrl(mHost);
        if (exception != null) {
            if (canCallStart) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
            switchLine(null, callback, new HttpException(exception, "unexpected url:" + mHost));
            return;
        }
        // Only string callbacks receive the signing params, and they are re-added on every
        // attempt.
        if (callback instanceof StringCallback) {
            sign();
        }
        // Both are rebuilt on every call, so a retry after switchLine builds them again after
        // mHost and currentTimes have changed.
        RequestBody requestBody = generateRequestBody();
        final okhttp3.Request request = generateRequest(requestBody);
        if (canCallStart) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        // Each call uses a copy of the configured client carrying this request's timeout.
        // customTimeout 0 gives 5 seconds for connect, read and write; 12 gives 12 seconds each.
        HttpConfig.getInstance().getHttpClient(clientTag).newBuilder()
                .connectTimeout(customTimeout <= 0 ? 5 : customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout <= 0 ? 5 : customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout <= 0 ? 5 : customTimeout, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // A bitmap failure is reported once, with no failover and no switchLines
                        // call.
                        if (callback instanceof BitmapCallback) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(request, HttpException.handleException(e));
                                    callback.onFinish();
                                }
                            });
                        } else {
                            // A cancellation, detected by "canceled" in the message, ends the
                            // request with ALL_FAILED instead of trying another host.
                            if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(request, HttpException.handleException(e));
                                        callback.switchLines(mHosts, getSwitchState(false));
                                        callback.onFinish();
                                    }
                                });
                            } else {
                                switchLine(request, callback, HttpException.handleException(e));
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        if (callback instanceof BitmapCallback) {
                            try {
                                // Only a content type whose string is exactly image/gif or
                                // image/jpeg is decoded. Anything else is an error with NO_SWITCH,
                                // and the unread body is closed here.
                                if (response.body() == null || response.body().contentType() == null || (!"image/gif".equals(response.body().contentType().toString()) && !"image/jpeg".equals(response.body().contentType().toString()))) {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(request, HttpException.handleException(new Exception("content type error")));
                                            callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                            callback.onFinish();
                                        }
                                    });
                                    if (response.body() != null) {
                                        response.body().close();
                                    }
                                    return;
                                }
                                // Success needs both a status accepted by HttpUtils.httpOk and a
                                // non-null decoded bitmap.
                                final Bitmap result = ((BitmapCallback) callback).convertResponse(response);
                                final int httpCode = response.code();
                                if (HttpUtils.httpOk(httpCode) && result != null) {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(request, result);
                                            callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                            callback.onFinish();
                                        }
                                    });
                                } else {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(request, HttpException.handleException(new Exception("state code error:" + httpCode)));
                                            callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                            callback.onFinish();
                                        }
                                    });
                                }
                            } catch (final Throwable e) {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(request, HttpException.handleException(e));
                                        callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                        callback.onFinish();
                                    }
                                });
                            }
                        } else {
                            try {
                                // The body is converted before the status check, so it is read
                                // even for error codes. A throw from conversion or from toString
                                // goes to failover.
                                final String result = callback.convertResponse(response).toString();
                                final int httpCode = response.code();
                                if (HttpUtils.httpOk(httpCode)) {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(request, result);
                                            callback.switchLines(mHosts, getSwitchState(true));
                                            callback.onFinish();
                                        }
                                    });
                                    // Runs on the OkHttp callback thread right after the UI-thread
                                    // success is posted, so it can run before or after onSuccess.
                                    callback.onSuccessAsync(request, result);
                                } else {
                                    // A rejected status code is handled like a network error and
                                    // may switch hosts.
                                    switchLine(request, callback, new HttpException(new Exception("state code error"), "state code error", httpCode));
                                }
                            } catch (final Throwable e) {
                                switchLine(request, callback, HttpException.handleException(e));
                            }
                        }
                    }
                });
    }

    /**
     * Runs before each attempt with a StringCallback. domain_switch_count tracks retries, while
     * original_domain keeps the first host unless the caller already set that key.
     */
    private void sign() {
        setCommonParams();
    }

    private void setCommonParams() {
        if (!mParams.containsKey("original_domain")) {
            mParams.put("original_domain", mHost);
        }
        mParams.put("domain_switch_count", currentTimes);
    }

    /**
     * Success with no switches gives NO_SWITCH, success after one or more switches gives SWITCHED,
     * and any failure gives ALL_FAILED.
     */
    private SwitchState getSwitchState(boolean isSuccess) {
        if (isSuccess && currentTimes < 1) {
            return SwitchState.NO_SWITCH;
        } else if (isSuccess) {
            return SwitchState.SWITCHED;
        }
        return SwitchState.ALL_FAILED;
    }

    /**
     * With maxSwitchTimes 2, each of the first two failures rotates to the next host and probes
     * it. A failed probe recurses and uses another switch without sending a real request. The next
     * failure reports the exception from the most recent real attempt.
     */
    private void switchLine(final okhttp3.Request request, final Callback callback, final HttpException exception) {
        if (maxSwitchTimes >= 1 && currentTimes < maxSwitchTimes) {
            currentTimes++;
            // Retries reuse the same callback, so clearing this stops a second onStart.
            canCallStart = false;
            sortUrls();
            // The probe targets the newly current host at mProbePath. Only its boolean result
            // decides whether to retry or to switch again.
            new ProbeRequest(mHost, mProbePath)
                    .setProbeCallback(new ProbeRequest.ProbeCallback() {
                        @Override
                        public void onCallback(boolean success) {
                            if (success) {
                                execute(callback);
                            } else {
                                switchLine(request, callback, exception);
                            }
                        }
                    })
                    .probe();
        } else {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(request, exception);
                    callback.switchLines(mHosts, getSwitchState(false));
                    callback.onFinish();
                }
            });
        }
    }

    // Moves the current host to the end of the list and takes the next one.
    private void sortUrls() {
        // Example: hosts [a, b, c] with mHost a become [b, c, a], and mHost becomes b. Repeating
        // this cycles through every host in order.
        try {
            mHosts.add(mHost);
            mHosts.remove(0);
            mHost = mHosts.get(0);
        } catch (Exception e) {
            // ignore
        }
    }
}
