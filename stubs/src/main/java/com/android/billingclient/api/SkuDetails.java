/* Stand-in for Google Play Billing's SkuDetails: the product id the store was asked about. */
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
