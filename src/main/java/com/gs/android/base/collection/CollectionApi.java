/*
 * Reports SDK events (login, registration, binding, role creation, payments, order queries, ad
 * tracking, errors, host timing) as flat string maps passed to NetworkUtil.executeForLog, and
 * keeps failed reports in a local file cache. Each public method starts from getParams, which
 * stamps the request time and the current user's uid and mid, then adds an actionname and its own
 * fields before sending. When a send's callback fires onError, the same map is queued on the
 * shared pool, which calls saveLog. saveLog appends the map to the JSON list stored under
 * collectApi_cache and trims the oldest entries until it fits; CollectionTask later drains that
 * same cache.
 */
package com.gs.android.base.collection;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.utils.FileUtils;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

public class CollectionApi {

    private static String TAG = CollectionApi.class.getSimpleName();
    /**
     * CollectionTask also submits its re-saves to this pool. At most three saveLog tasks are in
     * flight, but because saveLog is synchronized they still run one after another.
     */
    public static ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * SimpleDateFormat is not thread-safe, so getParams formats under a lock on this instance. The
     * pattern gives month-day-hour.minute.second.millis and carries no year.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd-HH.mm.ss.SSS");

    /**
     * Uses the convention shared by the result reports: res is "0" when isSuccess is true and "1"
     * otherwise. login_type and code are sent as decimal strings, and message is put as given, so
     * a null message stays null in the map.
     */
    public static void login(final boolean isSuccess, final int loginType, final boolean isCache, final int code, final String message) {
        final Map<String, String> params = getParams();
        params.put("actionname", "login");
        if(isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }

        // Follows the same true-to-"0" mapping as res: a login served from cache sends cache "0",
        // a fresh one sends "1".
        if(isCache) {
            params.put("cache", "0");
        } else {
            params.put("cache", "1");
        }

        params.put("login_type", String.valueOf(loginType));
        params.put("code", String.valueOf(code));
        params.put("message", message);

        // Only failures are kept. If onError fires, the map is queued for saveLog so
        // CollectionTask can retry it later. There is no success override, so a report that goes
        // through is never written to the cache.
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                // The pool thread, not the callback's thread, runs saveLog's file read and write.
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * Carries the same fields as bind with actionname reg. Unlike login it has no cache flag.
     */
    public static void reg(final boolean isSuccess, final int loginType, final int code, final String message) {
        final Map<String, String> params = getParams();
        if(isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "reg");
        params.put("login_type", String.valueOf(loginType));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * Reports a timing for url under actionname host_cost_time. intervalTime is sent as its
     * decimal string with no unit conversion, so 1500 goes out as "1500".
     */
    public static void newIntervalTime(final boolean isSuccess, final String url, final long intervalTime) {
        final Map<String, String> params = getParams();
        if(isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "host_cost_time");
        params.put("url", url);
        params.put("interval", String.valueOf(intervalTime));
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });

            }
        });
    }

    /**
     * Carries the same fields as reg, with actionname bind.
     */
    public static void bind(final boolean isSuccess, final int loginType, final int code, final String message) {
        final Map<String, String> params = getParams();
        if(isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "bind");
        params.put("login_type", String.valueOf(loginType));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * String.valueOf on a null roleId or roleName yields the text "null", while a null message
     * goes into the map as a real null.
     */
    public static void createRole(final boolean isSuccess, final String roleId, final String roleName, final int code, final String message) {
        final Map<String, String> params = getParams();
        if(isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "create_role");
        params.put("role_id", String.valueOf(roleId));
        params.put("role_name", String.valueOf(roleName));
        params.put("code",  String.valueOf(code));
        params.put("message", message);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * eventParams is flattened with Map.toString; for example, a map holding a=1 is sent as
     * "{a=1}". A null map becomes an empty string. No res, code or message fields are set.
     */
    public static void trackEvent(final String platform, final String eventType, final Map<String, String> eventParams) {
        final Map<String, String> params = getParams();
        params.put("actionname", "track_event");
        params.put("advertising_platform", platform);
        params.put("event_type", eventType);
        params.put("event_params", eventParams != null ? eventParams.toString() : "");
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * revenue, currency and order_id are passed through untouched as strings. There are no res,
     * code or message fields.
     */
    public static void trackRevenue(final String platform, final String eventType, final String revenue, final String currency, final String order_id) {
        final Map<String, String> params = getParams();
        params.put("actionname", "track_revenue");
        params.put("advertising_platform", platform);
        params.put("event_type", eventType);
        params.put("revenue", revenue);
        params.put("currency", currency);
        params.put("order_id", order_id);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });

    }

    /**
     * Sends only location and error_log on top of the base fields from getParams. A failure is
     * cached like every other report.
     */
    public static void errorLog(String location, String log) {
        final Map<String, String> params = getParams();
        params.put("actionname", "error_log");
        params.put("location", location);
        params.put("error_log", log);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * A generic form of the result reports. The caller picks actionname, so any name, including
     * ones used by the methods here, can be sent with res, code and message.
     */
    public static void simpleLogWithAction(final String actionName, final boolean isSuccess, final int code, final String message) {
        final Map<String, String> params = getParams();
        if(isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", actionName);
        params.put("code", String.valueOf(code));
        params.put("message", message);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }


    /**
     * A Google payment report. It shares actionname pay with oPay, and the two are told apart only
     * by pay_type and by which order-number key is present (google_order_no or onestore_order_no).
     * No res flag is set. code and originCode are sent as decimal strings.
     */
    public static void gPay(final String productId, final String outTradeNo, final String bsOrderNo, final String googleOrderNo, final int code, final String message, final int originCode, final String originMessage) {
        final Map<String, String> params = getParams();

        params.put("actionname", "pay");
        params.put("product_id", productId);
        params.put("out_trade_no", outTradeNo);
        params.put("bs_order_no", bsOrderNo);
        params.put("google_order_no", googleOrderNo);
        params.put("code", String.valueOf(code));
        params.put("message", message);
        params.put("origin_code", String.valueOf(originCode));
        params.put("origin_message", originMessage);
        params.put("pay_type", "google");
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * Carries exactly the fields of gPay, including pay_type google, but under actionname receive.
     */
    public static void receive(final String productId, final String outTradeNo, final String bsOrderNo, final String googleOrderNo, final int code, final String message, final int originCode, final String originMessage) {
        final Map<String, String> params = getParams();

        params.put("actionname", "receive");
        params.put("product_id", productId);
        params.put("out_trade_no", outTradeNo);
        params.put("bs_order_no", bsOrderNo);
        params.put("google_order_no", googleOrderNo);
        params.put("code", String.valueOf(code));
        params.put("message", message);
        params.put("origin_code", String.valueOf(originCode));
        params.put("origin_message", originMessage);
        params.put("pay_type", "google");
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * Mirrors gPay with pay_type onestore, and puts the store order number under onestore_order_no
     * instead of google_order_no.
     */
    public static void oPay(final String productId, final String outTradeNo, final String bsOrderNo, final String onestoreOrderNo, final int code, final String message, final int originCode, final String originMessage) {
        final Map<String, String> params = getParams();

        params.put("actionname", "pay");
        params.put("product_id", productId);
        params.put("out_trade_no", outTradeNo);
        params.put("bs_order_no", bsOrderNo);
        params.put("onestore_order_no", onestoreOrderNo);
        params.put("code", String.valueOf(code));
        params.put("message", message);
        params.put("origin_code", String.valueOf(originCode));
        params.put("origin_message", originMessage);
        params.put("pay_type", "onestore");
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * startTime, endTime and pageSize are sent as decimal strings. nextPageToken is put as given,
     * so a null token stays null in the map.
     */
    public static void queryOrders(final boolean isSuccess, final int code, final String message, final long startTime, final long endTime, final int pageSize, final String nextPageToken) {
        final Map<String, String> params = getParams();

        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }

        params.put("actionname", "query_orders");
        params.put("start_time", String.valueOf(startTime));
        params.put("end_time", String.valueOf(endTime));
        params.put("page_size", String.valueOf(pageSize));
        params.put("next_page_token", nextPageToken);
        params.put("code", String.valueOf(code));
        params.put("message", message);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        saveLog(params);
                    }
                });
            }
        });
    }


    /**
     * Builds a new HashMap for every report, so callers can add to it freely and the failure path
     * caches a map owned by that report alone.
     */
    private static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        synchronized (DATE_FORMAT) {
            params.put("log_request_time", DATE_FORMAT.format(new Date(System.currentTimeMillis())));
        }
        // uid and mid are added only when UserModel has a user. Reports made before login
        // therefore carry just log_request_time and their own fields.
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            params.put("uid", user.getUid());
            params.put("mid", user.getMid());
        }
        return params;
    }

    /**
     * Synchronized on the class, so concurrent saves from the pool perform the read-append-write
     * of the cache file one at a time. A null or empty map returns at once without touching the
     * file.
     */
    public synchronized static void saveLog(final Map<String, String> params) {
        if(params == null || params.size() == 0) return;

        // 读取当前文件缓存的日志记录，如果有的话
        String res = FileUtils.readFileData(GameModel.getApplicationContext(), "collectApi_cache");
        // The list uses the raw LinkedList type, so entries come back as whatever JsonUtils builds
        // for a JSON object. If fromJson returns null, a new list is started so the current map is
        // still saved.
        LinkedList<Map<String, String>> paramsList = JsonUtils.fromJson(res, LinkedList.class);
        if (paramsList == null) {
            paramsList = new LinkedList<Map<String, String>>();
        }

        try {
            paramsList.add(params);
            String cache = JsonUtils.toJson(paramsList);
            // 在文件空间不足时需要删除部分日志，只保留较新的日志
            while (!FileUtils.isEnoughToStore(GameModel.getApplicationContext(), cache)) {
                // Drops the oldest entry and re-serializes until isEnoughToStore passes. For
                // example, with [A, B, C, new] too large, A goes first, then B. If the list runs
                // empty and still does not fit, removeFirst throws NoSuchElementException, the
                // catch below handles it, and the file stays as it was.
                paramsList.removeFirst();
                cache = JsonUtils.toJson(paramsList);
            }
            // The whole list, old entries plus the new map, replaces the file's contents.
            FileUtils.writeFileData(GameModel.getApplicationContext(), "collectApi_cache", cache);
            LogUtils.d(TAG, "log save success");
        } catch (Throwable e) {
            LogUtils.d(TAG, "log save exception");
            e.printStackTrace();
        }
    }

}
