/*
 * One mood entry with levels before and after; a null levelAfter marks it still open.
 */
package com.dravatia.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class MoodRecord(
        @PrimaryKey
        val id: Long?,
        var levelBefore: Int?,
        var levelAfter: Int?
)
