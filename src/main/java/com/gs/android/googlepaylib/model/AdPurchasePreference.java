/*
 * Keeps a list of AdPurchase records as one JSON string under KEY in the base Model storage for
 * the ad_report action. Every method reads the whole list, changes it in memory and writes it all
 * back. This happens inside a lock on the class, so separate instances in one process cannot
 * interleave their read-modify-write steps. Records are told apart by their recharge order number.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;

import com.gs.android.base.model.Model;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdPurchasePreference extends Model {
    private static final String TAG = "AdPurchasePreference";
    public static final String ACTION = "ad_report";
    public static final String KEY = "google_ad_report";

    public AdPurchasePreference(Context context) {
        super(context, ACTION, false);
    }

    /**
     * Returns an empty list, never null, when nothing is stored or the stored JSON does not yield
     * a list.
     */
    public List<AdPurchase> getAdPurchaseList() {
        synchronized (AdPurchasePreference.class) {
            String listJson = get(KEY);
            List<AdPurchase> list =
                    JsonUtils.jsonToList(listJson, AdPurchase.class);
            if (list != null) {
                LogUtils.d(TAG, "getAdPurchaseList-size:" + list.size());
            } else {
                list = new ArrayList<>();
            }
            return list;
        }
    }

    /**
     * A null purchase is ignored. If a stored record has the same recharge order number, nothing
     * is written, so saving order A twice leaves a single entry for A.
     */
    public void saveAdPurchase(AdPurchase purchase) {
        synchronized (AdPurchasePreference.class) {
            if (purchase != null) {
                LogUtils.d(TAG,
                        "saveAdPurchase-recharge_order_no:" + purchase.getRechargeOrderNo());
                String listJson = get(KEY);
                List<AdPurchase> list =
                        JsonUtils.jsonToList(listJson, AdPurchase.class);
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    for (AdPurchase preAdPurchase : list) {
                        if (preAdPurchase.getRechargeOrderNo()
                                .equals(purchase.getRechargeOrderNo())) {
                            return;
                        }
                    }
                }
                list.add(purchase);
                String serStr = JsonUtils.toJson(list);
                put(KEY, serStr);
            }
        }
    }
    /**
     * The argument must not be null, since its order number is read before anything else.
     */
    public void removeAdPurchase(AdPurchase purchase) {
        synchronized (AdPurchasePreference.class) {
            LogUtils.d(TAG, "removeAdPurchase-recharge_order_no:"
                    + purchase.getRechargeOrderNo());
            String listJson = get(KEY);
            List<AdPurchase> list =
                    JsonUtils.jsonToList(listJson, AdPurchase.class);
            if (list != null) {
                // Only the first matching record is dropped, and the list is rewritten even when
                // none matched. If the stored value does not yield a list, nothing is written.
                for (int i=0;i<list.size();i++) {
                    AdPurchase preAdPurchase = list.get(i);
                    if (preAdPurchase.getRechargeOrderNo()
                            .equals(purchase.getRechargeOrderNo())) {
                        list.remove(i);
                        break;
                    }
                }
                String serStr = JsonUtils.toJson(list);
                put(KEY, serStr);
            }
        }
    }
}
