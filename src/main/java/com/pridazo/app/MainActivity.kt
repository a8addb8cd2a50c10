package com.pridazo.app

import android.app.Activity
import android.os.Bundle
import androidx.room.Room
import com.pridazo.app.data.AppDatabase
import com.pridazo.app.data.HistoryRepository
import com.pridazo.app.data.ShortcutRepository
import com.pridazo.app.viewmodel.BrowserViewModel

class MainActivity : Activity() {
    lateinit var viewModel: BrowserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "pridazo.db").build()
        HistoryRepository.init(db.historyDao())
        ShortcutRepository.init(this)
        viewModel = BrowserViewModel(application)
    }
}
