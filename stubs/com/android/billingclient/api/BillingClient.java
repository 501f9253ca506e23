// Stand-in for Google Play Billing (com.android.billingclient, not served; the store and its payments
// can't be had here). It answers unpaid: setup and product queries answer OK with the products asked
// for, and a billing flow ends in USER_CANCELED. Only a test's own call to setNextPurchaseState lets
// the next flow end in a purchase, which the stand-in then owns: queryPurchases lists it, consumeAsync
// uses up a one-time one and acknowledgePurchase marks it. Answers arrive later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    // 이 기기가 가진 구매 (스토어 쪽 상태)
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static int nextPurchaseState = Purchase.PurchaseState.UNSPECIFIED_STATE;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: the next billing flow ends in a purchase in this state (Purchase.PurchaseState
     * PURCHASED or PENDING) instead of being cancelled.
     */
    public static void setNextPurchaseState(int purchaseState) {
        nextPurchaseState = purchaseState;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.skus) {
            skuDetailsList.add(new SkuDetails(sku, params.type));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), skuDetailsList);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (activity == null || params.skuDetails == null) {
            deliverPurchases(BillingResponseCode.DEVELOPER_ERROR, null);
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        if (nextPurchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            deliverPurchases(BillingResponseCode.USER_CANCELED, null);
        } else {
            Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), params.skuDetails.getSku(),
                    UUID.randomUUID().toString(), nextPurchaseState, params.skuDetails.type);
            nextPurchaseState = Purchase.PurchaseState.UNSPECIFIED_STATE;
            synchronized (ownedPurchases) {
                ownedPurchases.add(purchase);
            }
            deliverPurchases(BillingResponseCode.OK, Collections.singletonList(purchase));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    private void deliverPurchases(final int responseCode, final List<Purchase> purchases) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(responseCode), purchases);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (ownedPurchases) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.type.equals(skuType)) {
                    purchases.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        Purchase purchase = findPurchased(params.purchaseToken);
        final int responseCode;
        if (purchase != null && purchase.type.equals(SkuType.INAPP)) {
            synchronized (ownedPurchases) {
                ownedPurchases.remove(purchase);
            }
            responseCode = BillingResponseCode.OK;
        } else {
            responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(new BillingResult(responseCode), params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = findPurchased(params.purchaseToken);
        final int responseCode;
        if (purchase != null) {
            purchase.acknowledged = true;
            responseCode = BillingResponseCode.OK;
        } else {
            responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(responseCode));
            }
        });
    }

    private static Purchase findPurchased(String purchaseToken) {
        synchronized (ownedPurchases) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing in this stub.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike the library, whose build throws IllegalArgumentException when no listener is set
         * or enablePendingPurchases was not called, this stub builds in either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
