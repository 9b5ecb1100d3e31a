/*
 * Connects to Google Play Billing, reads the user's owned in-app purchases and hands the product
 * ids of those with no order id to a QueryExchangeProductsListener. queryExchangePurchase builds
 * one BillingClient on first use, reuses it later, and starts a connection whose setup callback
 * runs queryPurchasesForExchange. Each outcome is reported to CollectionApi with a numeric code
 * and, if a listener was given, passed on as a success or failure callback. Failure code 2 marks a
 * billing service problem and 1 marks that nothing redeemable was found. endConnection releases
 * the client when the caller is done.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryExchangeProductHelper implements PurchasesUpdatedListener {
    private final String TAG = getClass().getSimpleName();

    private final Context mContext;
    /**
     * Null until the first queryExchangePurchase; then kept for later queries and for
     * endConnection.
     */
    private BillingClient billingClient;

    /**
     * May be null; every callback site checks it before calling.
     */
    private final QueryExchangeProductsListener mQueryExchangeProductsListener;

    public QueryExchangeProductHelper(Context context, QueryExchangeProductsListener listener) {
        mContext = context;
        mQueryExchangeProductsListener = listener;
    }

    /**
     * Results arrive asynchronously through the listener; calling again reuses the client and
     * starts a new connection attempt.
     */
    public void queryExchangePurchase() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(this).build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchasesForExchange();
                } else {
                    CollectionApi.simpleLogWithAction("query_exchange", false,
                            1001, "google_service_error,google_response_code=" + billingResult.getResponseCode());
                    if (mQueryExchangeProductsListener != null) {
                        mQueryExchangeProductsListener.onQueryExchangeProductsFail(2,
                                mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                CollectionApi.simpleLogWithAction("query_exchange", false,
                        1002, "onBillingServiceDisconnected");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(2,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
            }
        });
    }

    /**
     * Runs only after setup reported OK. Outcomes: null list gives failure 2, empty list gives 1,
     * no purchase without an order id gives 1, otherwise success with the collected skus.
     */
    private void queryPurchasesForExchange() {
        // queryPurchases returns its result synchronously, and only INAPP purchases are examined,
        // not subscriptions.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        // A non-OK response code skips every branch below, so neither the listener nor
        // CollectionApi hears anything.
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            LogUtils.d(TAG, "getPurchases size:" + (purchases == null ? "null" : String.valueOf(purchases.size())));
            if (purchases == null) {
                CollectionApi.simpleLogWithAction("query_exchange", false,
                        1003, "google_service_error");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(2,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
                return;
            }
            if (purchases.size() == 0) {
                CollectionApi.simpleLogWithAction("query_exchange", false,
                        1004, "no_orders");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(1,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
                }
                return;
            }
            // Purchases without a Google order id are treated as redeemable exchange products
            List<String> exchangeProducts = new ArrayList<>();
            // Example: purchases (sku a, order "GPA.1") and (sku b, no order id) yield [b]; two
            // order-less purchases of the same sku would add it twice.
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                LogUtils.d(TAG, "google_order_id:" + purchase.getOrderId());
                LogUtils.d(TAG, "developer_payload:" + purchase.getDeveloperPayload());
                LogUtils.d(TAG, "origin_json:" + purchase.getOriginalJson());
                if (TextUtils.isEmpty(purchase.getOrderId())) {
                    exchangeProducts.add(purchase.getSku());
                }
            }
            if (exchangeProducts.size() == 0) {
                CollectionApi.simpleLogWithAction("query_exchange", false,
                        1005, "no_exchange_orders");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(1,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
                }
                return;
            }
            // The success report to CollectionApi is sent only when a listener exists, unlike the
            // failure reports above.
            if (mQueryExchangeProductsListener != null) {
                CollectionApi.simpleLogWithAction("query_exchange", true,
                        1000, "query_exchange_orders_success");
                mQueryExchangeProductsListener.onQueryExchangeProductsSuccess(exchangeProducts);
            }
        }
    }

    /**
     * Required because the client is built with this object as its listener; this class only
     * queries, so updates are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    /**
     * Does nothing if no query was started; the client is kept, so a later queryExchangePurchase
     * calls startConnection on the same instance.
     */
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * errorCode 1 means no redeemable orders and 2 a billing service error; messages come from
     * string resources.
     */
    public interface QueryExchangeProductsListener {
        void onQueryExchangeProductsSuccess(List<String> productIdStrList);

        void onQueryExchangeProductsFail(int errorCode, String errorMessage);
    }

}
