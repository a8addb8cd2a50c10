/*
 * Robolectric tests that drive the tab, history and shortcut repositories through a started
 * MainActivity and its BrowserViewModel. They check that the view model's LiveData follow
 * repository changes. Each test calls start(), which runs onCreate and re-initialises the shared
 * repositories. History reads go through await, which waits for Room to deliver query results.
 */
package com.pridazo.app

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.pridazo.app.data.HistoryItem
import com.pridazo.app.data.HistoryRepository
import com.pridazo.app.data.Shortcut
import com.pridazo.app.data.ShortcutRepository
import com.pridazo.app.data.TabRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repositories are objects shared by these tests, so each works on tabs it opens itself. */
@RunWith(RobolectricTestRunner::class)
class BrowserJobsTest {
    /**
     * setup() moves the activity through create, start and resume, so the database and
     * repositories are ready when it returns.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Polls for up to five seconds until done accepts the current value, idling the main looper
     * each round so posted updates are delivered. Observing forever is what makes the LiveData
     * become active. After a timeout the last value is returned, and value!! throws if nothing was
     * emitted.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        val observer = Observer<T> {}
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (value?.let(done) != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return value!!
    }

    @Test
    fun openTabs() {
        val vm = start().viewModel
        vm.updateCurrentUrl("https://a.example")
        vm.addNewTab()
        val tab = TabRepository.getCurrentTab()!!
        // addNewTab is expected to open a non-private "New Tab" at about:blank, make it current,
        // and move currentUrl with it.
        assertEquals(listOf("New Tab", "about:blank", false), listOf(tab.title, tab.url, tab.isPrivate))
        assertEquals("about:blank", vm.currentUrl.value)
        val id = TabRepository.createNewPrivateTab()
        val private = TabRepository.getCurrentTab()!!
        assertEquals(listOf(id, "Private Tab", "about:blank", true), listOf(private.id, private.title, private.url, private.isPrivate))
        // A new private tab is expected to become current and to sit at the end of the tab list.
        assertEquals(id, vm.tabs.value!!.last().id)
    }

    @Test
    fun switchTabs() {
        val vm = start().viewModel
        val a = TabRepository.createNewTab()
        TabRepository.updateTabUrl(a, "https://a.example")
        TabRepository.createNewTab()
        TabRepository.switchToTab(a)
        assertEquals("https://a.example", vm.currentUrl.value)
        // Switching to an id that matches no tab is expected to leave the current tab unchanged.
        TabRepository.switchToTab("unknown")
        assertEquals(a, vm.currentTabId.value)
    }

    @Test
    fun closeTabs() {
        val vm = start().viewModel
        val a = TabRepository.createNewTab()
        val b = TabRepository.createNewTab()
        val c = TabRepository.createNewTab()
        TabRepository.switchToTab(b)
        // Closing a tab that is not current keeps b. Closing b then expects the tab after it, c,
        // to become current.
        vm.closeTab(a)
        assertEquals(b, vm.currentTabId.value)
        vm.closeTab(b)
        assertEquals(c, vm.currentTabId.value)
        TabRepository.updateTabUrl(c, "https://c.example")
        TabRepository.updateTabTitle(c, "C")
        // Closing every tab is expected to leave one tab: c keeps its id but is reset to "New Tab"
        // at about:blank.
        vm.tabs.value!!.map { it.id }.forEach { vm.closeTab(it) }
        val last = vm.tabs.value!!.single()
        assertEquals(listOf(c, "New Tab", "about:blank"), listOf(last.id, last.title, last.url))
        assertEquals(c, vm.currentTabId.value)
    }

    @Test
    fun currentPage() {
        val vm = start().viewModel
        vm.addNewTab()
        vm.updateCurrentUrl("https://p.example")
        vm.updateCurrentTitle("P")
        vm.setLoading(true)
        val tab = TabRepository.getCurrentTab()!!
        assertEquals(listOf("https://p.example", "P"), listOf(tab.url, tab.title))
        assertEquals("https://p.example", vm.currentUrl.value)
        assertEquals(true, vm.isLoading.value)
    }

    @Test
    fun browsingHistory() {
        start()
        // With timestamps 1 and 2 and the DAO's descending order, "New" is expected first.
        HistoryRepository.addHistoryItem(HistoryItem(url = "https://old.example", title = "Old", timestamp = 1))
        HistoryRepository.addHistoryItem(HistoryItem(url = "https://new.example", title = "New", timestamp = 2))
        val history = HistoryRepository.getHistory()
        assertEquals(listOf("New", "Old"), history.await { it.size == 2 }.map { it.title })
        HistoryRepository.clearHistory()
        // The same LiveData is reused after clearing, and await waits for its empty emission.
        assertEquals(emptyList<HistoryItem>(), history.await { it.isEmpty() })
    }

    @Test
    fun shortcuts() {
        val activity = start()
        val edited = Shortcut("2", "Video", "https://video.example", R.drawable.ic_search)
        // Copies the current list and replaces index 1 with edited, so the test assumes that slot
        // holds id "2".
        val expected = ShortcutRepository.shortcuts.toMutableList().also { it[1] = edited }
        // An id that matches no shortcut is expected to change nothing.
        ShortcutRepository.updateShortcut(Shortcut("9", "Unknown", "https://unknown.example", 0))
        ShortcutRepository.updateShortcut(edited)
        // Running init again is expected to reload from preferences, so the comparison checks that
        // the edit was stored and not only held in memory.
        ShortcutRepository.init(activity)
        assertEquals(expected, ShortcutRepository.shortcuts)
    }
}
