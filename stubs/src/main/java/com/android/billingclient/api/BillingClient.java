/*
 * Stand-in for Google Play Billing's BillingClient: an app store that answers unpaid. Setup
 * succeeds, sku details come back for every asked id, a purchase flow ends in USER_CANCELED and
 * owned purchases stay empty. Only a test may turn it to paid (testPaid); then a flow buys the
 * sku, which stays owned until it is consumed. Listeners are called on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    /** Set by test code alone: a purchase flow then buys instead of ending in USER_CANCELED. */
    public static volatile boolean testPaid;
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<Purchase>());

    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        post(() -> listener.onSkuDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        int code = BillingResponseCode.USER_CANCELED;
        List<Purchase> bought = null;
        if (testPaid) {
            code = ownedSku(params.skuDetails.sku) ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.OK;
            if (code == BillingResponseCode.OK) {
                bought = Collections.singletonList(buy(params));
                owned.addAll(bought);
            }
        }
        final BillingResult flowResult = result(code);
        final List<Purchase> purchases = bought;
        post(() -> purchasesListener.onPurchasesUpdated(flowResult, purchases));
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase found = null;
        for (Purchase p : new ArrayList<>(owned)) {
            if (p.getPurchaseToken().equals(params.purchaseToken)) {
                found = p;
            }
        }
        final int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned.remove(found) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> listener.onConsumeResponse(result(code), params.purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    private static boolean ownedSku(String sku) {
        for (Purchase p : new ArrayList<>(owned)) {
            if (sku.equals(p.getSku())) {
                return true;
            }
        }
        return false;
    }

    private static Purchase buy(BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", params.skuDetails.sku)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
