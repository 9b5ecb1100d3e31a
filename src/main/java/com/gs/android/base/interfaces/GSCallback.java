/*
 * Interface through which SDK results reach the game. Most operations have a success and a failure
 * method, and failures carry an int code and a message. Logout, upgrade, invalid account and
 * account switch arrive as single notifications.
 */
package com.gs.android.base.interfaces;

import android.os.Bundle;

import java.util.List;

public interface GSCallback {
    void onLoginSuccess(Bundle bundle);

    void onLoginFailure(int code, String msg);

    void onPaySuccess(String orderId, String rechargeOrderNo);

    void onPayFailure(int code, String msg);

    void onGetUserInfoSuccess(Bundle bundle);

    void onGetUserInfoFailure(int code, String msg);

    void onQueryHistoryOrdersSuccess(String payHistory, String nextPageToken);

    void onQueryHistoryOrdersFailure(int code, String msg);

    void onLogout();

    void onUserUpgrade(Bundle bundle);

    void onAccountInvalid();

    void onShareSuccess(int type, String msg);

    void onShareFailure(int type, int code, String msg);

    void onQueryExchangeProductsSuccess(List<String> productList);

    void onQueryExchangeProductsFailure(int code, String msg);

    void onReceiveExchangeProductSuccess(String productId, String transactionId, String receiptData);

    void onReceiveExchangeProductFailure(int code, String msg);

    /**
     * Game terms end in one of three outcomes: accepted with the push choice, refused with a code,
     * or ignored.
     */
    void onGameTermsSuccess(boolean enablePush);

    void onGameTermsRefuse(int code, String msg);

    void onGameTermsIgnore();

    void onSwitchAccount();
}
