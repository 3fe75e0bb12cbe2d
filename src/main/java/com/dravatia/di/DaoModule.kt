/*
 * Supplies the Room database and the DAOs read from it; the DAO providers are unscoped, but they
 * always draw from the singleton database.
 */
package com.dravatia.di

import android.arch.persistence.room.Room

import com.dravatia.App
import com.dravatia.data.db.AppDatabase
import com.dravatia.data.db.MoodRecordDao
import com.dravatia.data.db.TrainingDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DaoModule {

    /**
     * Singleton, so every DAO and service shares one Room database instance.
     */
    @Provides
    @Singleton
    fun appDatabase(context: App): AppDatabase {
        // When the schema version changes and no migration exists, Room drops and recreates the
        // tables, so stored trainings and mood records are lost.
        return Room.databaseBuilder(context, AppDatabase::class.java, "app.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun trainingDao(db: AppDatabase): TrainingDao {
        return db.trainingDao()
    }

    @Provides
    fun moodRecordDao(db: AppDatabase): MoodRecordDao {
        return db.moodRecordDao()
    }
}
