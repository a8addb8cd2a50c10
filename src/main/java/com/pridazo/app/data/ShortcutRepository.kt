/*
 * Keeps shortcuts in memory, loaded through PrefsManager and seeded with four defaults that are
 * saved at once when storage returns none. Each update rewrites the whole list to storage; init
 * must run first because prefsManager is lateinit.
 */
package com.pridazo.app.data

import android.content.Context
import com.pridazo.app.R
import com.pridazo.app.utils.PrefsManager

object ShortcutRepository {
    private lateinit var prefsManager: PrefsManager
    private var mutableShortcuts = mutableListOf<Shortcut>()

    /**
     * Returns the backing list itself, so readers see later updates, though not a list swapped in
     * by another init call.
     */
    val shortcuts: List<Shortcut> get() = mutableShortcuts

    fun init(context: Context) {
        prefsManager = PrefsManager(context)
        mutableShortcuts = prefsManager.getShortcuts().toMutableList()
        if (mutableShortcuts.isEmpty()) {
            mutableShortcuts.addAll(listOf(
                Shortcut("1", "Google", "https://google.com", R.drawable.ic_search),
                Shortcut("2", "YouTube", "https://youtube.com", R.drawable.ic_app_icon),
                Shortcut("3", "Wikipedia", "https://wikipedia.org", R.drawable.ic_app_icon),
                Shortcut("4", "Reddit", "https://reddit.com", R.drawable.ic_app_icon)
            ))
            prefsManager.saveShortcuts(mutableShortcuts)
        }
    }

    fun updateShortcut(shortcut: Shortcut) {
        val index = mutableShortcuts.indexOfFirst { it.id == shortcut.id }
        // Unknown ids are ignored and nothing is saved.
        if (index != -1) {
            mutableShortcuts[index] = shortcut
            prefsManager.saveShortcuts(mutableShortcuts)
        }
    }
}
