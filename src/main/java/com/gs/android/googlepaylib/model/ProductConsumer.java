/*
 * Recovers unfinished in-app purchases. A few seconds after scheduleConsume, it connects to Play
 * Billing and lists the purchases the store still holds. Each one with an order ID is both
 * consumed and sent to the server for verification. Before verifying, each purchase is stored as a
 * PendingPurchase in GooglePendingPurchasePreference, the same store GoogleVerifyHelper retries
 * from. It is removed again only when the server returns check_result 0. Consume and verify
 * outcomes are reported through CollectionApi.gPay with separate event codes.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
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

public class ProductConsumer implements PurchasesUpdatedListener {
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    /**
     * Built on the first startConsume and reused afterwards; endConnection closes it without
     * clearing the field.
     */
    private BillingClient billingClient;
    /**
     * Single worker thread that performs store removals one at a time, away from the network
     * callback.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public ProductConsumer(Context context) {
        this.mContext = context;
    }

    /**
     * Runs startConsume once, 3 seconds later, on a new scheduler thread created for each call.
     */
    public void scheduleConsume() {
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "launch GoogleProductConsumer");
                startConsume();
            }
        }, 3000, TimeUnit.MILLISECONDS);
        // The already-scheduled run still executes; the thread then exits.
        scheduledExecutorService.shutdown();
    }

    private void startConsume() {
        if (billingClient == null) {
            billingClient =
                    BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(this).build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
                // Purchases are queried only after a successful setup; any other code ends the
                // attempt without a report.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            // No reconnect is attempted here; another scheduleConsume call is the only way to try
            // again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryPurchases() {
        // Reads the purchases the billing client holds for one-time products, synchronously,
        // inside the setup callback.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            LogUtils.d(TAG, "getPurchases size:" + (purchases == null ? "null" : String.valueOf(purchases.size())));
            if (purchases == null) return;
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                // Entries without an order ID are skipped entirely, so they are neither consumed
                // nor verified.
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    // Consumption is sent before verification starts, but the two run
                    // independently, and a failed consume does not stop the verify request.
                    consumePurchase(purchase);
                    verifyPurchase(purchase);
                }
            }
        }
    }

    private void consumePurchase(final Purchase purchase) {
        LogUtils.d(TAG, "consumePurchase,start consume");
        // The purchase token alone identifies what to consume.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                LogUtils.d(TAG, "onConsumeResponse,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    CollectionApi.gPay(purchase.getSku(), "",
                            purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                            purchase.getOrderId(),
                            6010,
                            "consume_retry_succeed",
                            billingResult.getResponseCode(), "");
                } else {
                    CollectionApi.gPay(purchase.getSku(), "",
                            purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                            purchase.getOrderId(),
                            6011,
                            "consume_retry_failed",
                            billingResult.getResponseCode(),
                            billingResult.getDebugMessage());
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    private void verifyPurchase(final Purchase purchase) {
        // Saving first means the record survives a failed request or a closed app and can be
        // retried from the pending store; a duplicate order ID is not saved twice.
        savePreStorePurchase(purchase);
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        if (user != null) {
            params.put("access_key", user.getAccessKey());
        }
        params.put("google_data", Uri.decode(purchase.getOriginalJson()));
        params.put("google_sign", purchase.getSignature());

        NetworkUtil.execute(Host.payHost, "/gapi/client/google.pay.verify", params,
                false, new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        if (data != null) {
                            // The answer's check_result is taken as a Double and cut to int, so
                            // 0.0 becomes 0, the only value that removes the stored record.
                            Double double_check_result = (Double) data.get("check_result");
                            int check_result = (int) double_check_result.doubleValue();
                            if (check_result == 0) {
                                LogUtils.d(TAG, "verifyPurchase succeed");
                                executorService.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        removePreStorePurchase(purchase);
                                    }
                                });
                                CollectionApi.gPay(purchase.getSku(), "",
                                        purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                                        purchase.getOrderId(),
                                        5010,
                                        "verify_retry_succeed",
                                        0, "");
                            } else {
                                // A non-zero result leaves the stored record in place for a later
                                // retry from the pending store.
                                CollectionApi.gPay(purchase.getSku(), "",
                                        purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                                        purchase.getOrderId(),
                                        5011,
                                        "verify_retry_failed", check_result,
                                        "check_result:" + check_result);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message) {
                        // A failed request only reports code 5012; the stored record is kept
                        // whatever the code, unlike the retry helper, which drops records on codes
                        // outside 0 to 600.
                        CollectionApi.gPay(purchase.getSku(),
                                "", purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                                purchase.getOrderId(),
                                5012,
                                "verify_retry_failed", code, message);
                        LogUtils.d(TAG, "verifyPurchase,code=" + code + ",message:" + message);
                    }
                });
    }

    private void savePreStorePurchase(Purchase purchase) {
        PendingPurchase pendingPurchase = new PendingPurchase();
        pendingPurchase.setGoogleOrderId(purchase.getOrderId());
        pendingPurchase.setGoogleData(purchase.getOriginalJson());
        pendingPurchase.setGoogleSign(purchase.getSignature());
        pendingPurchase.setBsOrderNo(purchase.getAccountIdentifiers().getObfuscatedProfileId());
        pendingPurchase.setProductId(purchase.getSku());
        GooglePendingPurchasePreference preStorePurchase =
                new GooglePendingPurchasePreference(mContext);
        preStorePurchase.savePendingPurchase(pendingPurchase);
    }

    private void removePreStorePurchase(Purchase purchase) {
        // The store matches removals on Google order ID only, so the order number and product ID
        // are left unset here.
        PendingPurchase pendingPurchase = new PendingPurchase();
        pendingPurchase.setGoogleOrderId(purchase.getOrderId());
        pendingPurchase.setGoogleData(purchase.getOriginalJson());
        pendingPurchase.setGoogleSign(purchase.getSignature());
        GooglePendingPurchasePreference preStorePurchase =
                new GooglePendingPurchasePreference(mContext);
        preStorePurchase.removePendingPurchase(pendingPurchase);
    }

    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Required because the builder takes this object as its purchase listener; updates are not
     * handled since this class only works on purchases the billing client already holds.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }
}
