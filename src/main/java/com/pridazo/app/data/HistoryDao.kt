/*
 * Room access to the history table: a live list ordered newest timestamp first, single-row inserts
 * and a wipe of every row.
 */
package com.pridazo.app.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface HistoryDao {
    @Query("SELECT * FROM history ORDER BY timestamp DESC")
    fun getAll(): LiveData<List<HistoryItem>>

    @Insert
    fun insert(item: HistoryItem)

    @Query("DELETE FROM history")
    fun clear()
}
