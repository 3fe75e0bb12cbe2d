/*
 * Wraps a billing client: the constructor builds it with the given purchase-update listener,
 * create opens the connection, and destroy ends it. The wrapper reaches the caller only after
 * setup reports OK. The query methods cover subscriptions and in-app items together, merging both
 * lists and both response codes, so they belong after create's callback has fired.
 */
package com.dravatia.utils

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class BillingWrapper(
    activity: Context,
    onPurchasesUpdated: PurchasesUpdatedListener? = PurchasesUpdatedListener { _, _ ->
        // nop
    }
) {

    var client: BillingClient =
        BillingClient.newBuilder(activity).setListener(onPurchasesUpdated).build()

    fun create(onBillingSetupListener: ((BillingWrapper) -> Unit)) {

        // The callback runs only on an OK response; on any other code, or on disconnect, nothing
        // reaches the caller.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResponseCode: Int) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    onBillingSetupListener.invoke(this@BillingWrapper)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    fun destroy() {
        client.endConnection()
    }

    // Returns subscriptions followed by in-app purchases, with the two response codes combined by
    // bitwise OR. If either list is null, the returned list is null. Codes 0 and 0 give 0, while
    // any nonzero code makes the result nonzero, so 0 means both queries succeeded.
    internal fun queryAllPurchases(): Pair<List<Purchase>?, Int> {
        val subscriptionResult = client.queryPurchases(BillingClient.SkuType.SUBS)
        val purchaseResult = client.queryPurchases(BillingClient.SkuType.INAPP)

        return if (subscriptionResult.purchasesList != null && purchaseResult.purchasesList != null) {
            Pair(
                subscriptionResult.purchasesList + purchaseResult.purchasesList,
                subscriptionResult.responseCode.or(purchaseResult.responseCode)
            )

        } else {
            Pair(
                null,
                subscriptionResult.responseCode.or(purchaseResult.responseCode)
            )
        }
    }

    fun queryAllSkuDetailsAsync(
        subscriptionParams: SkuDetailsParams,
        purchaseParams: SkuDetailsParams,
        listener: ((List<SkuDetails>) -> Unit)
    ) {
        // The in-app query starts only after the subscription query answers. The listener gets
        // in-app details before subscription details, and only when both codes are 0.
        client.querySkuDetailsAsync(subscriptionParams) { subscriptionsCode, subscriptionDetails ->

            client.querySkuDetailsAsync(purchaseParams) { purchasesCode, purchaseDetails ->
                if (subscriptionsCode.or(purchasesCode) == 0) {
                    listener.invoke(purchaseDetails + subscriptionDetails)
                }
            }
        }
    }
}
