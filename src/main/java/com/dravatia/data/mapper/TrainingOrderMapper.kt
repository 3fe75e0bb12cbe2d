/*
 * Converts an optional API order into a TrainingOrder and passes null through; fields are passed
 * by position, so the constructor order must stay id, expiredAt, isTrial, promoCodeId.
 */
package com.dravatia.data.mapper

import com.dravatia.data.api.model.TrainingOrderJson
import com.dravatia.data.entity.TrainingOrder

class TrainingOrderMapper : EntityMapper<TrainingOrder?, TrainingOrderJson?> {
    override fun map(data: TrainingOrderJson?): TrainingOrder? {
        return if (data != null) {
            TrainingOrder(data.id, data.expiredAt, data.isTrial, data.promoCodeId)
        } else {
            null
        }
    }
}
