// Stand-in for Google Play Billing (com.android.billingclient:billing is not served): only the members the app calls.
// What the stand-in store knows: the app's in-app products, and the purchases owned (none, until a
// test calls grantPurchase).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInPlayStore {
    private StandInPlayStore() {}

    private static final Map<String, JSONObject> OWNED = new LinkedHashMap<>();
    private static int nextToken = 1;

    /** For tests only: the user now owns this in-app product (completed, not yet acknowledged). */
    public static synchronized void grantPurchase(String productId) {
        try {
            JSONObject json = new JSONObject();
            String token = "stand-in-token-" + (nextToken++);
            json.put("productIds", new JSONArray().put(productId));
            json.put("purchaseToken", token);
            json.put("purchaseState", 0);
            json.put("acknowledged", false);
            json.put("purchaseTime", System.currentTimeMillis());
            OWNED.put(token, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: forget every purchase. */
    public static synchronized void reset() {
        OWNED.clear();
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        if (productType != null && !BillingClient.ProductType.INAPP.equals(productType)) return list;
        for (JSONObject json : OWNED.values()) {
            try {
                // Every purchase gets an empty signature here, where Play signs each purchase's
                // JSON.
                list.add(new Purchase(json.toString(), ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    static synchronized boolean consume(String token) {
        return OWNED.remove(token) != null;
    }

    static synchronized boolean acknowledge(String token) {
        JSONObject json = OWNED.get(token);
        if (json == null) return false;
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * A fixed catalogue stands in for the products set up in the Play Console: only buy_remove_ads
     * at $2.99, and "donate" followed by an integer, so donate5 gives "$5.00" and 5,000,000
     * micros; any other id, or a non-in-app type, gives null.
     */
    static ProductDetails details(String productId, String productType) {
        if (productId == null || (productType != null && !BillingClient.ProductType.INAPP.equals(productType))) return null;
        if (productId.equals("buy_remove_ads")) {
            return new ProductDetails(productId, BillingClient.ProductType.INAPP, "Remove ads", "Removes the ads", "$2.99", 2_990_000L);
        }
        if (productId.startsWith("donate")) {
            try {
                int amount = Integer.parseInt(productId.substring("donate".length()));
                return new ProductDetails(productId, BillingClient.ProductType.INAPP, "Donate " + amount, "A donation of " + amount, "$" + amount + ".00", amount * 1_000_000L);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
