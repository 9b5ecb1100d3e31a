/*
 * Constant header values behind static getters; CommonParamsInterceptor sends the user agent and
 * API version with each non-multipart request.
 */
package com.gs.android.base.net;

public class NetConstants {

    private static final String USER_AGENT = "Mozilla/5.0 BSGameSDK";

    private static final String API_VERSION = "1";

    private static final String CONTENT_TYPE = "application/json;charset=UTF-8";

    public static String getApiVersion() {
        return API_VERSION;
    }

    public static String getUserAgent() {
        return USER_AGENT;
    }

    public static String getContentType() {
        return CONTENT_TYPE;
    }
}
