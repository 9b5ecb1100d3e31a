/*
 * Singleton holding one OkHttpClient and a probe path. The client is created lazily with OkHttp
 * defaults unless setHttpClient replaces it. The nested Builder makes a configured client, and its
 * build also writes the probe path into the singleton. Build does not install the client it makes,
 * so a caller must pass that client to setHttpClient before getHttpClient will return it.
 */
package com.http.lib.config;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient and the default probe path.
 */
public class HttpConfig {

    private static final HttpConfig INSTANCE = new HttpConfig();

    private OkHttpClient httpClient;
    private String probePath;

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first callers cannot create two clients; a client set earlier is
     * returned as it is.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * No tagged clients are registered, so every tag gives the default client.
     */
    public OkHttpClient getHttpClient(String clientTag) {
        return getHttpClient();
    }

    /**
     * Replaces the shared client under the same lock; passing null makes the next get build a new
     * default client.
     */
    public synchronized HttpConfig setHttpClient(OkHttpClient client) {
        httpClient = client;
        return this;
    }

    /**
     * Null until a Builder with a probe path has been built.
     */
    public String getProbePath() {
        return probePath;
    }

    public static class Builder {
        private String probePath;
        private CookieJar cookieJar;
        /**
         * Timeouts are in seconds, 10 each unless set; build passes them on with TimeUnit.SECONDS.
         */
        private long connectTimeout = 10;
        private long readTimeout = 10;
        private long writeTimeout = 10;
        private boolean debug;
        /**
         * Retry on connection failure is on unless set otherwise.
         */
        private boolean retry = true;
        private EventListener.Factory factory;
        private Interceptor[] interceptors;

        /**
         * The context is neither kept nor used.
         */
        public Builder(Context context) {
        }

        public Builder setProbePath(String probePath) {
            this.probePath = probePath;
            return this;
        }

        public Builder setCookieStore(CookieJar cookieStore) {
            this.cookieJar = cookieStore;
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            writeTimeout = seconds;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setFactory(EventListener.Factory factory) {
            this.factory = factory;
            return this;
        }

        /**
         * The array is stored as given; build adds its entries in array order.
         */
        public Builder setInterceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        /**
         * Builds the client; the probe path becomes the global default.
         */
        public OkHttpClient build() {
            // A null probe path leaves the earlier global value in place, so building a second
            // client without one does not clear it.
            if (probePath != null) {
                INSTANCE.probePath = probePath;
            }
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(retry);
            if (cookieJar != null) {
                b.cookieJar(cookieJar);
            }
            if (factory != null) {
                b.eventListenerFactory(factory);
            }
            // These interceptors are added before the debug logger, so the logger sees the request
            // after the earlier interceptors have changed it.
            if (interceptors != null) {
                for (Interceptor i : interceptors) {
                    b.addInterceptor(i);
                }
            }
            if (debug) {
                // Logs the method and URL at debug level and passes the request on unchanged.
                b.addInterceptor(chain -> {
                    okhttp3.Request r = chain.request();
                    Log.d("HttpConfig", r.method() + " " + r.url());
                    return chain.proceed(r);
                });
            }
            return b.build();
        }
    }
}
