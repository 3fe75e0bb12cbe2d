/*
 * This is a generic id, type and attributes record, where attributes holds the endpoint-specific
 * payload such as DeviceDto.
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName

data class AttributesData<out T>(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("attributes") val attributes: T
)
