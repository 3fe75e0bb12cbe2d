/*
 * The top-level response has a data field holding exactly one AttributesData record.
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName

data class DataResponse<T>(
    @SerializedName("data") val data: AttributesData<T>
)
