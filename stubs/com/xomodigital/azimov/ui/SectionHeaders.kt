// Stand-in for the host app platform's section headers: a text view with the title.
package com.xomodigital.azimov.ui

import android.content.Context
import android.view.View
import android.widget.TextView

class SectionHeaders {
    class Item(private val context: Context, private val title: String) {
        /** The host styles headers by this prefix; a plain header has one style. */
        fun setPrefix(prefix: String) {}

        fun build(): View = TextView(context).apply { text = title }

        companion object {
            fun create(context: Context, title: String) = Item(context, title)
        }
    }
}
