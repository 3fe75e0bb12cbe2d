/*
 * Builds Play Billing SkuDetailsParams queries from a discount-dependent list of product ids. The
 * "subscription" id prefix splits the list into one-time in-app products and recurring
 * subscriptions.
 */
package com.dravatia.ui.model

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams

interface ITrainingSubscriptions {

    fun getSubscriptions(discount: Int?): ArrayList<String>

    fun getPurchaseDetailsParams(discount: Int?): SkuDetailsParams {
        // Ids without the "subscription" prefix are queried as one-time products. With discount 10
        // that leaves only "purchase_forever_10"; with discount 25 the list is empty.
        val skuList = TrainingSubscriptions.getSubscriptions(discount).filter { !it.startsWith("subscription") }
        return SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuList)
                .build()
    }

    fun getSubscriptionDetailsParams(discount: Int?): SkuDetailsParams {
        // This filter is the complement of the one above, so every id from the same discount lands
        // in exactly one of the two queries.
        val skuList = TrainingSubscriptions.getSubscriptions(discount).filter { it.startsWith("subscription") }

        return SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(skuList)
                .build()
    }
}
