/*
 * Gson fills trainings from the JSON "included" array, not from a "trainings" key.
 */
package com.dravatia.data.api.response

import com.dravatia.data.api.model.TrainingJson
import com.google.gson.annotations.SerializedName

data class TrainingListResponse(@SerializedName("included") val trainings: List<TrainingJson>)
