/*
 * Describes one training entry; its name and file URL sit in nested attributes.
 */
package com.dravatia.data.api.model

data class TrainingJson(
    val id: String,
    val type: String,
    val attributes: TrainingAttributesJson,
    val skippable: Boolean,
    val autoPlay: Boolean
)
