/* Stand-in for Google Play Billing's BillingClientStateListener: setup finished or connection lost. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
