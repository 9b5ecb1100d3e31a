/*
 * Drives a single Play Billing purchase for an order that already exists on the pay server.
 * startPay stores the order's context in fields, builds one BillingClient with this object as
 * purchase listener, and connects. On a good connection it first consumes and re-verifies
 * purchases left over from earlier runs, then queries the SKU and launches the billing flow. The
 * result arrives in onPurchasesUpdated, which notifies revenue listeners, consumes each purchase
 * and sends it to the server for verification. Outcomes reach the caller through IOrderPayCallback
 * as 0 success, 1 cancel, 3 already owned and 2 other failure, with each step logged through
 * CollectionApi.gPay.
 */
package com.gs.android.googlepaylib;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.googlepaylib.model.AdPurchase;
import com.gs.android.googlepaylib.model.AdPurchasePreference;
import com.gs.android.googlepaylib.model.GooglePendingPurchasePreference;
import com.gs.android.googlepaylib.model.GoogleVerifyHelper;
import com.gs.android.googlepaylib.model.PendingPurchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePay implements PurchasesUpdatedListener {
    private String TAG = this.getClass().getSimpleName();

    private final Activity mActivity;
    /**
     * Order context set by startPay and read later by the asynchronous billing, consume and verify
     * callbacks, so it reflects the latest startPay call on this instance.
     */
    private String mProductId;
    private String mOutTradeNo;
    private String mOrderNo;
    private String mPrice;
    private String mCurrency;
    private String mTraceId;

    private String mObfuscatedAccountId;
    private String mObfuscatedProfileId;
    /**
     * Built on the first startPay and reused by later calls on the same instance; endConnection
     * releases it.
     */
    private BillingClient billingClient;
    private IOrderPayCallback orderPayCallback;

    public GooglePay(Activity activity) {
        mActivity = activity;
    }


    public void startPay(String productId, String outTradeNo, String orderNo,
                         String obfuscatedAccountId, String obfuscatedProfileId,
                         String price, String currency, String traceId, final IOrderPayCallback orderPayCallback) {
        mOrderNo = orderNo;
        mOutTradeNo = outTradeNo;
        mProductId = productId;
        mObfuscatedAccountId = obfuscatedAccountId;
        mObfuscatedProfileId = obfuscatedProfileId;
        mPrice = price;
        mCurrency = currency;
        this.orderPayCallback = orderPayCallback;
        mTraceId = traceId;
        // The client is registered with this object as its purchase listener, so billing-flow
        // results come back through onPurchasesUpdated.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mActivity)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
        }
        //连接客户端
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
                // Leftover purchases are queried and dispatched for consumption and verification
                // before the SKU query is issued.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                    querySkuDetail(mProductId);
                } else {
                    CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                            2001, "billing_connect_failed", billingResult.getResponseCode(), billingResult.getDebugMessage());
                    // A failed setup reports code 2 to the caller, and the billing response code
                    // is recorded in the event.
                    orderPayCallback.onOrderPayCallBack(2);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                        2002, "billing_connect_failed", -9999, "");
                LogUtils.d(TAG, "onBillingServiceDisconnected");
                // A dropped service connection is also reported as failure code 2; no reconnect is
                // attempted here.
                orderPayCallback.onOrderPayCallBack(2);
            }
        });
    }

    /**
     * 消耗上次剩余的Purchase
     */
    private void queryPurchases() {
        // queryPurchases returns synchronously from the client's record of owned in-app purchases;
        // a non-OK result skips this cleanup without reporting anything.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();
            LogUtils.d(TAG, "getPurchases size:" + (purchaseList == null ? "null" : String.valueOf(purchaseList.size())));
            if (purchaseList == null || purchaseList.size() == 0) {
                return;
            }
            for (Purchase purchase : purchaseList) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                // Purchases without an order id are neither consumed nor verified.
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    consumePurchase(purchase);
                    // Passing needCallback false keeps the verify success branches from reporting
                    // to the current order's callback, since these purchases are leftovers from
                    // earlier runs.
                    verifyPurchase(purchase, false);
                }
            }
        }
    }

    /**
     * 查询商品信息
     */
    private void querySkuDetail(String sku) {
        // Requests details for just the one product id of this order.
        List<String> skuList = new ArrayList<>();
        //这个sku就是支付商品ID，仅有一个
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        //获得商品详情后启动支付
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        LogUtils.d(TAG, "querySkuDetailsAsync,code=" + billingResult.getResponseCode());
                        // An OK response with a list launches the flow once per entry, and an
                        // empty list launches nothing.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                launchPay(skuDetails);
                            }
                        } else {
                            CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                                    2003, "querySkuDetail_failed", billingResult.getResponseCode(),
                                    billingResult.getDebugMessage());
                            orderPayCallback.onOrderPayCallBack(2);
                        }
                    }
                }
        );
    }

    /**
     * 启动支付流程
     *
     * @param skuDetails 商品的详细信息
     */
    private void launchPay(SkuDetails skuDetails) {
        // Attaches the account and profile ids that came back from add-order. savePreStorePurchase
        // later reads the profile id back from the purchase as the server order number.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(mObfuscatedAccountId)
                .setObfuscatedProfileId(mObfuscatedProfileId)
                .build();
        BillingResult result = billingClient.launchBillingFlow(mActivity, flowParams);
        LogUtils.d(TAG, "launchBillingFlow,code=" + result.getResponseCode());
        LogUtils.d(TAG, "launchBillingFlow,message=" + result.getDebugMessage());
        // An OK result only means the purchase screen opened; the purchase outcome arrives later
        // in onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                    3001, "launch_purchase_failed", result.getResponseCode(), result.getDebugMessage());
            orderPayCallback.onOrderPayCallBack(2);
        }

    }

    /**
     * 购买结果回调
     *
     * @param billingResult 本次购买结果的应答码和错误说明
     * @param purchases     购买信息
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        LogUtils.d(TAG, "onPurchasesUpdated,code=" + billingResult.getResponseCode());
        // Every purchase update is recorded with its raw response code before branching.
        CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                4010, "onPurchasesUpdated", billingResult.getResponseCode(), billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, purchase.getOrderId(),
                        4000, "user_has_paid_money", billingResult.getResponseCode(), "");
                // Revenue listeners are told of each paid purchase, with the order's price,
                // currency and server order number, before server verification runs.
                if (SDKLoader.revenueListener != null) {
                    SDKLoader.revenueListener.onPaySuccess(mActivity, mPrice, mCurrency, mOrderNo);
                }
                if (SDKLoader.firebaseRevenueListener != null) {
                    SDKLoader.firebaseRevenueListener.onPaySuccess(mActivity, mPrice, mCurrency, mOrderNo);
                }
                // Only purchases with an order id are consumed and verified with needCallback
                // true, and that path is what leads to the success callback.
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    consumePurchase(purchase);
                    verifyPurchase(purchase, true);
                }
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                    4001, "user_cancel_pay", billingResult.getResponseCode(), "");
            // Cancel maps to 1, which ForeignPayActivity shows as a user cancel.
            orderPayCallback.onOrderPayCallBack(1);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            LogUtils.d(TAG, "onPurchasesUpdated,product already owned");
            CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                    4002, "item_already_owned", billingResult.getResponseCode(), "");
            // Already owned maps to 3; the owned purchase is consumed by queryPurchases on the
            // next successful connection.
            orderPayCallback.onOrderPayCallBack(3);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            LogUtils.d(TAG, "onPurchasesUpdated,product unavailable");
            CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                    4003, "item_unavailable", billingResult.getResponseCode(), "");
            // Unavailable and all remaining response codes are reported as 2.
            orderPayCallback.onOrderPayCallBack(2);
        } else {
            CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, "",
                    4004, "other_error_see_origin_code", billingResult.getResponseCode(), billingResult.getDebugMessage());
            orderPayCallback.onOrderPayCallBack(2);
        }
    }

    /**
     * Saves the purchase locally before asking the server to check it. The stored record is
     * removed only when the server returns check_result 0; it stays stored on any other result, on
     * null data or on request failure.
     */
    private void verifyPurchase(Purchase purchase, boolean needCallback) {
        //先将google 支付凭证存储到本地
        savePreStorePurchase(purchase);
        //验证google 支付凭证
        LogUtils.d(TAG, "verifyPurchase origin_json:" + purchase.getOriginalJson());
        // The current user's access key goes with the request, and the purchase's original JSON
        // and signature are sent unchanged for the server to check.
        final User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", user.getAccessKey());
        params.put("google_data", purchase.getOriginalJson());
        params.put("google_sign", purchase.getSignature());
        // Only the current order's verification carries the trace id linking it to its add-order
        // request; leftover purchases are sent without one.
        if (needCallback) {
            params.put("trace_id", mTraceId);
        }
        NetworkUtil.execute(Host.payHost, "/gapi/client/google.pay.verify", params, false, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    // Numbers in the response map arrive as Double, so check_result is cast and
                    // truncated, for example 0.0 becomes 0.
                    Double doubleCheckResult = (Double) data.get("check_result");
                    int checkResult = doubleCheckResult.intValue();
                    // 0 is the only value treated as verified. Any other value is logged with
                    // itself as the code and, for the current order, reported as failure 2.
                    if (checkResult == 0) {
                        LogUtils.d(TAG, "verifyPurchase succeed");
                        removePreStorePurchase(purchase);
                        CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, purchase.getOrderId(),
                                5000, "verify_succeed", 0, "");
                        if (needCallback) {
                            orderPayCallback.onOrderPayCallBack(0);
                        }
                    } else {
                        CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, purchase.getOrderId(),
                                5001, "verify_failed", checkResult, "check_result="+checkResult);
                        if (needCallback) {
                            orderPayCallback.onOrderPayCallBack(2);
                        }
                    }

                } else {
                    // Empty response data leaves the stored record in place and, for the current
                    // order, reports failure 2.
                    if (needCallback) {
                        orderPayCallback.onOrderPayCallBack(2);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, purchase.getOrderId(),
                        5002, "verify_failed", code, message);
                // A failed request asks GoogleVerifyHelper, built on the application context, to
                // schedule a later verification.
                GoogleVerifyHelper googleVerifyHelper = new GoogleVerifyHelper(GameModel.getApplicationContext());
                googleVerifyHelper.scheduleVerify();
                LogUtils.d(TAG, "verifyPurchase failed,code=" + code + ",message:" + message);
                orderPayCallback.onOrderPayCallBack(2);
            }
        });
    }

    /**
     * 消耗已经支付的商品
     */
    private void consumePurchase(final Purchase purchase) {
        // Consumes by purchase token; the result is only logged and never changes what the caller
        // is told.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                LogUtils.d(TAG, "onConsumeResponse,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, purchase.getOrderId(),
                            6000, "consume_succeed", billingResult.getResponseCode(), "");
                } else {
                    CollectionApi.gPay(mProductId, mOutTradeNo, mOrderNo, purchase.getOrderId(),
                            6001, "consume_failed", billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        };
        LogUtils.d(TAG, "consumePurchase,start consume");
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 将google 支付凭证存储到本地
     */
    private void savePreStorePurchase(Purchase purchase) {
        // Builds the record from the purchase itself: the server order number comes from the
        // purchase's profile id, and price and currency come from this instance's fields.
        PendingPurchase pendingPurchase = new PendingPurchase();
        pendingPurchase.setGoogleOrderId(purchase.getOrderId());
        pendingPurchase.setGoogleData(purchase.getOriginalJson());
        pendingPurchase.setGoogleSign(purchase.getSignature());
        pendingPurchase.setBsOrderNo(purchase.getAccountIdentifiers().getObfuscatedProfileId());
        pendingPurchase.setProductId(purchase.getSku());
        pendingPurchase.setPrice(mPrice);
        pendingPurchase.setCurrency(mCurrency);
        GooglePendingPurchasePreference pendingPurchasePreference = new GooglePendingPurchasePreference(mActivity);
        pendingPurchasePreference.savePendingPurchase(pendingPurchase);
    }

    private void removePreStorePurchase(Purchase purchase) {
        // Only order id, data and signature are filled in for removal; the other fields stay
        // unset.
        PendingPurchase pendingPurchase = new PendingPurchase();
        pendingPurchase.setGoogleOrderId(purchase.getOrderId());
        pendingPurchase.setGoogleData(purchase.getOriginalJson());
        pendingPurchase.setGoogleSign(purchase.getSignature());
        GooglePendingPurchasePreference pendingPurchasePreference = new GooglePendingPurchasePreference(mActivity);
        pendingPurchasePreference.removePendingPurchase(pendingPurchase);
    }

    /**
     * 将广告回传的信息保存到本地
     */
    private void saveAdPurchase() {
        // Holds the current order's price, currency and server order number as an AdPurchase
        // record.
        AdPurchase adPurchase = new AdPurchase();
        adPurchase.setTotalFee(mPrice);
        adPurchase.setCurrency(mCurrency);
        adPurchase.setRechargeOrderNo(mOrderNo);
        AdPurchasePreference adPurchasePreference = new AdPurchasePreference(mActivity);
        adPurchasePreference.saveAdPurchase(adPurchase);
    }

    private void removeAdPurchase(String order) {
        // Only the recharge order number is set on the record passed for removal.
        AdPurchase adPurchase = new AdPurchase();
        adPurchase.setRechargeOrderNo(order);
        AdPurchasePreference adPurchasePreference = new AdPurchasePreference(mActivity);
        adPurchasePreference.removeAdPurchase(adPurchase);
    }

    public void endConnection() {
        // Does nothing if startPay was never called on this instance.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
