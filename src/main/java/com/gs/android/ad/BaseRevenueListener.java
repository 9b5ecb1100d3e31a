/*
 * Forwards each successful payment's amount, currency and order number to both Adjust and
 * AppsFlyer revenue reporting; AdHelper.init installs it as the SDK revenue listener.
 */
package com.gs.android.ad;

import android.content.Context;

import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.base.interfaces.RevenueListener;
import com.gs.android.base.service.AdJustService;

public class BaseRevenueListener implements RevenueListener {

    @Override
    public void onPaySuccess(Context context, String money, String currency, String rechargeOrderNo) {
        AdJustService.INSTANCE.reportRevenue(context,money,currency, rechargeOrderNo);
        AFHelper.reportRevenue(context,money,currency, rechargeOrderNo);
    }
}
