/*
 * Stores the whole shortcut list as one JSON string under the "shortcuts" key. Reading rebuilds
 * each Shortcut field by field in array order, and saving replaces the stored array outright.
 */
package com.pridazo.app.utils

import android.content.Context
import com.pridazo.app.data.Shortcut
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the shortcuts in the app's SharedPreferences as a JSON array.
 */
class PrefsManager(context: Context) {
    private val prefs = context.getSharedPreferences("pridazo_prefs", Context.MODE_PRIVATE)

    fun getShortcuts(): List<Shortcut> {
        // A missing key falls back to "[]", which gives an empty list. An entry lacking any of the
        // four fields makes the getter throw JSONException.
        val array = JSONArray(prefs.getString("shortcuts", "[]"))
        return (0 until array.length()).map {
            val o = array.getJSONObject(it)
            Shortcut(o.getString("id"), o.getString("title"), o.getString("url"), o.getInt("iconResId"))
        }
    }

    fun saveShortcuts(shortcuts: List<Shortcut>) {
        val array = JSONArray()
        shortcuts.forEach {
            array.put(JSONObject().put("id", it.id).put("title", it.title).put("url", it.url).put("iconResId", it.iconResId))
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getShortcuts already sees this list.
        prefs.edit().putString("shortcuts", array.toString()).apply()
    }
}
