/*
 * Reads, counts and clears the Training table, and swaps its whole contents inside one
 * transaction, so the old rows stay until the new list is stored.
 */
package com.dravatia.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction

import com.dravatia.data.db.model.Training

@Dao
abstract class TrainingDao {

    /**
     * With Room's default abort strategy, a duplicate id makes this insert throw.
     */
    @Insert
    abstract fun insert(trainings: List<Training>)

    @Query("DELETE FROM Training")
    abstract fun deleteAll()

    @Query("SELECT * FROM Training")
    abstract fun getTrainings(): List<Training>

    @Query("SELECT COUNT(id) FROM Training")
    abstract fun getCount(): Int

    /**
     * If insert throws, the deleteAll before it is rolled back too, leaving the old rows in place.
     */
    @Transaction
    open fun deleteThenInsertAll(trainings: List<Training>) {
        deleteAll()
        insert(trainings)
    }
}
