/*
 * Held by SDKLoader once FirebaseHelper.init installs it, so each successful payment is passed on
 * to FirebaseHelper.reportRevenue.
 */
package com.gs.android.firebaselib;

import android.content.Context;

import com.gs.android.base.interfaces.RevenueListener;

public class FirebaseRevenueListener implements RevenueListener {

    @Override
    public void onPaySuccess(Context context, String money, String currency,String recharge_order_no) {
        FirebaseHelper.reportRevenue(context, money, currency,recharge_order_no);

    }
}
