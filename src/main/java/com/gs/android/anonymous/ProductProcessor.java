/*
 * Drives the Google Play side of payments. start sets up consumption and verification schedules,
 * and the two exchange methods query or claim exchange gift packages through helper objects. Each
 * helper reports back through a listener. Every listener method passes its result unchanged to the
 * matching GSCallbackHelper success or failure callback, which is how results reach the game. Each
 * call builds fresh helpers, so calls share nothing.
 */
package com.gs.android.anonymous;

import android.content.Context;

import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.interfaces.IProductProcessor;
import com.gs.android.googlepaylib.model.GoogleVerifyHelper;
import com.gs.android.googlepaylib.model.ProductConsumer;
import com.gs.android.googlepaylib.model.QueryExchangeProductHelper;
import com.gs.android.googlepaylib.model.ReceiveGoogleProductHelper;

import java.util.List;

public class ProductProcessor implements IProductProcessor {
    @Override
    public void start(Context context) {
        // The consume schedule is set up before the verify schedule, and both helpers get the same
        // context.
        ProductConsumer productConsumer = new ProductConsumer(context);
        productConsumer.scheduleConsume();
        GoogleVerifyHelper googleVerifyHelper = new GoogleVerifyHelper(context);
        googleVerifyHelper.scheduleVerify();
    }

    @Override
    public void queryExchangeProducts(Context context) {
        //查询兑换礼包信息
        QueryExchangeProductHelper queryExchangeProductHelper = new QueryExchangeProductHelper(context,
                new QueryExchangeProductHelper.QueryExchangeProductsListener() {
                    @Override
                    public void onQueryExchangeProductsSuccess(List<String> productList) {
                        // The product list is passed on as received, with no filtering.
                        GSCallbackHelper.onQueryExchangeProductsSuccess(productList);
                    }

                    @Override
                    public void onQueryExchangeProductsFail(int errorCode, String errorMsg) {
                        GSCallbackHelper.onQueryExchangeProductsFailure(errorCode, errorMsg);
                    }

                });
        // The query starts only here, after the listener has been supplied through the
        // constructor.
        queryExchangeProductHelper.queryExchangePurchase();
    }

    @Override
    public void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                       String productId, String notifyUrl, String extensionInfo) {
        //兑换礼包接收
        ReceiveGoogleProductHelper receiveProductHelper = new ReceiveGoogleProductHelper(context,
                new ReceiveGoogleProductHelper.ReceiveExchangeProductListener() {
                    @Override
                    public void onReceiveExchangeProductSuccess(String productId, String outTradeNo, String tradeNo) {
                        GSCallbackHelper.onReceiveExchangeProductSuccess(productId, outTradeNo, tradeNo);
                    }

                    @Override
                    public void onReceiveExchangeProductFail(int errorCode, String errorMsg) {
                        GSCallbackHelper.onReceiveExchangeProductFail(errorCode, errorMsg);
                    }
                });
        // All six order fields go to the helper unchanged; on success the game gets back the
        // product id, its own outTradeNo and a trade number.
        receiveProductHelper.receiveExchangeProduct(cpServerId, cpServerName, outTradeNo, productId, notifyUrl,
                extensionInfo);
    }
}
