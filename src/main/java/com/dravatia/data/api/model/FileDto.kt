/*
 * Holds the attributes of the terms-of-use and privacy-policy responses, and file may be null.
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName

data class FileDto (
    @SerializedName("file") val file: String?
)
