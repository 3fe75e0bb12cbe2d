/*
 * Holds the catalogue of billing product ids, grouped by discount percent, and supplies the
 * discount lookup that ITrainingSubscriptions queries rely on. Ids starting with "subscription"
 * are recurring subscriptions, and the rest are one-time purchases.
 */
package com.dravatia.ui.model

object TrainingSubscriptions : ITrainingSubscriptions {

    private val baseSubscriptions: ArrayList<String> = arrayListOf(
            "subscription_1m",
            "subscription_3m",
            "subscription_6m",
            "subscription_1y",
            "purchase_forever")

    private val subscriptions10: ArrayList<String> = arrayListOf(
            "subscription_1m_d10",
            "subscription_3m_d10",
            "subscription_6m_d10",
            "subscription_1y_d10",
            "purchase_forever_10"
    )

    /**
     * The 25, 50 and 99 sets contain no one-time purchase, and the 50 and 99 sets also lack a
     * monthly plan.
     */
    private val subscriptions25: ArrayList<String> = arrayListOf(
            "subscription_1m_d25",
            "subscription_3m_d25",
            "subscription_6m_d25",
            "subscription_1y_d25"
    )

    private val subscriptions50: ArrayList<String> = arrayListOf(
            "subscription_3m_d50",
            "subscription_6m_d50",
            "subscription_1y_d50"
    )

    private val subscriptions99: ArrayList<String> = arrayListOf(
            "subscription_3m_d99",
            "subscription_6m_d99",
            "subscription_1y_d99"
    )

    const val freeSubscription = "subscription_free"
    /**
     * The trial id is the same as the base monthly subscription id.
     */
    const val trialSubscription = "subscription_1m"
    const val infiniteSubscription = "purchase_forever"

    /**
     * Applies the same prefix test used to split the billing queries.
     */
    fun isSubscription(productId: String) = productId.startsWith("subscription")

    // Picks the product id set for the given discount percent
    override fun getSubscriptions(discount: Int?): ArrayList<String> {
        // Only the exact values 10, 25, 50 and 99 select a discounted set; null or any other
        // percent, such as 20, falls back to the base list. The shared lists are returned directly
        // rather than copied.
        return when (discount) {
            10 -> subscriptions10
            25 -> subscriptions25
            50 -> subscriptions50
            99 -> subscriptions99
            else -> baseSubscriptions
        }
    }

    /**
     * Delegates to SubscriptionPeriod.create, so unmatched strings give null.
     */
    fun getPeriod(periodString: String): SubscriptionPeriod? {
        return SubscriptionPeriod.create(periodString)
    }

}
