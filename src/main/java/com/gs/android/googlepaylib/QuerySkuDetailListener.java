/*
 * Receives a product lookup result: details JSON, price in micros and currency, or failure.
 */
package com.gs.android.googlepaylib;

public interface QuerySkuDetailListener {
    void onQuerySkuSuccess(String skuDetailJson, long priceAmountMicros, String currencyCode);

    void onQuerySkuFailed();
}
