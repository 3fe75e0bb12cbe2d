/*
 * Copies id, name, fileUrl, skippable and autoPlay field for field between the stored Training and
 * the UI ParcelableTraining.
 */
package com.dravatia.ui.model.mapper

import com.dravatia.data.db.model.Training
import com.dravatia.data.mapper.EntityListMapper
import com.dravatia.ui.model.ParcelableTraining

class ParcelableTrainingListMapper : EntityListMapper<Training, ParcelableTraining>() {

    /**
     * Runs from the parcelable form to the entity; reverseMapSingle below runs the other way with
     * the same five fields.
     */
    override fun mapSingle(data: ParcelableTraining) =
            Training(data.id, data.name, data.fileUrl, data.skippable, data.autoPlay)

    override fun reverseMapSingle(data: Training) =
            ParcelableTraining(data.id, data.name, data.fileUrl, data.skippable, data.autoPlay)
}
