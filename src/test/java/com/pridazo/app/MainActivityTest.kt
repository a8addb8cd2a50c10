/*
 * Checks that starting MainActivity seeds four default shortcuts in order and stores them in
 * preferences. It also checks that the view model ends on a blank tab which is current and last in
 * the tab list.
 */
package com.pridazo.app

import com.pridazo.app.data.ShortcutRepository
import com.pridazo.app.utils.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startSeedsShortcutsAndOpensABlankTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("Google", "YouTube", "Wikipedia", "Reddit"), ShortcutRepository.shortcuts.map { it.title })
        // Compares the in-memory list with a fresh read through PrefsManager to confirm the seeded
        // shortcuts were written.
        assertEquals(ShortcutRepository.shortcuts, PrefsManager(activity).getShortcuts())
        assertEquals("about:blank", activity.viewModel.currentUrl.value)
        assertEquals(activity.viewModel.currentTabId.value, activity.viewModel.tabs.value!!.last().id)
    }
}
