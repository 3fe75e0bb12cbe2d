/*
 * Billing periods with display-name resources, parsed from strings that match the constant names.
 */
package com.dravatia.ui.model

import android.support.annotation.StringRes

import com.dravatia.R

enum class SubscriptionPeriod(@StringRes val displayNameRes: Int) {
    P1W(R.string.period_1w),
    P1M(R.string.period_1m),
    P3M(R.string.period_3m),
    P6M(R.string.period_6m),
    P1Y(R.string.period_1y);

    companion object {
        /**
         * Uses an exact, case-sensitive name match: "P3M" gives P3M, while "p3m" or "P2M" give
         * null.
         */
        fun create(period: String): SubscriptionPeriod? =
                values().singleOrNull { v -> v.name == period }
    }
}
