/*
 * Carries a training order parsed by Gson, with expiry read directly into a Date.
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Unlike the hyphenated keys, promoCodeId is matched by its exact camelCase name.
 */
data class TrainingOrderJson(
    val id: String,
    @SerializedName("expired-at") val expiredAt: Date,
    @SerializedName("is-trial") val isTrial: Boolean,
    val promoCodeId: String
)
