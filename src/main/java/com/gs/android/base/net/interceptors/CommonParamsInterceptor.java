/*
 * Adds shared device and game parameters plus a signature to outgoing OkHttp requests. intercept
 * passes multipart bodies through untouched and sends every other request through setParams.
 * setParams adds the User-Agent and Api-Version headers and, for GET or for POST with a form or
 * empty body, merges getCommonParams into the query or the form. It then sorts the values by name,
 * joins them, passes them with the app key to MD5.sign, and appends the result as sign. Other
 * methods, and POSTs with any other body, get only the headers.
 */
package com.gs.android.base.net.interceptors;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.NetConstants;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.utils.MD5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: 自定义全局网络拦截器,处理所有公共字段的添加.
 * @className CommonParamsInterceptor
 */
public class CommonParamsInterceptor implements Interceptor {


    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    private static final String GAME_ID = "game_id";
    private static final String SERVER_ID = "server_id";
    private static final String MERCHANT_ID = "merchant_id";
    private static final String APP_VER = "app_ver";
    private static final String SDK_VER = "sdk_ver";
    private static final String CHANNEL_ID = "channel_id";
    private static final String PLATFORM = "platform";
    private static final String PLATFORM_TYPE = "platform_type";
    private static final String NET = "net";
    private static final String OPERATORS = "operators";
    private static final String MODEL = "model";
    private static final String PF_VER = "pf_ver";
    private static final String UDID = "udid";
    private static final String DP = "dp";
    private static final String ADID = "adid";
    private static final String LANG = "lang";
    private static final String SDK_LOG_TYPE = "sdk_log_type";
    private static final String TIMESTAMP = "timestamp";
    private static final String AD_EXT = "ad_ext";
    private static final String IS_ROOT = "isRoot";
    private static final String TRACE_ID = "trace_id";
    private static final String DOMAIN = "domain";
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_DESC = "item_desc";
    public static final String WEB_CODE = "web_code";
    public static final String WEB_CODE_VALUE = "6";
    private static final String SIGN = "sign";

    private static final String USER_AGENT = "User-Agent";
    private static final String API_VERSION = "Api-Version";
    private static final String CONTENT_TYPE = "Content-Type";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //判断是否文件上传类型的请求
        RequestBody body = request.body();
        // Multipart bodies, such as file uploads, skip setParams entirely and so do not receive
        // even the two headers.
        if (body != null && body instanceof MultipartBody) {
            return chain.proceed(request);
        } else {
            request = setParams(request);
            return chain.proceed(request);
        }
    }

    /**
     * Built fresh for each request, so the timestamp is the current time in milliseconds. Entries
     * whose GameModel value is null are skipped later, which leaves that parameter out of both the
     * request and the signature.
     */
    private Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put(GAME_ID, GameModel.getAppId());
        params.put(SERVER_ID, GameModel.getServerId());
        params.put(MERCHANT_ID, GameModel.getMerchantId());
        params.put(APP_VER, GameModel.getAppVer());
        params.put(SDK_VER, PlatformConstant.getSdkVersion());
        params.put(CHANNEL_ID, GameModel.getChannelId());
        params.put(PLATFORM, GameModel.getPlatform());
        params.put(PLATFORM_TYPE, GameModel.getPlatformType());
        params.put(NET, GameModel.getNet());
        params.put(OPERATORS, GameModel.getOperators());
        params.put(MODEL, GameModel.getModel());
        params.put(PF_VER, GameModel.getPfVer());
        params.put(UDID, GameModel.getUdid());
        params.put(DP, GameModel.getDp());
        params.put(ADID, GameModel.getAdid());
        params.put(LANG, GameModel.getLang());
        params.put(SDK_LOG_TYPE, GameModel.getSdkLogType());
        params.put(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        params.put(AD_EXT, GameModel.getAdExt());
        params.put(IS_ROOT,GameModel.getIsRoot());
        params.put(WEB_CODE, WEB_CODE_VALUE);
        return params;
    }

    private Request setParams(Request request) {
        Request.Builder builder = request.newBuilder();

        // addHeader appends rather than replaces, so a request that already sets User-Agent
        // carries both values.
        builder.addHeader(USER_AGENT, NetConstants.getUserAgent());
        builder.addHeader(API_VERSION, NetConstants.getApiVersion());

        if (METHOD_GET.equals(request.method())) {
            // get处理
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            Map<String, String> map = getCommonParams();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            HttpUrl httpUrl = urlBuilder.build();

            // The signature covers the whole query, original plus common parameters. For a
            // repeated name queryParameter returns only the first value, and a name with no value
            // maps to null, which the join writes as "null".
            Set<String> queryParamsNames = httpUrl.queryParameterNames();
            Map<String, String> signMap = new HashMap<>();
            for (String queryParamsName : queryParamsNames) {
                String value = httpUrl.queryParameter(queryParamsName);
                signMap.put(queryParamsName, value);
            }
            // sign goes onto the same builder after the map was taken, so the new sign is not part
            // of its own input.
            urlBuilder.addEncodedQueryParameter(SIGN, appendSigned2QueryMap(signMap));

            HttpUrl url = urlBuilder.build();

            builder.url(url);
        } else if (METHOD_POST.equals(request.method()) && isFormOrEmptyBody(request.body())) {
            // post处理
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    String encodedName = formBody.encodedName(i);
                    String encodedValue = formBody.encodedValue(i);
                    if (encodedName != null && encodedValue != null) {
                        bodyBuilder.addEncoded(encodedName, encodedValue);
                    }
                }
            }
            Map<String, String> map = getCommonParams();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    bodyBuilder.addEncoded(entry.getKey(), entry.getValue());
                }
            }

            FormBody newBody = bodyBuilder.build();
            Map<String, String> signMap = new HashMap<>();
            // name(i) and value(i) decode, so the map is signed with decoded text: an encoded
            // value "a%20b" is signed as "a b".
            for (int i = 0; i < newBody.size(); i++) {
                signMap.put(newBody.name(i), newBody.value(i));
            }

            // Adding to the same builder keeps every earlier field, so the next build yields the
            // full form with sign last.
            bodyBuilder.addEncoded(SIGN, appendSigned2QueryMap(signMap));

            FormBody formBody = bodyBuilder.build();

            // post sets the method and the new form body, so the request carries the form's
            // content type from here on.
            builder.post(formBody);
        }

        return builder.build();
    }


    /**
     * Null and FormBody qualify directly; any other body qualifies only when its length is exactly
     * zero, so an unknown length of -1 or a failed length read excludes it.
     */
    private boolean isFormOrEmptyBody(RequestBody body) {
        if (body == null || body instanceof FormBody) {
            return true;
        }
        try {
            return body.contentLength() == 0;
        } catch (IOException e) {
            return false;
        }
    }

    private String appendSigned2QueryMap(Map<String, String> queryMap) {
        //构建业务签名
        return buildRequestSign(queryMap);
    }

    /**
     * 根据已有的查询参数,生成签名
     */
    private String buildRequestSign(Map<String, String> sPara) {


        // 拼接参数值字符串
        String preStr = createLinkStringByValue(sPara);

        // GameModel.getAppKey() is read on every request, not kept here.
        return MD5.sign(preStr, GameModel.getAppKey());

    }


    /**
     * 按键排序后拼接参数值,忽略 item_name 和 item_desc
     */
    private String createLinkStringByValue(Map<String, String> params) {
        // Keys sort in case-sensitive String order, with uppercase before lowercase, and the
        // values are joined with no separator, so {b=2, a=1, item_name=x} gives "12".
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder prestr = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key != null && (!key.equalsIgnoreCase(ITEM_NAME) && !key.equalsIgnoreCase(ITEM_DESC))) {
                String value = params.get(key);
                prestr.append(value);
            }
        }
        return prestr.toString();
    }
}
