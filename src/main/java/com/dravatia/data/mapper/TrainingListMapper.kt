/*
 * Converts API training records into database Training rows, copying id and both flags directly
 * and taking name and file URL from the nested attributes; reverse mapping is not provided.
 */
package com.dravatia.data.mapper

import com.dravatia.data.api.model.TrainingJson
import com.dravatia.data.db.model.Training

class TrainingListMapper : EntityListMapper<Training, TrainingJson>() {
    override fun mapSingle(data: TrainingJson): Training {
        return with(data) {
            Training(
                id = id,
                name = attributes.name,
                fileUrl = attributes.fileUrl,
                skippable = skippable,
                autoPlay = autoPlay
            )
        }
    }
}
