/*
 * Room database over the Training and MoodRecord tables, with one DAO per table through which the
 * data layer reads and writes.
 */
package com.dravatia.data.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

import com.dravatia.data.db.model.MoodRecord
import com.dravatia.data.db.model.Training

/**
 * Changing either entity's columns needs a higher version and a matching Room migration.
 */
@Database(entities = [(Training::class), (MoodRecord::class)], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun trainingDao(): TrainingDao

    abstract fun moodRecordDao(): MoodRecordDao
}
