/*
 * Holds an order's id and trial flag, with an optional expiry date and promo code id.
 */
package com.dravatia.data.entity

import java.util.Date

data class TrainingOrder(
        val id: String,
        val expiredAt: Date?,
        val isTrial: Boolean,
        val promoCodeId: String?
)
