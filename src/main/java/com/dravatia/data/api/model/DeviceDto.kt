/*
 * Holds the device attributes returned by the device lookup and registration calls. The order
 * fields and the trial and free flags are nullable, so they may be absent.
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName

data class DeviceDto(
    @SerializedName("platform") val platform: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("idfa") val idfa: String,
    @SerializedName("created-at") val createdAt: String,
    @SerializedName("active-order") val activeOrder: OrderDto?,
    @SerializedName("last-order") val lastOrder: OrderDto?,
    @SerializedName("trial-order?") val trialOrder: Boolean?,
    @SerializedName("free-order?") val freeOrder: Boolean?
)
