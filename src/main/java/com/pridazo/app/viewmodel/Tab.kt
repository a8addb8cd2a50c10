/*
 * Holds one tab's id, privacy flag, and changeable title, URL and icon.
 */
package com.pridazo.app.viewmodel

import android.graphics.Bitmap

data class Tab(
    val id: String,
    var title: String = "New Tab",
    var url: String = "about:blank",
    var icon: Bitmap? = null,
    val isPrivate: Boolean = false
)
