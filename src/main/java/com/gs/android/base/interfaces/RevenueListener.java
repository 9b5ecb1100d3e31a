/*
 * Receives a successful payment's amount, currency and recharge order number.
 */
package com.gs.android.base.interfaces;

import android.content.Context;

public interface RevenueListener {
    void onPaySuccess(Context context, String money, String currency, String rechargeOrderNo);
}
