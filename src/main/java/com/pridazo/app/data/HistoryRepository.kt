/*
 * Wraps a HistoryDao supplied through init: reads return its LiveData, while inserts and clears
 * run as unawaited coroutines on the IO dispatcher.
 */
package com.pridazo.app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object HistoryRepository {
    private var historyDao: HistoryDao? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Before init, callers get a fresh empty list that never updates, even after init runs.
     */
    fun getHistory(): LiveData<List<HistoryItem>> {
        return historyDao?.getAll() ?: MutableLiveData(emptyList())
    }

    fun addHistoryItem(item: HistoryItem) {
        scope.launch {
            historyDao?.insert(item)
        }
    }

    fun clearHistory() {
        scope.launch {
            historyDao?.clear()
        }
    }

    fun init(dao: HistoryDao) {
        historyDao = dao
    }
}
