// Stand-in for Google Play Billing (com.android.billingclient, not served): see BillingClient.
package com.android.billingclient.api;

import com.google.gson.JsonObject;

import java.util.List;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;
    private final long purchaseTime = System.currentTimeMillis();
    final String type;
    boolean acknowledged;

    Purchase(String orderId, String sku, String purchaseToken, int purchaseState, String type) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * The purchase as the store describes it, in JSON.
     */
    public String getOriginalJson() {
        // The JSON is built from the fields on each call, so it shows an acknowledgement made
        // after the purchase was listed; the library returns the store's JSON as it was received.
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        json.addProperty("productId", sku);
        json.addProperty("purchaseTime", purchaseTime);
        json.addProperty("purchaseState", purchaseState);
        json.addProperty("purchaseToken", purchaseToken);
        json.addProperty("acknowledged", acknowledged);
        return json.toString();
    }

    public static class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
