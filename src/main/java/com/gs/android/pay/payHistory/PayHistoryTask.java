/*
 * Fetches one page of the user's paid order history through two chained requests: first an RSA
 * public key from the login host, then the orders from the pay host. The order data's signature is
 * checked against that key before the result is handed to the listener, and every failure,
 * including a bad signature, goes to the same listener. execute stores the query in fields that
 * getHistoryOrders reads only after the key arrives, so one instance holds one query at a time and
 * a second execute before the chain ends replaces it.
 */
package com.gs.android.pay.payHistory;

import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

public class PayHistoryTask {
    private String TAG = getClass().getSimpleName();
    private HistoryOrderListener historyOrderListener;
    private long startTime;
    private long endTime;
    /**
     * Zero or less means no max_results is sent and the server picks the page size.
     */
    private int pageSize;//每页的记录数
    /**
     * Token returned by an earlier onSuccess; empty or null asks for the first page.
     */
    private String nextPageToken;

    public void execute(long startTime, long endTime, int pageSize, String nextPageToken, HistoryOrderListener historyOrderListener) {
        this.historyOrderListener = historyOrderListener;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
        this.nextPageToken = nextPageToken;
        // Only the key request starts here; the order query runs from its success callback.
        getRsa();
    }

    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // This key is the one later passed to Rsa.doCheck to verify the order data.
                String rsaKey = (String) data.get("rsa_key");
                String hash = (String) data.get("hash");
                getHistoryOrders(rsaKey, hash);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // A failure to fetch the key is reported to the listener only when one was given.
                if (null != historyOrderListener) {
                    historyOrderListener.onFailed(code, message);
                }
            }
        });
    }

    private void getHistoryOrders(final String rsaKey, String hash) {
        User user = UserModel.getInstance().getUser();
        // The stored user's access key authorises the history query.
        String access_key = user.getAccessKey();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", access_key);
        // Each filter is sent only when set: times and page size only when positive, the token
        // only when non-empty; for example startTime 0 leaves start_time out entirely.
        if (startTime > 0) {
            params.put("start_time", String.valueOf(startTime));
        }
        if (endTime > 0) {
            params.put("end_time", String.valueOf(endTime));
        }
        if (pageSize > 0) {
            params.put("max_results", String.valueOf(pageSize));
        }

        if (!TextUtils.isEmpty(nextPageToken)) {
            params.put("next_page_token", nextPageToken);
        }

        NetworkUtil.execute(Host.payHost, "/gapi/client/query.history.order", params, new SimpleHttpCallback<OrderResponse>(OrderResponse.class) {
            @Override
            public void onRequestSuccess(OrderResponse data) {
                // The signature is checked against this toString() text, so the string the
                // listener receives is exactly the one that was verified.
                String orders = data.getHistory_paid_orders().toString();
                String order_sign = data.getData_sign();
                String next_page_token = data.getNext_page_token();
                LogUtils.d(TAG, "orders:" + orders);
                LogUtils.d(TAG, "order_sign:" + data.getData_sign());
                LogUtils.d(TAG, "rsa_public_key:" + rsaKey);
                boolean doCheck = Rsa.doCheck(orders, order_sign, rsaKey);
                // A signature mismatch is reported as code -1 with "sign error", and the orders
                // are not delivered.
                if (doCheck) {
                    historyOrderListener.onSuccess(orders, next_page_token);
                } else {
                    historyOrderListener.onFailed(-1, "sign error");
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                historyOrderListener.onFailed(code, message);
            }
        });
    }
}
