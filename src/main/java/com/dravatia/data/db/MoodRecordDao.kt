package com.dravatia.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

import com.dravatia.data.db.model.MoodRecord

@Dao
interface MoodRecordDao {
    /**
     * REPLACE overwrites the row with the same id, so re-inserting a record updates its levels.
     */
    @Insert(onConflict = REPLACE)
    fun insert(moodRecord: MoodRecord)

    @Query("DELETE FROM MoodRecord")
    fun deleteAll()

    @Query("DELETE FROM MoodRecord WHERE id = :id")
    fun deleteMood(id: Long)

    /**
     * The newest record whose after level is still unset is the current one; null if there is none.
     */
    @Query("SELECT * FROM MoodRecord WHERE levelAfter IS NULL ORDER BY id DESC LIMIT 1")
    fun getCurrentMood(): MoodRecord?

    /**
     * Only records with both levels are returned; half-filled ones are skipped.
     */
    @Query("SELECT * FROM MoodRecord WHERE levelBefore IS NOT NULL AND levelAfter IS NOT NULL")
    fun getAllFilledMoods(): List<MoodRecord>
}
