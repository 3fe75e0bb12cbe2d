/*
 * One stored training row keyed by its string id, with a file URL and two changeable playback
 * flags.
 */
package com.dravatia.data.db.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class Training(
        @PrimaryKey
        val id: String,
        val name: String,
        val fileUrl: String,
        var skippable: Boolean,
        var autoPlay: Boolean
)
