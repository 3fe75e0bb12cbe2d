/*
 * Carries a training's name and the URL read from the JSON key "file".
 */
package com.dravatia.data.api.model

import com.google.gson.annotations.SerializedName

data class TrainingAttributesJson(
    val name: String,
    @SerializedName("file") val fileUrl: String
)
