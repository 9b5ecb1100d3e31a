package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/** Test-only: switches the billing stand-in to paid and makes signed purchases the account owns. */
public final class TestPlayStore {
    private TestPlayStore() {
    }

    public static void pay(boolean paid) {
        BillingClient.testFlow = !paid ? null : params -> purchase("GPA." + UUID.randomUUID(),
                params.getSkuDetails().getSku(), params.getObfuscatedAccountId(), params.getObfuscatedProfileId());
    }

    /** What the account owns and has not consumed; a test may clear it. */
    public static List<Purchase> owned() {
        return BillingClient.testOwned;
    }

    /** A signed purchase the account owns (an empty orderId is a redeemed promo code). */
    public static Purchase purchase(String orderId, String sku, String accountId, String profileId) {
        try {
            JSONObject json = new JSONObject().put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("purchaseToken", UUID.randomUUID().toString());
            if (orderId != null && !orderId.isEmpty()) {
                json.put("orderId", orderId);
            }
            json.putOpt("obfuscatedAccountId", accountId).putOpt("obfuscatedProfileId", profileId);
            String data = json.toString();
            Purchase purchase = new Purchase(data, BillingClient.sign(data));
            BillingClient.testOwned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
