/*
 * Holds the promo-code lookup attributes, which consist of a single integer discount value.
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName

data class DiscountDto(
    @SerializedName("discount") val discount: Int
)
