/*
 * Redeems one exchange purchase for a logged-in user: it finds an owned in-app purchase whose sku
 * matches the requested product and has no order id, asks the server to verify it, and consumes it
 * once the server accepts. receiveExchangeProduct stores the request values in fields, checks the
 * login, then connects a BillingClient built on first use. Setup success leads to
 * queryPurchasesForReceive, then receiveProduct looks up price details, then verifyPurchase posts
 * to the pay host and, on acceptance, consumePurchase runs. Later callbacks read the stored
 * fields, so a new request made before an earlier one finishes changes what the earlier one
 * reports and sends. Each step reports to CollectionApi.receive with its own code, and failures
 * reach the listener with codes 1 to 4.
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
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.googlepaylib.GoogleSkuHelper;
import com.gs.android.googlepaylib.QuerySkuDetailListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveGoogleProductHelper implements PurchasesUpdatedListener {
    private final String TAG = getClass().getSimpleName();

    private final Context mContext;
    private BillingClient billingClient;

    /**
     * May be null; every call site checks before notifying it.
     */
    private final ReceiveExchangeProductListener mReceiveExchangeProductListener;

    /**
     * Sent unchanged to the server in verifyPurchase; mProductId and mOutTradeNo also tag every
     * CollectionApi.receive report.
     */
    private String mProductId;
    private String mNotifyUrl;
    private String mOutTradeNo;
    private String mCpServerId;
    private String mCpServerName;
    private String mExtensionInfo;

    public ReceiveGoogleProductHelper(Context context, ReceiveExchangeProductListener listener) {
        mContext = context;
        mReceiveExchangeProductListener = listener;
    }

    /**
     * The fields are assigned before the login check, so even a rejected call overwrites the
     * values of a request still in flight.
     */
    public void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {

        mCpServerId = cpServerId;
        mCpServerName = cpServerName;
        mOutTradeNo = outTradeNo;
        mProductId = productId;
        mNotifyUrl = notifyUrl;
        mExtensionInfo = extensionInfo;

        String userid = null;
        // A missing user or an empty uid both fail with code 3 before any billing connection is
        // made.
        if (UserModel.getInstance().getUser() != null) {
            userid = UserModel.getInstance().getUser().getUid();
        }
        if (TextUtils.isEmpty(userid)) {
            if (mReceiveExchangeProductListener != null) {
                mReceiveExchangeProductListener.onReceiveExchangeProductFail(3,
                        mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout")));
            }
            return;
        }

        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(this).build();
        }
        // startConnection runs on every call, reusing the same client.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchasesForReceive(mProductId);
                } else {
                    CollectionApi.receive(mProductId, mOutTradeNo, "", "", 1001, "google_service_error", -9999, "");
                    if (mReceiveExchangeProductListener != null) {
                        mReceiveExchangeProductListener.onReceiveExchangeProductFail(2,
                                mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                CollectionApi.receive(mProductId, mOutTradeNo, "", "", 1002, "google_service_error", -9999, "");
                if (mReceiveExchangeProductListener != null) {
                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(2,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
            }
        });
    }

    /**
     * Assumes the connection is up. Only the first matching purchase is redeemed, and a non-OK
     * response code ends the request with no callback or report.
     */
    private void queryPurchasesForReceive(String productId) {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            LogUtils.d(TAG, "getPurchases size:" + (purchases == null ? "null" : String.valueOf(purchases.size())));
            if (purchases == null) {
                CollectionApi.receive(mProductId, mOutTradeNo, "", "", 1003, "google_service_error", -9999, "");
                if (mReceiveExchangeProductListener != null) {
                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(2,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
                return;
            }
            if (purchases.size() == 0) {
                CollectionApi.receive(mProductId, mOutTradeNo, "", "", 1004, "query_result_no_orders", -9999, "");
                if (mReceiveExchangeProductListener != null) {
                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(1,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
                }
                return;
            }

            // Example: requesting sku "gem" with purchases (gem, order "GPA.1") and (gem, no order
            // id) skips the first and redeems the second.
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                LogUtils.d(TAG, "google_order_id:" + purchase.getOrderId());
                LogUtils.d(TAG, "deleloper_payload:" + purchase.getDeveloperPayload());
                LogUtils.d(TAG, "origin_json:" + purchase.getOriginalJson());

                // An exchange purchase has no Google order id and must match the requested product
                if (purchase.getSku() != null
                        && TextUtils.isEmpty(purchase.getOrderId())
                        && purchase.getSku().equals(productId)) {
                    // Returning here leaves any further matching purchase of the same sku for a
                    // later request.
                    receiveProduct(purchase);
                    return;
                }
            }
            // Reached when purchases exist but none matches both the sku and the empty order id.
            CollectionApi.receive(mProductId, mOutTradeNo, "", "", 1005, "query_result_no_exchange_orders", -9999, "");
            if (mReceiveExchangeProductListener != null) {
                mReceiveExchangeProductListener.onReceiveExchangeProductFail(1,
                        mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
            }
        }
    }

    /**
     * The price lookup uses a separate GoogleSkuHelper with its own connection, closed in both
     * callbacks; verification goes ahead even when the lookup fails.
     */
    private void receiveProduct(Purchase purchase) {
        GoogleSkuHelper googleSkuHelper = new GoogleSkuHelper(mContext);
        googleSkuHelper.querySkuDetail(purchase.getSku(), new QuerySkuDetailListener() {
            @Override
            public void onQuerySkuSuccess(String skuDetail, long priceAmountMicros, String priceCurrencyCode) {
                googleSkuHelper.endConnection();
                // Micros divided by 10000 gives hundredths of the currency unit, rounded:
                // 4,990,000 micros gives 499.0 and "499"; 1,234,567 gives 123.4567 and "123".
                String payMoney = String.valueOf(Math.round(priceAmountMicros / 10000.0d));
                verifyPurchase(purchase, skuDetail, payMoney, priceCurrencyCode);
            }

            @Override
            public void onQuerySkuFailed() {
                googleSkuHelper.endConnection();
                CollectionApi.receive(mProductId, mOutTradeNo, "", "", 1006, "onQuerySkuFailed", -9999, "");
                // The server then receives empty sku_detail, pay_money and pay_currency.
                verifyPurchase(purchase, "", "", "");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    /**
     * Called only after the server accepted the purchase; consuming removes it from the owned
     * purchases, so doing it earlier would lose a purchase whose verification then failed. The
     * result is only reported, not passed to the listener.
     */
    private void consumePurchase(Purchase purchase, String bsOrderNo) {
        LogUtils.d(TAG, "consumePurchase,start consume");
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                LogUtils.d(TAG, "onConsumeResponse,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The order id sent here is null or empty, because queryPurchasesForReceive
                    // only picks purchases without one.
                    CollectionApi.receive(mProductId, mOutTradeNo, bsOrderNo, purchase.getOrderId(), 3000, "consume_order_success", 0, "");
                } else {
                    CollectionApi.receive(mProductId, mOutTradeNo, bsOrderNo, purchase.getOrderId(), 3001, "consume_order_failed", billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Builds the verification request from the logged-in user, the current game role, the stored
     * request fields, the price details and the raw purchase data with its signature.
     */
    private void verifyPurchase(final Purchase purchase, String skuDetail, String payMoney, String payCurrency) {
        User user = UserModel.getInstance().getUser();

        Map<String, String> params = new HashMap<>();

        // The user is read again here; if it is gone, access_key and username are simply left out
        // of the request.
        if (user != null) {
            params.put("access_key", user.getAccessKey());
            params.put("username", user.getuName());
        }
        // Null role values become empty strings, while the stored request fields are put as they
        // are, null included.
        params.put("role_id", GameModel.getRoleId() == null ? "" : GameModel.getRoleId());
        params.put("rolename", GameModel.getRoleName() == null ? "" : GameModel.getRoleName());
        params.put("cp_server_id", mCpServerId);
        params.put("cp_server_name", mCpServerName);
        params.put("product_id", mProductId);
        params.put("sku_detail", skuDetail);
        params.put("pay_money", payMoney);
        params.put("pay_currency", payCurrency);
        params.put("out_trade_no", mOutTradeNo);
        params.put("notify_url", mNotifyUrl);
        params.put("extension_info", mExtensionInfo);
        // Uri.decode turns percent-escapes in the purchase JSON back into characters before it is
        // sent with the signature.
        params.put("google_data", Uri.decode(purchase.getOriginalJson()));
        params.put("google_sign", purchase.getSignature());
        NetworkUtil.execute(Host.payHost, "/gapi/client/google.ooap.verify", params, false,
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> root) {
                        // A null root ends the flow with no report and no listener call.
                        if (null != root) {
                            String bs_order_no = (String) root.get("order_no");
                            // check_result is read as a Double; 0 means the server accepted the
                            // purchase, and any other value is a code 4 failure.
                            Double double_check_result = (Double) root.get("check_result");
                            int check_result = double_check_result.intValue();
                            if (check_result == 0) {
                                LogUtils.d(TAG, "verifyPurchase succeed");
                                CollectionApi.receive(mProductId, mOutTradeNo, bs_order_no, "", 2000, "verify_order_success", 0, "");
                                // Consumption starts asynchronously, and the listener hears
                                // success right away without waiting for its result.
                                consumePurchase(purchase, bs_order_no);
                                if (mReceiveExchangeProductListener != null) {
                                    mReceiveExchangeProductListener.onReceiveExchangeProductSuccess(mProductId, mOutTradeNo, bs_order_no);
                                }
                            } else {
                                CollectionApi.receive(mProductId, mOutTradeNo, bs_order_no, "", 2001, "verify_order_failed,check_result=" + check_result, 0, "");
                                if (mReceiveExchangeProductListener != null) {
                                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(4,
                                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_receive_product_failed")));
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String errorMessage) {
                        CollectionApi.receive(mProductId, mOutTradeNo, "", "", 2002, "verify_order_failed", errorCode, errorMessage);
                        LogUtils.d(TAG, "verifyPurchase,code=" + errorCode + ",message:" + errorMessage);
                        if (mReceiveExchangeProductListener != null) {
                            mReceiveExchangeProductListener.onReceiveExchangeProductFail(4,
                                    mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_receive_product_failed")));
                        }
                    }
                });
    }

    /**
     * Closes only this class's client; the GoogleSkuHelper in receiveProduct closes its own.
     */
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * errorCode 1 means no redeemable order, 2 a billing service error, 3 not logged in, 4
     * verification failed; bsOrderNo is the server's order_no.
     */
    public interface ReceiveExchangeProductListener {
        void onReceiveExchangeProductSuccess(String productId, String outTradeNo, String bsOrderNo);

        void onReceiveExchangeProductFail(int errorCode, String errorMessage);
    }
}
