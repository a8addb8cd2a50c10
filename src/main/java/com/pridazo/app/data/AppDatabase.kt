/*
 * Room database whose only entity is HistoryItem, at schema version 1, exposing the history DAO.
 */
package com.pridazo.app.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [HistoryItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}
