/*
 * Looks up the price details of one in-app product through the Play Billing client and reports
 * them to a QuerySkuDetailListener. The public querySkuDetail stores the listener, builds the
 * client on first use and opens a connection. Only after a successful setup does it run the
 * private overload, which asks for the product's details and forwards the JSON, the price in
 * micros and the currency code. Each failure along the way ends in onQuerySkuFailed: a bad setup
 * code, a lost service, or a non-OK or empty answer. endConnection releases the client when the
 * caller is done.
 */
package com.gs.android.googlepaylib;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GoogleSkuHelper implements PurchasesUpdatedListener {

    private String TAG = getClass().getSimpleName();
    private final Context mContext;
    /**
     * Created lazily in querySkuDetail and reused by later calls; endConnection closes it but
     * leaves the field set.
     */
    private BillingClient billingClient;
    /**
     * Shared by both querySkuDetail methods. The async detail callback reads this field, not the
     * argument, so a newer call replaces the listener for answers still pending.
     */
    private QuerySkuDetailListener querySkuDetailListener;

    public GoogleSkuHelper(Context context) {
        this.mContext = context;
    }

    public void querySkuDetail(final String productId, final QuerySkuDetailListener querySkuDetailListener) {
        this.querySkuDetailListener = querySkuDetailListener;
        if (billingClient == null) {
            billingClient =
                    BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(this).build();
        }
        // A connection is started on every call, even when the client already exists; the detail
        // query is sent only from the OK setup callback.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetail(productId);
                } else {
                    if (querySkuDetailListener != null) {
                        querySkuDetailListener.onQuerySkuFailed();
                    }
                }
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
            }
            @Override
            public void onBillingServiceDisconnected() {
                if (querySkuDetailListener != null) {
                    querySkuDetailListener.onQuerySkuFailed();
                }
            }
        });
    }

    private void querySkuDetail(String productId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Only one product ID is requested, and only as a one-time in-app product, not a
        // subscription.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                LogUtils.d(TAG, "querySkuDetailsAsync,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null && skuDetailsList.size() > 0) {
                    // The success callback fires once per returned entry, so a single requested ID
                    // normally gives one call. Price comes in micros, so a price of 0.99 is
                    // reported as 990000.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (querySkuDetailListener != null) {
                            querySkuDetailListener.onQuerySkuSuccess(skuDetails.getOriginalJson(),
                                    skuDetails.getPriceAmountMicros(),
                                    skuDetails.getPriceCurrencyCode());
                        }
                    }
                } else {
                    if (querySkuDetailListener != null) {
                        querySkuDetailListener.onQuerySkuFailed();
                    }
                }
            }
        });
    }

    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Required because the builder takes this object as its purchase listener; purchase updates
     * are ignored here since this class only queries product details.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }
}
