// Stand-in for Google Play Billing 1.x (com.android.billingclient), which this host cannot have: no store, nothing is ever paid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
