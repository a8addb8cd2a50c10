/*
 * Holds one saved link with its id, title, URL and icon resource.
 */
package com.pridazo.app.data

data class Shortcut(
    val id: String,
    val title: String,
    val url: String,
    val iconResId: Int
)
