// Stand-in for the host app platform's section headers: a text view with the title.
package com.xomodigital.azimov.ui

import android.content.Context
import android.view.View
import android.widget.TextView

class SectionHeaders {
    class Item(private val context: Context, private val title: String) {
        private var prefix = ""

        fun setPrefix(prefix: String) {
            this.prefix = prefix
        }

        fun build(): View = TextView(context).apply {
            text = title
            tag = prefix + "section_header"
        }

        companion object {
            fun create(context: Context, title: String) = Item(context, title)
        }
    }
}
