/*
 * Stores the application context in a static field that other classes read, for example
 * LocalConfigManager. It then starts the Google Play and 1store payment services and loads user
 * data through UserCompatibleHelper. The remaining static methods pass Google Play
 * exchange-product requests straight to GooglePayService.
 */
package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.interfaces.RevenueListener;
import com.gs.android.base.model.UserCompatibleHelper;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.service.OneStorePayService;

public class SDKLoader {
    /**
     * Public static and set only by init; code that reads it before init gets null.
     */
    public static Context applicationContext;
    public static RevenueListener revenueListener;
    public static RevenueListener firebaseRevenueListener;
    /**
     * Sets the static context first so that anything started afterwards can already read it;
     * payment services start before the user helper loads.
     */
    public static void init(Context applicationContext) {
        SDKLoader.applicationContext = applicationContext;

        /**
         * 支付加载
         */
        loadPay(applicationContext);

        /**
         * 用户操作
         */
        UserCompatibleHelper userCompatibleHelper = new UserCompatibleHelper();
        userCompatibleHelper.load(applicationContext);
    }

    private static void loadPay(Context applicationContext) {
        // Both payment services are started on every init; Google Play starts before 1store.
        GooglePayService.INSTANCE.start(applicationContext);
        // 1store 支付
        OneStorePayService.INSTANCE.start(applicationContext);
    }

    /**
     * googlePlay
     * 查询 SDK 可兑换的商品列表
     *
     * @param context
     */
    public static void queryExchangeProducts(Context context){
        // Applies only to Google Play; 1store has no query path here.
        GooglePayService.INSTANCE.queryExchangeProducts(context);
    }

    /**
     * googlePlay
     * 领取购买商品
     *
     * @param context
     * @param cp_server_id CP服ID
     * @param cp_server_name CP服名称
     * @param out_trade_no 交易订单号
     * @param product_id 商品id
     * @param notify_url 回调地址
     * @param extension_info 扩展参数
     */
    public static void receiveExchangeProduct(Context context, String cp_server_id,
                                              String cp_server_name, String out_trade_no,
                                              String product_id, String notify_url,
                                              String extension_info) {
        // Passes every argument through unchanged; no check for null or empty values happens at
        // this level.
        GooglePayService.INSTANCE.receiveExchangeProduct(context,cp_server_id,cp_server_name,out_trade_no,product_id,notify_url,extension_info);
    }

}
