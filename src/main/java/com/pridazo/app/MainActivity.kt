/*
 * Builds the Room database, passes its history DAO and this activity to the shared repositories,
 * then gets a BrowserViewModel from a store this activity owns. The repositories are set up before
 * the view model is requested.
 */
package com.pridazo.app

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import com.pridazo.app.data.AppDatabase
import com.pridazo.app.data.HistoryRepository
import com.pridazo.app.data.ShortcutRepository
import com.pridazo.app.viewmodel.BrowserViewModel

class MainActivity : Activity() {
    lateinit var viewModel: BrowserViewModel
    /**
     * The store is made per activity instance and cleared in onDestroy, so the view model lives no
     * longer than this activity.
     */
    private val viewModelStore = ViewModelStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "pridazo.db").build()
        HistoryRepository.init(db.historyDao())
        ShortcutRepository.init(this)
        viewModel = ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[BrowserViewModel::class.java]
    }

    override fun onDestroy() {
        viewModelStore.clear()
        super.onDestroy()
    }
}
