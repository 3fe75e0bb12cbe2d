/*
 * Carries one order parsed by Gson from hyphenated JSON keys.
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Expiry stays an unparsed string; only the promo code is declared nullable.
 */
data class OrderDto(
    @SerializedName("id") val id: String,
    @SerializedName("expired-at") val expiredAt: String,
    @SerializedName("number") val number: Int,
    @SerializedName("is-trial") val isTrial: Boolean,
    @SerializedName("promo-code-id") val promoCodeId: String?
)
