/*
 * Exposes the shared TabRepository's tabs and current tab id to the UI, alongside its own loading
 * flag and displayed URL. An observer registered in init refreshes the URL whenever the current
 * tab id changes. It is removed in onCleared, since observeForever has no lifecycle to detach it.
 * URL and title edits reach the repository only while a current tab id is set.
 */
package com.pridazo.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pridazo.app.data.TabRepository

class BrowserViewModel(application: Application) : AndroidViewModel(application) {
    
    val tabs: LiveData<out List<Tab>> = TabRepository.tabs
    
    val currentTabId: LiveData<String> = TabRepository.currentTabId
    
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading
    
    private val _currentUrl = MutableLiveData<String>("")
    val currentUrl: LiveData<String> = _currentUrl
    
    // Keep the displayed URL in sync with the tab that becomes current
    private val syncCurrentUrl = Observer<String> {
        val tab = TabRepository.getCurrentTab()
        // With no current tab, the URL shows about:blank, matching Tab's default url.
        _currentUrl.value = tab?.url ?: "about:blank"
    }

    init {
        TabRepository.currentTabId.observeForever(syncCurrentUrl)
    }

    override fun onCleared() {
        TabRepository.currentTabId.removeObserver(syncCurrentUrl)
    }
    
    fun addNewTab() {
        TabRepository.createNewTab()
    }
    
    fun closeTab(tabId: String) {
        TabRepository.closeTab(tabId)
    }
    
    fun updateCurrentUrl(url: String) {
        // Set before the repository write, so the UI updates even when no tab is current.
        _currentUrl.value = url
        currentTabId.value?.let { tabId ->
            TabRepository.updateTabUrl(tabId, url)
        }
    }
    
    fun updateCurrentTitle(title: String) {
        currentTabId.value?.let { tabId ->
            TabRepository.updateTabTitle(tabId, title)
        }
    }
    
    fun setLoading(loading: Boolean) {
        _isLoading.value = loading
    }
}
