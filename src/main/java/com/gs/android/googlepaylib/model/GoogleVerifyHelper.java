/*
 * Retries server verification of purchases stored as pending, and removes each one from the store
 * once the server accepts it or rejects it with a final code. scheduleVerify starts a timer that
 * runs start after 5 seconds and then every minute. start loads the pending list and sends one
 * verify request per record. The timer stops itself when the list is empty or after its sixth run.
 * Results are reported through CollectionApi.gPay, and removals run on one background thread so
 * they happen one at a time.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;
import android.net.Uri;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GoogleVerifyHelper {
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    /**
     * Single worker thread for removals, so edits to the stored list from network callbacks run in
     * submission order and off the callback thread.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Holds the most recently created timer so start can shut it down when nothing is pending.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Counts timer runs and is never reset, so calling scheduleVerify again continues the count
     * from where it was.
     */
    private int times;

    public GoogleVerifyHelper(Context context) {
        this.mContext = context;
    }

    public void scheduleVerify() {
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService = scheduler;
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Shutting down here stops future runs, but this run still proceeds. Runs one to
                // five see 0 to 4; the sixth sees 5, shuts the timer down and still calls start,
                // giving at most six attempts.
                if (times >= 5) {
                    scheduler.shutdown();
                }
                times++;
                LogUtils.d(TAG, "launch GoogleVerifyHelper,times:" + times);
                // Catching here keeps one failing run from cancelling the periodic schedule, since
                // an exception escaping run would suppress all later executions.
                try {
                    start();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, e.getMessage());
                }
            }
        }, 5000, 60000, TimeUnit.MILLISECONDS);
    }

    private void start() {
        GooglePendingPurchasePreference preStorePurchase =
                new GooglePendingPurchasePreference(mContext);
        List<PendingPurchase> pendingPurchases = preStorePurchase.getPendingPurchaseList();
        LogUtils.d(TAG, "pendingPurchase size:"
                + (pendingPurchases == null ? "null" : String.valueOf(pendingPurchases.size())));
        // An empty store ends the schedule early because there is nothing left to retry.
        if (pendingPurchases == null || pendingPurchases.size() == 0) {
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdown();
            }
            return;
        }
        // Requests are sent for all records in one pass, and their answers arrive independently of
        // each other.
        for (PendingPurchase purchase : pendingPurchases) {
            LogUtils.d(TAG, "pendingPurchase:" + purchase.getGoogleOrderId());
            verifyPurchase(purchase);
        }
    }

    private void verifyPurchase(final PendingPurchase purchase) {
        LogUtils.d(TAG, "verifyPurchase google_order_id:" + purchase.getGoogleOrderId());
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        // Without a logged-in user the request is still sent, only without access_key.
        if (user != null) {
            params.put("access_key", user.getAccessKey());
        }
        // The stored purchase data is URL-decoded before it is sent.
        params.put("google_data", Uri.decode(purchase.getGoogleData()));
        params.put("google_sign", purchase.getGoogleSign());

        NetworkUtil.execute(Host.payHost, "/gapi/client/google.pay.verify", params,
                false, new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        if (data != null) {
                            try {
                                // check_result is read as a Double and truncated to int, so 0.0
                                // gives 0. A missing or non-numeric value throws and is caught
                                // below, which leaves the record stored for the next run.
                                Double double_check_result = (Double) data.get("check_result");
                                int check_result = (int) double_check_result.doubleValue();
                                // Only 0 counts as accepted and removes the record; any other
                                // value is reported as 5021 and the record stays for another try.
                                if (check_result == 0) {
                                    LogUtils.d(TAG, "verifyPurchase succeed");
                                    executorService.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            removePreStorePurchase(purchase);
                                        }
                                    });
                                    CollectionApi.gPay(purchase.getProductId(), "",
                                            purchase.getBsOrderNo(),
                                            purchase.getGoogleOrderId(),
                                            5020,
                                            "verify_retry_succeed",
                                            check_result, "");
                                } else {
                                    CollectionApi.gPay(purchase.getProductId(), "",
                                            purchase.getBsOrderNo(),
                                            purchase.getGoogleOrderId(),
                                            5021,
                                            "verify_retry_failed",
                                            check_result,
                                            "check_result:" + check_result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onRequestFailed(int code, String message) {
                        LogUtils.d(TAG, "verifyPurchase,code=" + code + ",message:" + message);
                        CollectionApi.gPay(purchase.getProductId(), "",
                                purchase.getBsOrderNo(),
                                purchase.getGoogleOrderId(),
                                5022,
                                "verify_retry_failed", code, message);
                        // Codes below 0 or above 600 drop the record so it is not retried. For
                        // example, -1 removes it, while 500 keeps it for the next timer run.
                        if (code < 0 || code > 600) {
                            executorService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    removePreStorePurchase(purchase);
                                }
                            });
                        }
                    }
                });
    }
    private void removePreStorePurchase(PendingPurchase purchase) {
        GooglePendingPurchasePreference preStorePurchase = new GooglePendingPurchasePreference(mContext);
        preStorePurchase.removePendingPurchase(purchase);
    }
}
