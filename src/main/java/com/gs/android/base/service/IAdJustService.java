/*
 * Contract the Adjust module implements: two setup steps, event tracking with callback and partner
 * parameters, revenue reporting and a push token.
 */
package com.gs.android.base.service;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface IAdJustService {
    void init(Context context);

    void adjustInit(Activity context);

    void trackEvent(String eventToken, Map<String, ? extends Object> callbackParameters, Map<String, String> partnerParameters);

    void reportRevenue(Context context, String money, String currency, String rechargeOrderNo);

    void setPushToken(String pushNotificationsToken);
}
