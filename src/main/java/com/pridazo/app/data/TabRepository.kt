/*
 * Holds the open tabs and the selected tab id as LiveData, starting with one blank tab. Each
 * change mutates the one shared list in place and then reassigns it to _tabs so observers fire.
 * LiveData value writes must happen on the main thread, so every mutating method must be called
 * from it.
 */
package com.pridazo.app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pridazo.app.viewmodel.Tab
import java.util.UUID

object TabRepository {
    private val _tabs = MutableLiveData<MutableList<Tab>>(mutableListOf())
    val tabs: LiveData<MutableList<Tab>> = _tabs

    private val _currentTabId = MutableLiveData<String>()
    val currentTabId: LiveData<String> = _currentTabId

    /**
     * Guarantees at least one tab from first access; closeTab keeps it that way.
     */
    init {
        createNewTab()
    }

    fun createNewTab(): String {
        val newTabId = UUID.randomUUID().toString()
        val newTab = Tab(newTabId, "New Tab", "about:blank")
        val currentList = _tabs.value ?: mutableListOf()
        currentList.add(newTab)
        // Reassigning the same list is what notifies observers; the add alone would not.
        _tabs.value = currentList
        _currentTabId.value = newTabId
        return newTabId
    }

    fun createNewPrivateTab(): String {
        val newTabId = UUID.randomUUID().toString()
        // Differs from createNewTab only in the title and the two extra Tab arguments.
        val newTab = Tab(newTabId, "Private Tab", "about:blank", null, true)
        val currentList = _tabs.value ?: mutableListOf()
        currentList.add(newTab)
        _tabs.value = currentList
        _currentTabId.value = newTabId
        return newTabId
    }

    fun switchToTab(tabId: String) {
        val currentList = _tabs.value ?: return
        // Unknown ids leave the selection unchanged.
        if (currentList.any { it.id == tabId }) {
            _currentTabId.value = tabId
        }
    }

    fun closeTab(tabId: String) {
        val currentList = _tabs.value ?: return
        // The last remaining tab is reset instead of being removed
        if (currentList.size <= 1) {
            // Any tabId, known or not, resets the sole tab.
            currentList[0].apply {
                title = "New Tab"
                url = "about:blank"
            }
            _tabs.value = currentList
            _currentTabId.value = currentList[0].id
            return
        }

        val tabToClose = currentList.find { it.id == tabId } ?: return
        currentList.remove(tabToClose)
        _tabs.value = currentList

        if (_currentTabId.value == tabId) {
            // Selection falls back to the last tab in the list, e.g. closing the selected B from
            // [A, B, C] selects C.
            _currentTabId.value = currentList.last().id
        }
    }

    fun updateTabUrl(tabId: String, url: String) {
        val currentList = _tabs.value ?: return
        currentList.find { it.id == tabId }?.let {
            it.url = url
            _tabs.value = currentList
        }
    }

    fun updateTabTitle(tabId: String, title: String) {
        val currentList = _tabs.value ?: return
        currentList.find { it.id == tabId }?.let {
            it.title = title
            _tabs.value = currentList
        }
    }

    fun getCurrentTab(): Tab? {
        val currentList = _tabs.value ?: return null
        // Returns null when the current id matches no tab.
        return currentList.find { it.id == _currentTabId.value }
    }
}
