/*
 * Formats one favourite line with a single stateless function.
 */
package com.norvefen.ignite

import android.content.Context

/**
 * One line of a favourite in a message: its name, then its detail in brackets when there is one.
 * A highlighted line is put in quotes.
 */
object FavoriteFormatter {
    @JvmStatic
    fun format(context: Context, name: String?, detail: String?, highlighted: Boolean): String {
        // A null detail gives the name alone, or an empty string when name is null too; name
        // Keynote with detail Hall 2 gives Keynote (Hall 2).
        val line = if (detail == null) name.orEmpty() else "$name ($detail)"
        return if (highlighted) "\u201C" + line + "\u201D" else line
    }
}
