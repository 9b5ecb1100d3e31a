/*
 * Keeps PendingPurchase records, purchases saved before server verification, as a single JSON list
 * under GOOGLE_PURCHASE in the base Model storage for the google_pay action. Each method loads the
 * whole list, edits it in memory and stores it back while holding a lock on the class. The class
 * lock is used because callers create fresh instances and write from different threads. Records
 * are matched only by Google order ID, so the other fields of a removal argument do not matter.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;

import com.gs.android.base.model.Model;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePendingPurchasePreference extends Model {
    private static final String TAG = "GooglePurchasePreference";
    public static final String ACTION = "google_pay";
    public static final String GOOGLE_PURCHASE = "google_pending_purchase";

    public GooglePendingPurchasePreference(Context context) {
        super(context, ACTION, false);
    }

    /**
     * Yields an empty list instead of null when nothing usable is stored.
     */
    public List<PendingPurchase> getPendingPurchaseList() {
        synchronized (GooglePendingPurchasePreference.class) {
            String listJson = get(GOOGLE_PURCHASE);
            List<PendingPurchase> list =
                    JsonUtils.jsonToList(listJson, PendingPurchase.class);
            if (list != null) {
                LogUtils.d(TAG, "getPendingPurchaseList-size:" + list.size());
            } else {
                list = new ArrayList<>();
            }
            return list;
        }
    }

    /**
     * Null is ignored. An order ID already in the list leaves storage unchanged, so repeated saves
     * of one purchase keep a single record.
     */
    public void savePendingPurchase(PendingPurchase purchase) {
        synchronized (GooglePendingPurchasePreference.class) {
            if (purchase != null) {
                LogUtils.d(TAG,
                        "savePendingPurchase-google_order_id:" + purchase.getGoogleOrderId());
                String listJson = get(GOOGLE_PURCHASE);
                List<PendingPurchase> list =
                        JsonUtils.jsonToList(listJson, PendingPurchase.class);
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    for (PendingPurchase prePurchase : list) {
                        // Calls equals on the stored ID, so every stored record is expected to
                        // carry a non-null Google order ID.
                        if (prePurchase.getGoogleOrderId().equals(purchase.getGoogleOrderId())) {
                            return;
                        }
                    }
                }
                list.add(purchase);
                String serStr = JsonUtils.toJson(list);
                put(GOOGLE_PURCHASE, serStr);
            }
        }
    }
    /**
     * Removes at most the first record with the same order ID and then rewrites the list; the
     * argument itself must be non-null.
     */
    public void removePendingPurchase(PendingPurchase purchase) {
        synchronized (GooglePendingPurchasePreference.class) {
            LogUtils.d(TAG, "removePendingPurchase-google_order_id:"
                    + purchase.getGoogleOrderId());
            String listJson = get(GOOGLE_PURCHASE);
            List<PendingPurchase> list =
                    JsonUtils.jsonToList(listJson, PendingPurchase.class);
            if (list != null) {
                for (int i=0;i<list.size();i++) {
                    PendingPurchase prePurchase = list.get(i);
                    if (prePurchase.getGoogleOrderId().equals(purchase.getGoogleOrderId())) {
                        list.remove(i);
                        break;
                    }
                }
                String serStr = JsonUtils.toJson(list);
                put(GOOGLE_PURCHASE, serStr);
            }
        }
    }
}
